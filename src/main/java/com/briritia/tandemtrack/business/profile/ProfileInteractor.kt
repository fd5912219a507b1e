/*
 * Defines the profile operations a screen uses: loading, updating and watching the driver profile,
 * uploading images, and reporting edits to single form fields. The fetch and upload calls return
 * Deferred results that carry either a value or an Exception. The field-change calls return
 * nothing, so the caller gets no result from them.
 */
package com.briritia.tandemtrack.business.profile

import com.briritia.tandemtrack.data.models.CarType
import com.briritia.tandemtrack.data.models.PhotoType
import com.briritia.tandemtrack.data.models.Profile
import com.briritia.tandemtrack.data.models.ProfileFull
import com.briritia.tandemtrack.data.models.VerificationData
import com.github.kittinunf.result.Result
import io.reactivex.Observable
import kotlinx.coroutines.experimental.Deferred
import java.io.File
import java.util.Date

interface ProfileInteractor {

    /**
     * The verification half of the pair is nullable, so a full profile can come back without
     * verification data.
     */
    fun getFullProfile(): Deferred<Result<Pair<ProfileFull, VerificationData?>, Exception>>

    fun getProfile(): Deferred<Result<Profile, Exception>>

    /**
     * Returns a stream of full profiles, not a single fetch.
     */
    fun observeUser(): Observable<ProfileFull>

    fun updateDriverProfile(
        birthday: Date?,
        carType: CarType,
        email: String,
        name: String,
        surname: String
    ): Deferred<Result<ProfileFull, Exception>>

    fun updateVerificationData(): Deferred<Result<VerificationData, Exception>>

    fun uploadAvatar(file: File): Deferred<Result<Unit, Exception>>

    /**
     * The PhotoType tells which image slot the file fills, and the updated verification data comes
     * back.
     */
    fun pickImage(file: File, type: PhotoType): Deferred<Result<VerificationData, Exception>>

    fun passportChanged(passport: String)

    fun licenseNumberChanged(licenseNumber: String)

    fun existSeparateTrailerChanged(state: Boolean)

    fun comNameChanged(comName: String)

    fun innNumberChanged(innNumber: String)

    fun insNameChanged(insName: String)

    fun insNumberChanged(insNumber: String)

    fun insCostChanged(insCost: String)

    /**
     * A null date is accepted here.
     */
    fun insDateChanged(insDate: Date?)
}
