/*
 * Defines the FAQ interactor as a list interactor of FAQ items.
 */
package com.briritia.tandemtrack.business.faq

import com.briritia.tandemtrack.ui.base.list.ListInteractor
import com.briritia.tandemtrack.ui.main.faq.FaqItemModel

interface FaqInteractor : ListInteractor<FaqItemModel>
