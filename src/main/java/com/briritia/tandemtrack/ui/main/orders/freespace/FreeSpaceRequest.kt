/*
 * Holds the search inputs: nullable origin and destination city ids and dates, plus a required
 * count.
 */
package com.briritia.tandemtrack.ui.main.orders.freespace

class FreeSpaceRequest (val fromCityId:Long?,val fromDate:String?,val toCityId:Long?,val toDate :String?,val count:Int)
