/*
 * Holds search filter settings: the no-argument constructor keeps the defaults below, and the
 * other constructor sets every field at once.
 */
package com.briritia.tandemtrack.data.models

class Filters {
    var isAmount: Boolean = false
    var isRange: Boolean = false
    var isNds: Boolean = false
    var shipment: ShipmentType = ShipmentType.DEF
    /**
     * Amount and distance are nullable, so a caller may clear either default.
     */
    var amount: Long? = 50_000L
    var distance: Long? = 5_000L

    constructor() {}

    constructor(
        isAmount: Boolean,
        isRange: Boolean,
        isNds: Boolean,
        shipment: ShipmentType,
        amount: Long?,
        distance: Long?
    ) {
        this.isAmount = isAmount
        this.isRange = isRange
        this.isNds = isNds
        this.shipment = shipment
        this.amount = amount
        this.distance = distance
    }
}
