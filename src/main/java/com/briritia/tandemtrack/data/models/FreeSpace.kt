/*
 * Mutable free-space entry with route cities, dates and a count, all null until set.
 */
package com.briritia.tandemtrack.data.models

import java.util.Date

class FreeSpace {
    var fromCity: City? = null
    var fromDate: Date? = null
    var toCity: City? = null
    var toDate: Date? = null
    var count: Int? = null
}
