/*
 * The list view contract, fixed to FAQ entries.
 */
package com.briritia.tandemtrack.ui.main.faq

import com.briritia.tandemtrack.ui.base.list.ListView

interface FaqView : ListView<FaqItemModel>
