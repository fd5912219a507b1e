/*
 * Tells the MVP library how to fill ProfileActivity's presenter field. getPresenterFields returns
 * one field descriptor. That descriptor asks the activity to build the presenter through
 * providePresenter and to name it through getTag, and bind then stores the resulting presenter
 * into the activity.
 */
package com.briritia.tandemtrack.ui.main.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ProfileActivity$$PresentersBinder` : PresenterBinder<ProfileActivity>() {
    override fun getPresenterFields(): List<PresenterField<ProfileActivity>> {
        val presenterFields = ArrayList<PresenterField<ProfileActivity>>()
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    /**
     * The field is declared as "presenter" of type WEAK with a null presenter id, so the string
     * from getTag is what labels the instance.
     */
    inner class presenterBinder: PresenterField<ProfileActivity>("presenter",
        PresenterType.WEAK, null, ProfilePresenter::class.java) {
        override fun bind(activity: ProfileActivity?, presenter: MvpPresenter<*>?) {
            // This requires a non-null activity and a ProfilePresenter; otherwise the !! or the
            // cast throws.
            activity!!.presenter = presenter as ProfilePresenter
        }

        override fun providePresenter(activity: ProfileActivity): MvpPresenter<*> {
            return activity.providePresenter()
        }

        override fun getTag(activity: ProfileActivity): String
        {
            // This delegates to provideRepositoryPresenterTag, which returns the constant
            // "Profile".
            return activity.provideRepositoryPresenterTag()
        }
    }
}
