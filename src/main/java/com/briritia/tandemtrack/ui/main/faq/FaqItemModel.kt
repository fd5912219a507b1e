/*
 * One FAQ entry; equality and hashing use only id, so two instances with id 5 but different titles
 * count as the same item.
 */
package com.briritia.tandemtrack.ui.main.faq

class FaqItemModel(val id: Long, val title: String, val text : String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FaqItemModel

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
