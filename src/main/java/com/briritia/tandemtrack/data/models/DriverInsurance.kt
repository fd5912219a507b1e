/*
 * Insurance details with an optional expiration date; the photo's approval state defaults to
 * LOCAL.
 */
package com.briritia.tandemtrack.data.models

import java.util.Date

class DriverInsurance(
    val amount: String?,
    val expirationDate: Date?,
    val name: String?,
    val number: String?,
    val photo: String?,
    val photoState: ApproveState = ApproveState.LOCAL
)
