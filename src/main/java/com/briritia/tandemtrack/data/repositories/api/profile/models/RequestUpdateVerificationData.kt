/*
 * Builds a partial update of verification data by comparing an original snapshot with an edited
 * one, section by section, entirely in the constructor. For passport, driving license, car,
 * company and insurance, a section whose compared values all match stays null. Otherwise that
 * section is filled with every one of its values from the edited data, with photos reduced to
 * their URL strings. The trailer flag is always copied from the edited data. The nested holder
 * classes are private and hold only nullable strings.
 */
package com.briritia.tandemtrack.data.repositories.api.profile.models

import com.briritia.tandemtrack.data.models.VerificationData

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Both arguments are read only during init and neither is stored, so later edits to them do not
 * change this request.
 */
class RequestUpdateVerificationData(originalVerificationData: VerificationData,
                                    verificationData: VerificationData) {

    /**
     * Null means the section was unchanged; each section field below follows the same rule.
     */
    private var passport: Passport? = null
    private var drivingLicense: DrivingLicense? = null
    private var existTrailer: Boolean = false
    private var car: Car? = null
    private var company: Company? = null
    private var insurance: Insurance? = null

    init {
        // Example: if the number and back photo match but the front photo URL differs, the check
        // fails and all three passport values are sent, including the two that did not change.
        if (originalVerificationData.passport.number == verificationData.passport.number &&
                originalVerificationData.passport.backPhoto.url == verificationData.passport.backPhoto.url &&
                originalVerificationData.passport.frontPhoto.url == verificationData.passport.frontPhoto.url) {
            passport = null
        } else {
            // The following let blocks always run, because passport was just assigned a non-null
            // object.
            passport = Passport().apply { backPhoto = verificationData.passport.backPhoto.url }
            passport?.let { it.frontPhoto = verificationData.passport.frontPhoto.url }
            passport?.let { it.number = verificationData.passport.number }
        }

        if (originalVerificationData.driverLicense.number == verificationData.driverLicense.number &&
                originalVerificationData.driverLicense.backPhoto.url == verificationData.driverLicense.backPhoto.url &&
                originalVerificationData.driverLicense.frontPhoto.url == verificationData.driverLicense.frontPhoto.url) {
            drivingLicense = null
        } else {
            drivingLicense = DrivingLicense().apply { backPhoto = verificationData.driverLicense.backPhoto.url }
            drivingLicense?.let { it.frontPhoto = verificationData.driverLicense.frontPhoto.url }
            drivingLicense?.let { it.number = verificationData.driverLicense.number }
        }

        // Copied without comparison, so the edited flag is sent even when it matches the original.
        existTrailer = verificationData.existTrailer

        // Only the four photo URLs are compared, since the car section holds nothing else.
        if (originalVerificationData.car.frontTractorPhoto.url == verificationData.car.frontTractorPhoto.url &&
                originalVerificationData.car.backTractorPhoto.url == verificationData.car.backTractorPhoto.url &&
                originalVerificationData.car.frontTrailerPhoto.url == verificationData.car.frontTrailerPhoto.url &&
                originalVerificationData.car.backTrailerPhoto.url == verificationData.car.backTrailerPhoto.url) {
            car = null
        } else {
            car = Car().apply { backTractorPhoto = verificationData.car.backTractorPhoto.url }
            car?.let { it.backTrailerPhoto = verificationData.car.backTrailerPhoto.url }
            car?.let { it.frontTractorPhoto = verificationData.car.frontTractorPhoto.url }
            car?.let { it.frontTrailerPhoto = verificationData.car.frontTrailerPhoto.url }
        }

        if (originalVerificationData.company.name == verificationData.company.name &&
                originalVerificationData.company.number == verificationData.company.number &&
                originalVerificationData.company.photo.url == verificationData.company.photo.url) {
            company = null
        } else {
            company = Company().apply { name = verificationData.company.name }
            company?.let { it.number = verificationData.company.number }
            company?.let { it.photo = verificationData.company.photo.url }
        }
        // Kotlin == treats two nulls as equal, so a null expiration date on both sides counts as
        // unchanged; dates are compared before any formatting.
        if (originalVerificationData.insurance.amount == verificationData.insurance.amount &&
                originalVerificationData.insurance.expirationDate == verificationData.insurance.expirationDate &&
                originalVerificationData.insurance.name == verificationData.insurance.name &&
                originalVerificationData.insurance.number == verificationData.insurance.number &&
                originalVerificationData.insurance.photo.url == verificationData.insurance.photo.url) {
            insurance = null
        } else {
            // The amount string is copied as is, with no formatting.
            insurance = Insurance().apply { amount = verificationData.insurance.amount }
            // Formatted as zero-padded year-month-day in Latin digits, in the default time zone; a
            // null date stays null.
            insurance?.let { it.expirationDate = verificationData.insurance.expirationDate?.let { date -> SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date) } }
            insurance?.let { it.name = verificationData.insurance.name }
            insurance?.let { it.number = verificationData.insurance.number }
            insurance?.let { it.photo = verificationData.insurance.photo.url }
        }
    }

    /**
     * The passport holder and the ones after it start with every field null and are filled only
     * when their section differs.
     */
    private class Passport {
        var number: String? = null
        var frontPhoto: String? = null
        var backPhoto: String? = null
    }

    private class DrivingLicense {
        var number: String? = null
        var frontPhoto: String? = null
        var backPhoto: String? = null
    }

    private class Car {
        var frontTractorPhoto: String? = null
        var backTractorPhoto: String? = null
        var frontTrailerPhoto: String? = null
        var backTrailerPhoto: String? = null
    }

    private class Company {
        var name: String? = null
        var number: String? = null
        var photo: String? = null
    }

    private class Insurance{
        var amount: String? = null
        var expirationDate: String? = null
        var name: String? = null
        var number: String? = null
        var photo: String? = null
    }
}
