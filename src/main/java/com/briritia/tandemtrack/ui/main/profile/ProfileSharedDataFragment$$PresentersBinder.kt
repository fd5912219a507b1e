/*
 * Describes the single presenter field of ProfileSharedDataFragment to the Moxy MVP framework,
 * which reads getPresenterFields, asks getTag for the key of a weakly held ProfilePresenter, and
 * calls bind to assign it. Since providePresenter always throws, this binder never builds a
 * presenter itself.
 */
package com.briritia.tandemtrack.ui.main.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ProfileSharedDataFragment$$PresentersBinder` : PresenterBinder<ProfileSharedDataFragment>() {

    override fun getPresenterFields(): List<PresenterField<ProfileSharedDataFragment>> {
        val presenters = ArrayList<PresenterField<ProfileSharedDataFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }


    inner class presenterBinder : PresenterField<ProfileSharedDataFragment>("presenter", PresenterType.WEAK, null, ProfilePresenter::class.java) {

        override fun bind(target: ProfileSharedDataFragment, presenter: MvpPresenter<*>?) {
            // The cast throws unless the framework hands over a non-null ProfilePresenter.
            target.presenter = presenter as ProfilePresenter
        }

        override fun providePresenter(delegateTarget: ProfileSharedDataFragment): MvpPresenter<*> {
            throw IllegalStateException("ProfilePresenter has not default constructor. You can apply @ProvidePresenter to some method which will construct Presenter. Also you can make it default constructor")
        }

        override fun getTag(target: ProfileSharedDataFragment): String {
            // The fragment returns "Profile", so views asking with that tag and the weak type are
            // given one shared ProfilePresenter.
            return target.provideRepositoryPresenterTag()
        }
    }
}
