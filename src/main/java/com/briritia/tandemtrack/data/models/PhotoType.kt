/*
 * Maps document photo kinds to the integer codes 0 through 9.
 */
package com.briritia.tandemtrack.data.models

enum class PhotoType(val type: Int) {

    PASSPORT_FRONT(0),
    PASSPORT_BACK(1),
    LICENSE_FRONT(2),
    LICENSE_BACK(3),
    STS_TRAILER_FRONT(4),
    STS_TRAILER_BACK(5),
    STS_TRACTOR_FRONT(6),
    STS_TRACTOR_BACK(7),
    INN_COMPANY(8),
    INSURANCE_COMPANY(9);

    companion object {
        /**
         * Searches values() linearly, and an integer with no matching code throws
         * NullPointerException.
         */
        fun fromInt(value: Int): PhotoType =
            values().find { it.type == value }!!
    }
}
