/*
 * Serializable order model whose fields mostly have private setters, so outside code can read them
 * but not assign them. Helper methods turn money, departure date and paid state into Russian
 * display text.
 */
package com.briritia.tandemtrack.data.models

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Order : Serializable {

    /**
     * Starts at 0 and cannot be assigned from outside the class.
     */
    var id: Long = 0
        private set
    var status: OrderStatus? = null
    val no: String = ""
    /**
     * From and to are lateinit, so reading either before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var from: City
    lateinit var to: City
    var countCar: Int = 0
        private set
    var distance: Int? = null
        private set
    var money: Int? = null
        private set
    var cargo: String? = null
        private set
    var description: String? = null
        private set
    var departureDate: Date? = null
        private set
    var clientPhone: String? = null
        private set
    var managerPhone: String? = null
        private set
    var allowed: Boolean? = null
        private set
    var paid: Boolean = false
    var actDocuments: List<Photo>? = null

    fun moneyToString(): String {
        // A null money value still yields text, with "null" in place of the amount.
        return "$money руб."
    }

    /**
     * Spells the month name in the Russian locale, while the short form below uses digits only.
     */
    fun departureDateToString() =
        SimpleDateFormat("dd MMMM yyyy г. HH:mm", Locale("ru")).format(departureDate)

    fun departureDateShortToString() =
        SimpleDateFormat("dd.MM.yyyy HH:mm", Locale("ru")).format(departureDate)

    fun paidToString(): String {
        return when (paid) {
            true -> "Оплачено"
            false -> "Не оплачено"
        }
    }

}
