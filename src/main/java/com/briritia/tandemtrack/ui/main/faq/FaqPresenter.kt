/*
 * Presenter for the FAQ list; all of its loading logic comes from ListPresenter, which receives
 * the interactor passed in here.
 */
package com.briritia.tandemtrack.ui.main.faq

import com.arellomobile.mvp.InjectViewState
import com.briritia.tandemtrack.ui.base.list.ListInteractor
import com.briritia.tandemtrack.ui.base.list.ListPresenter

@InjectViewState
class FaqPresenter(private val interactor: ListInteractor<FaqItemModel>) : ListPresenter<FaqItemModel>(interactor) {


}
