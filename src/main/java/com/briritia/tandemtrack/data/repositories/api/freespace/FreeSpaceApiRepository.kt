/*
 * Mirrors FreeSpaceApi with plain returns. Every operation, including deletion, hands back a
 * FreeSpace from the response.
 */
package com.briritia.tandemtrack.data.repositories.api.freespace

import com.briritia.tandemtrack.data.models.FreeSpace
import com.briritia.tandemtrack.ui.main.orders.freespace.FreeSpaceRequest

interface FreeSpaceApiRepository {
    fun getFreeSpace(): FreeSpace
    fun deleteFreeSpace(): FreeSpace
    fun updateFreeSpace(freeSpaceRequest: FreeSpaceRequest): FreeSpace
}
