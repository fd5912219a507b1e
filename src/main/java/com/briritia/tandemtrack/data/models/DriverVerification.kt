/*
 * Bundles a driver's car, company, license, insurance and passport data, plus whether a trailer
 * exists.
 */
package com.briritia.tandemtrack.data.models

class DriverVerification(
    val car: DriverCar,
    val company: DriverCompany,
    val drivingLicense: DriverDrivingLicense,
    val existTrailer: Boolean,
    val insurance: DriverInsurance,
    val passport: DriverPassport
)
