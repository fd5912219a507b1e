/*
 * Forwards each FreeSpaceApiRepository call to a FreeSpaceApi proxy and unwraps the resulting Call
 * with bodyOrError, so callers get a FreeSpace object rather than a Call.
 */
package com.briritia.tandemtrack.data.repositories.api.freespace

import com.briritia.tandemtrack.data.models.FreeSpace
import com.briritia.tandemtrack.data.repositories.api.Retrofit
import com.briritia.tandemtrack.ui.main.orders.freespace.FreeSpaceRequest
import me.pelmetia.extension.bodyOrError

class FreeSpaceApiRepositoryImpl : FreeSpaceApiRepository {
    /**
     * Each repository instance builds its own proxy with buildWithToken. Because it is a var, the
     * proxy can be swapped.
     */
    var api: FreeSpaceApi = Retrofit.buildWithToken(FreeSpaceApi::class.java)

    override fun getFreeSpace(): FreeSpace =
            api.getFreeSpace().bodyOrError()

    override fun deleteFreeSpace(): FreeSpace =
            api.deleteFreeSpace().bodyOrError()

    override fun updateFreeSpace(freeSpaceRequest: FreeSpaceRequest): FreeSpace =
            api.updateFreeSpace(freeSpaceRequest).bodyOrError()
}
