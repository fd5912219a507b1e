/*
 * Approval states with label resources, plus Context-bound entries whose toString shows the
 * localized label.
 */
package com.briritia.tandemtrack.data.models

import android.content.Context
import com.briritia.tandemtrack.R

/**
 * AWAIT, PROGRESS, ERROR, UPLOADED and LOCAL share one label resource, so only REJECTED and
 * CONFIRMED print differently.
 */
enum class ApproveState(val title: Int) {
    AWAIT(R.string.status_not_approved),
    REJECTED(R.string.status_rejected),
    CONFIRMED(R.string.status_approved),
    PROGRESS(R.string.status_not_approved),
    ERROR(R.string.status_not_approved),
    UPLOADED(R.string.status_not_approved),
    LOCAL(R.string.status_not_approved);

    inner class Entry(private val context: Context) {
        fun getApproveState(): ApproveState = this@ApproveState
        override fun toString(): String = context.getString(this@ApproveState.title)
        /**
         * Equality ignores the Context and compares the wrapped states, so AWAIT and PROGRESS
         * entries differ even though they print alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Entry
            return this@ApproveState == other.getApproveState()
        }

        override fun hashCode(): Int = this@ApproveState.hashCode()
    }

    companion object {
        fun listOf(context: Context) = listOf(AWAIT, REJECTED,
                CONFIRMED, PROGRESS, ERROR, UPLOADED, LOCAL).map { it.Entry(context) }

        fun listOf() = listOf(AWAIT, REJECTED,
                CONFIRMED, PROGRESS, ERROR, UPLOADED, LOCAL)

        /**
         * Gives the position in the state list: AWAIT is 0, LOCAL is 6, and null gives -1.
         */
        fun indexOf(state: ApproveState?) = listOf().indexOf(state)
    }
}
