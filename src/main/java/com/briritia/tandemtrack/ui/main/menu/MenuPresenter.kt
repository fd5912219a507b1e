/*
 * Drives the main menu screen: construction shows loading, selects the main item, then loads the
 * profile on the UI coroutine. A successful load subscribes to the unread notification count and
 * to the user profile, feeding the view until onDestroy disposes both; a failed load shows the
 * error and asks the view to reload. Avatar upload runs on its own and reports success or error as
 * a message.
 */
package com.briritia.tandemtrack.ui.main.menu

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.business.menu.MenuInteractor
import com.briritia.tandemtrack.business.profile.ProfileInteractor
import com.github.kittinunf.result.Result
import io.reactivex.disposables.CompositeDisposable
import me.pelmetia.extension.errors.showMessage as showErrorMessage
import me.pelmetia.extension.showMessage
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import java.io.File

@InjectViewState
class MenuPresenter(private var interactor: MenuInteractor, private var profileInteractor: ProfileInteractor) : MvpPresenter<MenuView>() {
    // The count and profile streams, disposed with the presenter.
    private val subscriptions = CompositeDisposable()

    init {
        initPresenter()
    }

    fun openScreen(itemMenu: ItemMenu) {
        viewState.openScreenViewState(itemMenu)
    }

    fun uploadUserPhoto(file: File) {
        launch(UI) {
            profileInteractor.uploadAvatar(file).await().fold(success = {
                viewState.showMessage(R.string.photo_updated)
            }, failure = {
                viewState.showErrorMessage(it)
            })
        }
    }

    fun initPresenter() {
        viewState.startLoading()
        openScreen(ItemMenu.MAIN)

        launch(UI) {
            profileInteractor.getProfile().await().fold(success = {
                interactor.observeCountNotReadNotification().subscribe ({
                    viewState.setCountNotification(it)
                }, { it.printStackTrace() }
                ).also { subscriptions.add(it) }
                profileInteractor.observeUser().subscribe {
                    // Relaunching on UI runs showProfile on the main thread whatever thread
                    // observeUser emits on.
                    launch(UI) {
                        viewState.showProfile(it)
                    }
                }.also { subscriptions.add(it) }

                launch(UI) { interactor.checkChangedVersionAppWithSendingFirebaseToken().await() }

                viewState.stopLoading()
            }, failure = {
                viewState.showErrorMessage(it)
                viewState.stopLoading()
                viewState.ReLoading()
            })
        }


    }

    override fun onDestroy() {
        // Disposing first stops stream callbacks from reaching the view after destruction.
        subscriptions.dispose()
        super.onDestroy()
    }
}
