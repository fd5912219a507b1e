/*
 * Supplies one page of items by page number, as a deferred success-or-exception result.
 */
package com.briritia.tandemtrack.ui.base.list

import com.github.kittinunf.result.Result
import kotlinx.coroutines.experimental.Deferred

interface ListInteractor<T> {
    fun getItems(page: Int): Deferred<Result<List<T>, Exception>>
}
