/*
 * Supplies the FAQ list as a plain List rather than a Call.
 */
package com.briritia.tandemtrack.data.repositories.api.faq

import com.briritia.tandemtrack.ui.main.faq.FaqItemModel

interface FaqApiRepository {
    fun getFaq(): List<FaqItemModel>
}
