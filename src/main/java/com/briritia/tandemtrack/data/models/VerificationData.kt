/*
 * Holds editable verification data made up of passport, driver license, car, insurance and company
 * sections, filled from a ProfileFull when that profile carries a verification record. Each
 * section pairs text fields with PhotoLocal slots; a slot holds a server URL, a locally picked
 * file and an ApproveState. findPhotoLocalByType lets callers reach any slot through its
 * PhotoType, so one photo can be updated without knowing which section owns it. Each section's
 * isConfirm reports whether its required fields are filled and its photos are CONFIRMED.
 */
package com.briritia.tandemtrack.data.models

import java.io.File
import java.util.Date

class VerificationData {

    var passport: Passport =
        Passport()
    var driverLicense: DriverLicense =
        DriverLicense()
    var car: Car =
        Car()
    var insurance: Insurance =
        Insurance()
    var company: Company =
        Company()

    /**
     * Set only from the profile's verification record; nothing in this class reads it.
     */
    var existTrailer = false

    constructor()

    /**
     * If profile.verification is null, every section keeps its empty defaults with all photos in
     * LOCAL state; otherwise each section is replaced by one built from the matching nested
     * record.
     */
    constructor(profile: ProfileFull) : this() {
        profile.verification?.let { verification ->
            passport =
                Passport(verification.passport)
            driverLicense =
                DriverLicense(verification.drivingLicense)
            car =
                Car(verification.car)
            insurance =
                Insurance(verification.insurance)
            company =
                Company(verification.company)
            existTrailer  = verification.existTrailer
        }
    }

    /**
     * The when has no else branch, so it must cover every PhotoType; a new constant will not
     * compile until it is mapped here. The slot object itself is returned, so setting its file or
     * url changes this VerificationData.
     */
    fun findPhotoLocalByType(type: PhotoType): PhotoLocal = when (type){
        PhotoType.PASSPORT_FRONT -> passport.frontPhoto
        PhotoType.PASSPORT_BACK -> passport.backPhoto
        PhotoType.LICENSE_BACK -> driverLicense.backPhoto
        PhotoType.LICENSE_FRONT -> driverLicense.frontPhoto
        PhotoType.STS_TRACTOR_BACK -> car.backTractorPhoto
        PhotoType.STS_TRACTOR_FRONT -> car.frontTractorPhoto
        PhotoType.STS_TRAILER_FRONT -> car.frontTrailerPhoto
        PhotoType.STS_TRAILER_BACK -> car.backTrailerPhoto
        PhotoType.INSURANCE_COMPANY -> insurance.photo
        PhotoType.INN_COMPANY -> company.photo
    }

    class Passport {

        var number: String? = null

        var frontPhoto: PhotoLocal =
            PhotoLocal(PhotoType.PASSPORT_FRONT)

        var backPhoto: PhotoLocal =
            PhotoLocal(PhotoType.PASSPORT_BACK)

        constructor()

        /**
         * Writes url and state into the slots the primary constructor already created, so each
         * slot keeps its PhotoType and its file stays null.
         */
        constructor(driverPassport: DriverPassport) : this() {
            number = driverPassport.number
            backPhoto.url =
                driverPassport.backPhoto
            backPhoto.photoStatus =
                driverPassport.backPhotoState
            frontPhoto.url =
                driverPassport.frontPhoto
            frontPhoto.photoStatus =
                driverPassport.frontPhotoState
        }


        /**
         * A blank number fails the check: a number of only spaces returns false even with both
         * photos CONFIRMED.
         */
        fun isConfirm(): Boolean {
            return !number.isNullOrBlank()
                    && frontPhoto.photoStatus == ApproveState.CONFIRMED
                    && backPhoto.photoStatus == ApproveState.CONFIRMED
        }

    }

    class DriverLicense {

        var number: String? = null

        var frontPhoto: PhotoLocal =
            PhotoLocal(PhotoType.LICENSE_FRONT)

        var backPhoto: PhotoLocal =
            PhotoLocal(PhotoType.LICENSE_BACK)

        constructor()

        /**
         * Same copying as Passport: url and state go into the existing slots and file stays null.
         */
        constructor(drivingLicense: DriverDrivingLicense) : this() {
            number = drivingLicense.number
            backPhoto.url =
                drivingLicense.backPhoto
            backPhoto.photoStatus =
                drivingLicense.backPhotoState
            frontPhoto.url =
                drivingLicense.frontPhoto
            frontPhoto.photoStatus =
                drivingLicense.frontPhotoState
        }


