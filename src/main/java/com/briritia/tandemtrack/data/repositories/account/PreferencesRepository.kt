/*
 * Contract for locally stored account state: token, user profile and its change stream, filters,
 * and first-run and app-version markers.
 */
package com.briritia.tandemtrack.data.repositories.account

import com.briritia.tandemtrack.data.models.Filters
import com.briritia.tandemtrack.data.models.Profile
import com.briritia.tandemtrack.data.models.ProfileFull

import io.reactivex.Observable

interface PreferencesRepository {

    val token: String?

    fun observeUser(): Observable<ProfileFull>

    fun saveToken(token: String)

    fun checkChangeVersionApp(): Boolean

    fun saveActualVersionApp()

    fun clear()

    fun saveUser(user: ProfileFull)

    fun saveUser(user: Profile)

    val user: ProfileFull?

    fun isFirstRun(): Boolean

    fun saveFilters(filters: Filters)

    fun getFilters(): Filters
}
