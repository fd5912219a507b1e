/*
 * Wraps the profile and verification API calls in coroutines on CommonPool, each returning a
 * Result so that failures come back as values. Profile fetches and updates store the returned user
 * in the preferences repository, and observeUser streams it from there. Verification editing needs
 * an order: getFullProfile seeds both verification copies, the change methods and pickImage edit
 * the working copy in place, and updateVerificationData sends both copies. Photos are compressed
 * to a temporary PNG before any upload.
 */
package com.briritia.tandemtrack.business.profile

import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.dagger.components.Components
import com.briritia.tandemtrack.data.models.ApproveState
import com.briritia.tandemtrack.data.models.CarType
import com.briritia.tandemtrack.data.models.PhotoType
import com.briritia.tandemtrack.data.models.Profile
import com.briritia.tandemtrack.data.models.ProfileFull
import com.briritia.tandemtrack.data.models.VerificationData
import com.briritia.tandemtrack.data.repositories.account.PreferencesRepository
import com.briritia.tandemtrack.data.repositories.api.image.TempImageApiRepository
import com.briritia.tandemtrack.data.repositories.api.profile.ProfileApiRepository
import com.briritia.tandemtrack.utilits.BitmapUtils
import com.github.kittinunf.result.Result

import io.reactivex.Observable

import java.io.File
import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.delay

import me.pelmetia.extension.errors.ErrorCause
import me.pelmetia.extension.saveToFile

class ProfileInteractorImpl : ProfileInteractor {
    @Inject
    lateinit var repository: ProfileApiRepository

    @Inject
    lateinit var tempImageApiRepository: TempImageApiRepository

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    /**
     * Working copy that the change methods and pickImage mutate in place; getFullProfile and
     * pickImage hand out this same instance, so callers holding it see later edits.
     */
    private var verificationData: VerificationData = VerificationData()
    /**
     * Snapshot of the server state, built as a separate object so edits to the working copy leave
     * it unchanged; it is sent beside the working copy on update.
     */
    private var originalVerificationData = VerificationData()

    init {
        Components.appComponent.inject(this)
    }

    override fun observeUser(): Observable<ProfileFull> = preferencesRepository.observeUser()

    override fun getProfile(): Deferred<Result<Profile, Exception>> =
        async(CommonPool) {
            // Result.of turns any exception from the request or the save into a Failure, and the
            // user is saved only when the fetch returns.
            Result.of {
                repository.getProfile().also { preferencesRepository.saveUser(it) }
            }
        }

    override fun getFullProfile(): Deferred<Result<Pair<ProfileFull, VerificationData>, Exception>> =
        async(CommonPool) {
            delay(1000)
            Result.of {
                // The also block runs before the pair is built, so the second element is the newly
                // created working copy, not the previous one.
                repository.getFullProfile().also {
                    preferencesRepository.saveUser(it)
                    originalVerificationData = VerificationData(it)
                    verificationData = VerificationData(it)
                } to verificationData
            }
        }

    override fun updateDriverProfile(
        birthday: Date?, carType: CarType, email: String, name: String, surname: String
    ): Deferred<Result<ProfileFull, Exception>> =
        async(CommonPool) {
            Result.of {
                // A DEFAULT car type is rejected before any request, and the ErrorCause ends up as
                // a Failure.
                if (carType == CarType.DEFAULT) {
                    throw ErrorCause(R.string.empty_type_auto)
                }
                repository.updateDriverProfile(birthday, carType, email, name, surname)
                    .also { preferencesRepository.saveUser(it) }
            }
        }

    override fun updateVerificationData(): Deferred<Result<VerificationData, Exception>> =
        async(CommonPool) {
            Result.of {
                // The server response replaces the working copy, and let returns that new object
                // rather than the response itself.
                repository.updateVerificationData(originalVerificationData, verificationData)
                    .apply { verificationData = VerificationData(this) }
                    .let { verificationData }
            }
        }

    /**
     * Each change method writes one field of the working copy and sends nothing; edits reach the
     * server only through updateVerificationData.
     */
    override fun passportChanged(passport: String) {
        verificationData.passport.number = passport
    }

    override fun licenseNumberChanged(licenseNumber: String) {
        verificationData.driverLicense.number = licenseNumber
    }

    override fun innNumberChanged(innNumber: String) {
        verificationData.company.number = innNumber
    }

    override fun comNameChanged(comName: String) {
        verificationData.company.name = comName
    }

    override fun insNumberChanged(insNumber: String) {
        verificationData.insurance.number = insNumber
    }

    override fun insNameChanged(insName: String) {
        verificationData.insurance.name = insName
    }

    override fun insDateChanged(insDate: Date?) {
        verificationData.insurance.expirationDate = insDate
    }

    override fun insCostChanged(insCost: String) {
        verificationData.insurance.amount = insCost
    }

    override fun existSeparateTrailerChanged(state: Boolean) {
        verificationData.existTrailer = state
    }

    override fun pickImage(file: File, type: PhotoType): Deferred<Result<VerificationData, Exception>> =
        async(CommonPool) {
            Result.of {
                // If compression throws, the block exits before the original is deleted, so the
                // source file survives and the call returns a Failure.
                val compressedFile = compressPhoto(file)
                file.delete()
                // The compressed file is attached first, so an upload error leaves the slot
                // holding the local file with ERROR status; on success the URL replaces it and the
                // temporary file is removed.
                verificationData.findPhotoLocalByType(type).apply {
                    this.file = compressedFile
                    try {
                        url = tempImageApiRepository.uploadTempImage(compressedFile)
                        photoStatus = ApproveState.UPLOADED
                        this.file = null
                        compressedFile.delete()
                    } catch (error: Exception) {
                        photoStatus = ApproveState.ERROR
                    }
                }
                verificationData
            }
        }

    private fun compressPhoto(file: File): File {
        // A file that gives no bitmap fails the call, rather than sending an empty image.
        val bitmap = BitmapUtils.createBitmapFromPath(file.absolutePath, 1024)
                ?: throw ErrorCause("Не удалось прочитать фото")
        // The current time in milliseconds is the temp-file prefix, which meets createTempFile's
        // three-character minimum.
        val fileTemp = File.createTempFile(Date().time.toString(), ".png")
        bitmap.saveToFile(fileTemp.path)
        // The caller's original file is kept: the avatar screen shows it after the upload.
        return fileTemp
    }

    override fun uploadAvatar(file: File): Deferred<Result<Unit, Exception>> =
        async(CommonPool) {
            Result.of<Unit, Exception> {
                val compressedFile = compressPhoto(file)
                // The finally block deletes the temporary PNG whether the upload succeeds or
                // throws, and a thrown error still becomes a Failure.
                try {
                    repository.uploadAvatar(compressedFile)
                } finally {
                    compressedFile.delete()
                }
            }
        }
}
