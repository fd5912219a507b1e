/*
 * Holds a list of items plus paging fields; the out on T lets it be read as a response of a
 * supertype.
 */
package com.briritia.tandemtrack.data.models

class BaseResponse<out T> (
    val content: List<T>,
    val first: Boolean,
    val last: Boolean,
    val number: Int,
    val numberOfElements: Int,
    val size: Int,
    val totalElements: Int,
    val totalPages: Int)
