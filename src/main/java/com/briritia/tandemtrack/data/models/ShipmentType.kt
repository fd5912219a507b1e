/*
 * Shipment timing choices, each holding a position and a string resource id for its label.
 */
package com.briritia.tandemtrack.data.models

import android.content.res.Resources

import com.briritia.tandemtrack.R

enum class ShipmentType(val position: Int, val title: Int) {

    DEF(position = 0, title = R.string.shipment_def),
    TODAY(position = 1, title = R.string.shipment_today),
    SOON(position = 2, title = R.string.shipment_near),
    NOT_SOON(position = 3, title = R.string.not_force);

    companion object {
        fun getStrings(resources: Resources): List<String> {
            // Labels follow declaration order, so each list index matches the constant's position,
            // 0 through 3.
            return ShipmentType.values().map { resources.getString(it.title) }
        }
    }

}
