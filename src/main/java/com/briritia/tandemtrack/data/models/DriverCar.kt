/*
 * Holds four vehicle photos, each with an approval state defaulting to LOCAL; skipping a state
 * requires named arguments.
 */
package com.briritia.tandemtrack.data.models

class DriverCar(
    val backTractorPhoto: String?,
    val backTractorPhotoState: ApproveState = ApproveState.LOCAL,
    val backTrailerPhoto: String?,
    val backTrailerPhotoState: ApproveState = ApproveState.LOCAL,
    val frontTractorPhoto: String?,
    val frontTractorPhotoState: ApproveState = ApproveState.LOCAL,
    val frontTrailerPhoto: String?,
    val frontTrailerPhotoState: ApproveState = ApproveState.LOCAL
)