        fun isConfirm(): Boolean {
            return !number.isNullOrBlank()
                    && frontPhoto.photoStatus == ApproveState.CONFIRMED
                    && backPhoto.photoStatus == ApproveState.CONFIRMED
        }

    }

    class Car {

        var backTractorPhoto: PhotoLocal =
            PhotoLocal(PhotoType.STS_TRACTOR_BACK)

        var frontTractorPhoto: PhotoLocal =
            PhotoLocal(PhotoType.STS_TRACTOR_FRONT)

        var backTrailerPhoto: PhotoLocal =
            PhotoLocal(PhotoType.STS_TRAILER_BACK)

        var frontTrailerPhoto: PhotoLocal =
            PhotoLocal(PhotoType.STS_TRAILER_FRONT)

        constructor()

        constructor(driverCar: DriverCar) : this() {
            backTractorPhoto.url =
                driverCar.backTractorPhoto
            backTractorPhoto.photoStatus =
                driverCar.backTractorPhotoState
            frontTractorPhoto.url =
                driverCar.frontTractorPhoto
            frontTractorPhoto.photoStatus =
                driverCar.frontTractorPhotoState
            backTrailerPhoto.url =
                driverCar.backTrailerPhoto
            backTrailerPhoto.photoStatus =
                driverCar.backTrailerPhotoState
            frontTrailerPhoto.url =
                driverCar.frontTrailerPhoto
            frontTrailerPhoto.photoStatus =
                driverCar.frontTrailerPhotoState
        }


        /**
         * This section has no text fields, and all four photos, including both trailer photos,
         * must be CONFIRMED for it to pass.
         */
        fun isConfirm(): Boolean {
            return backTractorPhoto.photoStatus == ApproveState.CONFIRMED
                    && frontTractorPhoto.photoStatus == ApproveState.CONFIRMED
                    && backTrailerPhoto.photoStatus == ApproveState.CONFIRMED
                    && frontTrailerPhoto.photoStatus == ApproveState.CONFIRMED
        }

    }

    class Insurance {

        var name: String? = null

        var number: String? = null

        var amount: String? = null

        var expirationDate: Date? = null

        var photo: PhotoLocal =
            PhotoLocal(PhotoType.INSURANCE_COMPANY)

        constructor()

        /**
         * Values are copied as they come, so nulls in the record stay null here and make isConfirm
         * fail.
         */
        constructor(driverInsurance: DriverInsurance) : this() {
            amount = driverInsurance.amount
            expirationDate =
                driverInsurance.expirationDate
            name = driverInsurance.name
            number = driverInsurance.number
            photo.url = driverInsurance.photo
            photo.photoStatus =
                driverInsurance.photoState
        }


        /**
         * Passes only when name, number and amount are non-blank, expirationDate is set and the
         * photo is CONFIRMED.
         */
        fun isConfirm(): Boolean {
            return !number.isNullOrBlank()
                    && !name.isNullOrBlank()
                    && !amount.isNullOrBlank()
                    && expirationDate != null
                    && photo.photoStatus == ApproveState.CONFIRMED
        }

    }

    class Company {

        var number: String? = null

        var name: String? = null

        var photo: PhotoLocal =
            PhotoLocal(PhotoType.INN_COMPANY)

        constructor()

        constructor(driverCompany: DriverCompany) : this() {
            name = driverCompany.name
            number = driverCompany.number
            photo.url = driverCompany.photo
            photo.photoStatus =
                driverCompany.photoState
        }

        /**
         * Needs a non-blank number and name plus a CONFIRMED photo.
         */
        fun isConfirm(): Boolean {
            return !number.isNullOrBlank()
                    && !name.isNullOrBlank()
                    && photo.photoStatus == ApproveState.CONFIRMED
        }

    }

    /**
     * photoType is given by the owning section at creation and matches the key
     * findPhotoLocalByType uses to return this slot.
     */
    class PhotoLocal(var photoType: PhotoType){

        var file: File? = null
        var url: String? = null
        /**
         * Stays LOCAL unless a state from the profile is copied in.
         */
        var photoStatus: ApproveState = ApproveState.LOCAL

        /**
         * The remote url wins over the local file: with both set, the url is returned and the file
         * is ignored. With neither set, the result is null.
         */
        fun getSource(): String?{
            return url ?: file?.absolutePath
        }

    }
}
