/*
 * Car types with label resources; Entry wraps a type with a Context so that toString yields the
 * localized label.
 */
package com.briritia.tandemtrack.data.models

import android.content.Context
import com.briritia.tandemtrack.R

enum class CarType(val title: Int) {
    DEFAULT(R.string.car_type_default),
    T(R.string.car_type_t),
    W(R.string.car_type_w);

    inner class Entry(private val context: Context) {
        fun getCarType(): CarType = this@CarType
        override fun toString(): String = context.getString(this@CarType.title)
        /**
         * Entries compare by the wrapped type only, matching hashCode, so entries built from
         * different Contexts are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Entry
            return this@CarType == other.getCarType()
        }

        override fun hashCode(): Int = this@CarType.hashCode()
    }

    companion object {
        fun listOf(context: Context) = listOf(DEFAULT, T, W).map { it.Entry(context) }

        fun listOf() = listOf(DEFAULT, T, W)

        /**
         * Gives the index in DEFAULT, T, W order: DEFAULT is 0, W is 2, and null gives -1.
         */
        fun indexOf(carType: CarType?) = listOf().indexOf(carType)
    }
}
