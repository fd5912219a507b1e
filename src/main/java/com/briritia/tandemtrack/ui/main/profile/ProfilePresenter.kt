/*
 * Drives the profile screen by loading verification data at construction, mirroring user updates
 * from the interactor into the view, and passing field edits and uploads on to the interactor.
 * Each async call runs in a UI coroutine, awaits a Result, and sends success or failure to
 * viewState. birthdayDate is held here, set by setBirthday (also called from showProfileData) and
 * passed into updateDriverProfile. The user subscription is opened in init and disposed in
 * onDestroy.
 */
package com.briritia.tandemtrack.ui.main.profile

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.business.profile.ProfileInteractor
import com.briritia.tandemtrack.data.models.CarType
import com.briritia.tandemtrack.data.models.PhotoType
import com.briritia.tandemtrack.data.models.ProfileFull
import com.github.kittinunf.result.Result
import io.reactivex.disposables.Disposable
import me.pelmetia.extension.errors.showMessage as showErrorMessage
import me.pelmetia.extension.showMessage
import java.io.File
import java.util.Date
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch

@InjectViewState
class ProfilePresenter(private val interactor: ProfileInteractor) : MvpPresenter<ProfileView>() {

    private var birthdayDate: Date? = null
    internal var profileData: ProfileFull? = null
    // Disposed with the presenter.
    private val subscribeUser: Disposable

    init {
        // Each emission is moved onto the UI dispatcher before it is stored and rendered, so this
        // handler writes profileData only from the UI context.
        subscribeUser = interactor.observeUser().subscribe { data ->
            launch(UI) {
                profileData = data
                showProfileData()
            }
        }

        // Runs once per presenter instance, at construction.
        getDriverProfile()

    }

    private fun getDriverProfile() {
        launch(UI) {
            viewState.startLoading()
            // Both branches end loading before any data or message is shown.
            when(val result = interactor.getFullProfile().await()) {
                is Result.Success -> {
                    // Only the second component of the profile result is used here, and the first
                    // is ignored.
                    val (_, verification) = result.value
                    viewState.endLoading()
                    viewState.showVerificationData(verification!!)
                }
                is Result.Failure -> {
                    viewState.endLoading()
                    val error = result.error
                    // An error whose message equals "timeout" maps to a fixed text; otherwise the
                    // error's own message is shown, or a fixed fallback when it has none.
                    viewState.showErrorMessage(if (error.message?.equals("timeout") == true) "Не удалось загрузить профиль"
                    else error.message ?: "Неизвестная ошибка")
                    viewState.showErrorMessage(error)
                }
            }
        }
    }

    fun updateDriverProfile(carType: CarType, email: String, name: String, surname: String) {
        launch(UI) {
            // birthdayDate is whatever setBirthday last stored, and it stays null until one is
            // set.
            val result = interactor.updateDriverProfile(birthdayDate, carType, email, name, surname).await()

            when (result) {
                is Result.Success -> viewState.showMessage(R.string.data_saved)
                is Result.Failure -> viewState.showErrorMessage(result.error)
            }
        }
    }

    /**
     * Does nothing until a user has been received; otherwise it also runs the birthday and
     * insurance date through the setters, so the interactor's insurance date is refreshed too.
     */
    internal fun showProfileData() {
        profileData?.let {
            viewState.showProfileData(it)
            setBirthday(it.birthday)
            it.verification?.let { verification -> setInsDate(verification.insurance.expirationDate) }
        }
    }

    fun setBirthday(date: Date?) {
        birthdayDate = date
        viewState.showBirthday(date)
    }

    fun setInsDate(date: Date?) {
        // The interactor gets the date before the view shows it.
        interactor.insDateChanged(date)
        viewState.showInsDate(date)
    }

    fun pickImage(file: File, type: PhotoType) {
        launch(UI) {
            when (val result = interactor.pickImage(file, type).await()) {
                is Result.Success -> {
                    viewState.showVerificationData(result.value)
                }
                is Result.Failure -> {
                    viewState.showErrorMessage(result.error)
                }
            }
        }
    }

    fun saveData() {
        launch(UI) {
            // Takes no arguments, so it relies on whatever the interactor has gathered from the
            // earlier *Changed calls and pickImage.
            when (val result = interactor.updateVerificationData().await()) {
                is Result.Success -> {
                    viewState.showVerificationData(result.value)
                    viewState.showMessage(R.string.sucсessfully_upload)
                }
                is Result.Failure -> {
                    viewState.showErrorMessage(result.error)
                }
            }
        }
    }

    /**
     * These edit handlers only forward values to the interactor; the view is not touched until
     * saveData returns.
     */
    fun passportChanged(passport: String) {
        interactor.passportChanged(passport)
    }

    fun licenseNumberChanged(licenseNumber: String) {
        interactor.licenseNumberChanged(licenseNumber)
    }

    fun innNumberChanged(innNumber: String) {
        interactor.innNumberChanged(innNumber)
    }

    fun comNameChanged(comName: String) {
        interactor.comNameChanged(comName)
    }

    fun insNumberChanged(insNumber: String) {
        interactor.insNumberChanged(insNumber)
    }

    fun insNameChanged(insName: String) {
        interactor.insNameChanged(insName)
    }

    fun insCostChanged(insCost: String) {
        interactor.insCostChanged(insCost)
    }

    fun existSeparateTrailerChanged(state: Boolean) {
        interactor.existSeparateTrailerChanged(state)
    }

    fun uploadUserPhoto(file: File) {
        launch(UI) {
            when (val result = interactor.uploadAvatar(file).await()) {
                is Result.Success -> {
                    viewState.showMessage(R.string.photo_updated)
                    // The view is given the local file, not anything from the upload result.
                    viewState.updatePhoto(file)
                }
                is Result.Failure -> {
                    viewState.showErrorMessage(result.error)
                }
            }
        }
    }

    override fun onDestroy() {
        // Stops user updates before the base teardown runs.
        subscribeUser.dispose()
        super.onDestroy()
    }
}
