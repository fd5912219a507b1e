/*
 * Defines the steps for finishing an order: uploading and removing photos asynchronously, ending
 * the order with the collected photos, and reading the current photos and order synchronously.
 */
package com.briritia.tandemtrack.business.orders.order

import com.briritia.tandemtrack.data.models.Order
import com.github.kittinunf.result.Result
import kotlinx.coroutines.experimental.Deferred
import me.pelmetia.extension.ProgressRequestBody
import java.io.File

interface OrderEndInteractor {

    fun sendPhoto(file: File, up: ProgressRequestBody.UploadCallbacks): Deferred<Result<Unit, Exception>>
    fun deletePhoto(url: String): Deferred<Result<Unit, Exception>>
    fun endOrder(): Deferred<Result<Order, Exception>>
    fun getPhotosSync(): List<String>
    fun getOrderSync(): Order

}
