/*
 * Passport number with front and back photos, each approval state defaulting to LOCAL.
 */
package com.briritia.tandemtrack.data.models

class DriverPassport(
    val backPhoto: String?,
    val backPhotoState: ApproveState = ApproveState.LOCAL,
    val frontPhoto: String?,
    val frontPhotoState: ApproveState = ApproveState.LOCAL,
    val number: String?
)
