/*
 * Serializable user profile with mutable contact fields, and verified can be read outside the
 * class but set only inside it.
 */
package com.briritia.tandemtrack.data.models

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

class Profile : Serializable {
    /**
     * Starts at -1 until assigned.
     */
    var id: Long = -1
    var email: String? = null
    var name: String? = null
    var surname: String? = null
    var phone: String? = null
    var birthday: Date? = null
    var avatar: String? = null
    var verified: Boolean = false
        private set

    fun getBirthdayString(): String {
        // Returns an empty string when birthday is null, and otherwise day.month.year formatted in
        // the default locale.
        var stringBirthday = ""
        birthday?.let {
            stringBirthday = SimpleDateFormat("dd.MM.yyyy").format(it)
        }
        return stringBirthday
    }

    override fun toString(): String {
        // A null name part appears as the text "null".
        return "$surname $name"
    }

}
