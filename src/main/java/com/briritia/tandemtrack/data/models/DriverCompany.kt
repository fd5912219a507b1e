/*
 * Company details plus a required photo whose approval state defaults to LOCAL.
 */
package com.briritia.tandemtrack.data.models

class DriverCompany(
    val name: String?,
    val number: String?,
    val photo: String,
    val photoState: ApproveState = ApproveState.LOCAL
)
