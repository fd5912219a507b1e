/*
 * Holds one order being finished, together with the URLs of photos uploaded for it, and runs each
 * network step on a pool thread as a Deferred Result. sendPhoto compresses a file, uploads it as a
 * temporary image and appends the returned URL; deletePhoto only drops a URL from the local list.
 * endOrder sends the order id with the collected URLs and keeps the order that comes back.
 */
package com.briritia.tandemtrack.business.orders.order

import com.briritia.tandemtrack.dagger.components.Components
import com.briritia.tandemtrack.data.models.Order
import com.briritia.tandemtrack.data.repositories.api.image.TempImageApiRepository
import com.briritia.tandemtrack.data.repositories.api.order.OrderApiRepository
import com.briritia.tandemtrack.utilits.BitmapUtils
import com.github.kittinunf.result.Result
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async
import me.pelmetia.extension.ProgressRequestBody
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject

class OrderEndInteractorImpl(order: Order) : OrderEndInteractor {

    @Inject
    lateinit var repository: OrderApiRepository

    @Inject
    lateinit var tempImageApiRepository: TempImageApiRepository

    private var order: Order = order
    /**
     * Uploads and endOrder run on pool threads, so the list takes concurrent adds, removes and
     * reads.
     */
    private val photos = CopyOnWriteArrayList<String>()

    init {
        Components.appComponent.inject(this)
    }

    override fun getOrderSync(): Order = order

    /**
     * Returns the live list rather than a copy; iterating a CopyOnWriteArrayList walks a snapshot,
     * so callers can iterate while uploads add to it.
     */
    override fun getPhotosSync() = photos

    override fun deletePhoto(url: String): Deferred<Result<Unit, Exception>> =
            async(CommonPool) {
                Result.of<Unit, Exception> {
                    // Removing a URL that is not in the list is not an error, and the Result still
                    // succeeds.
                    photos.remove(url)
                }
            }

    override fun sendPhoto(file: File, up: ProgressRequestBody.UploadCallbacks): Deferred<Result<Unit, Exception>> =
            async(CommonPool) {
                Result.of<Unit, Exception> {
                    val fileTmp = BitmapUtils.compressPhoto(file)
                    // Progress is reset to zero only after compression, before the callbacks are
                    // handed to the upload.
                    up.onProgressUpdate(0)
                    // The temp file is deleted whether the upload succeeds or throws.
                    val url = try {
                        tempImageApiRepository.uploadTempImage(fileTmp,up)
                    } finally {
                        fileTmp.delete()
                    }
                    // Only a successful upload records its URL; a failed compression or upload
                    // leaves the list unchanged and fails the Result.
                    photos.add(url)
                }
            }

    override fun endOrder(): Deferred<Result<Order, Exception>> =
            async(CommonPool) {
                Result.of {
                    // The returned order replaces the held one, so later getOrderSync calls see
                    // what endOrder returned.
                    order = repository.endOrder(order.id, photos)
                    order
                }
            }
}
