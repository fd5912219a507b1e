/*
 * Tells Moxy how to fill the fragment's presenter field: getPresenterFields lists one entry, whose
 * bind stores the supplied ProfilePresenter into target.presenter. The entry is WEAK and keyed by
 * the fragment's own tag. Because providePresenter always throws, a ProfilePresenter must already
 * be held under that tag.
 */
package com.briritia.tandemtrack.ui.main.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ProfileVerificationDataFragment$$PresentersBinder` : PresenterBinder<ProfileVerificationDataFragment>() {

    override fun getPresenterFields(): List<PresenterField<ProfileVerificationDataFragment>> {
        val presenters = ArrayList<PresenterField<ProfileVerificationDataFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }


    inner class presenterBinder : PresenterField<ProfileVerificationDataFragment>("presenter", PresenterType.WEAK, null, ProfilePresenter::class.java) {

        override fun bind(target: ProfileVerificationDataFragment, presenter: MvpPresenter<*>?) {
            // A null or non-ProfilePresenter argument makes this cast throw.
            target.presenter = presenter as ProfilePresenter
        }

        override fun providePresenter(delegateTarget: ProfileVerificationDataFragment): MvpPresenter<*> {
            throw IllegalStateException("ProfilePresenter has not default constructor. You can apply @ProvidePresenter to some method which will construct Presenter. Also you can make it default constructor")
        }

        override fun getTag(target: ProfileVerificationDataFragment): String {
            // Fragments returning the same tag share one presenter.
            return target.provideRepositoryPresenterTag()
        }
    }
}
