/*
 * Persists account state in the private "data" SharedPreferences file, with the token as a string
 * and the profile and filters as Gson JSON. Profile writes go to storage first and then to a
 * BehaviorSubject, which the constructor primes with any stored profile, so observeUser
 * subscribers get the latest profile at once. The token is cached in memory after its first read,
 * and clear wipes the whole file.
 */
package com.briritia.tandemtrack.data.repositories.account

import android.content.Context
import android.content.SharedPreferences

import com.briritia.tandemtrack.BuildConfig
import com.briritia.tandemtrack.data.models.CarType
import com.briritia.tandemtrack.data.models.Filters
import com.briritia.tandemtrack.data.models.Profile
import com.briritia.tandemtrack.data.models.ProfileFull
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

class PreferencesRepositoryImpl(context: Context) : PreferencesRepository {

    private val gson = Gson()
    private val preferences: SharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE)

    /**
     * Replays the last emitted profile to each new subscriber; clear leaves it untouched, so it
     * still holds the last profile afterwards.
     */
    private val userSubject: Subject<ProfileFull> = BehaviorSubject.create<ProfileFull>()

    init {
        user?.let {
            userSubject.onNext(it)
        }
    }

    /**
     * Read lazily: the first get with no cached value loads it from preferences, and later gets
     * reuse the field until saveToken or clear changes it.
     */
    override var token: String? = null
        get() {
            if (field == null) {
                field = preferences.getString(PREF_TOKEN, null)
            }
            return field
        }
        private set

    override fun observeUser(): Observable<ProfileFull> = userSubject.hide()

    override fun clear() {
        token = null
        preferences.edit().remove(PREF_TOKEN).apply()
        preferences.edit().remove(PREF_USER).apply()
        // Removes every key in the file, not only the token and profile, so isFirstRun and
        // checkChangeVersionApp then report a fresh install.
        preferences.edit().clear().apply()
    }


    override fun saveToken(token: String) {
        this.token = token
        preferences.edit().putString(PREF_TOKEN, token).apply()
    }

    /**
     * A missing marker reads as 0, so this is true on a fresh install. Once saveActualVersionApp
     * writes the current version code, it returns false.
     */
    override fun checkChangeVersionApp(): Boolean {
        return preferences.getInt(PREF_LAST_VERSION_APP, 0) < BuildConfig.VERSION_CODE
    }

    override fun saveActualVersionApp() {
        preferences.edit().putInt(PREF_LAST_VERSION_APP, BuildConfig.VERSION_CODE).apply()
    }

    override fun saveUser(user: ProfileFull) {
        preferences.edit().putString(PREF_USER, toJson(user)).apply()
        userSubject.onNext(user)
    }

    override fun saveUser(user: Profile) {
        // Each read of user deserializes a new object, so the edits below reach storage and
        // observers only through the saveUser call that follows.
        val fullProfile = this.user

        if (fullProfile == null) {
            // No stored profile yet, so the fields Profile lacks get CarType.DEFAULT and null.
            saveUser(ProfileFull(
                user.id,
                user.avatar,
                user.birthday,
                CarType.DEFAULT,
                user.email,
                user.name,
                user.phone,
                user.surname,
                null,
                user.verified))
        } else {
            // Copies only the fields Profile carries; the stored car type and the other extra
            // field keep their values.
            with(fullProfile) {
                id = user.id
                avatar = user.avatar
                birthday = user.birthday
                email = user.email
                name = user.name
                phone = user.phone
                surname = user.surname
                verified = user.verified
            }

            saveUser(fullProfile)
        }
    }

    private fun setUserInfoForCrashlytics(user: ProfileFull) {
    }

    override val user: ProfileFull?
        get() {
            // With nothing stored, Gson returns null for the empty default, so the getter yields
            // null.
            val user = preferences.getString(PREF_USER, "")
            return gson.fromJson(user, ProfileFull::class.java)
        }

    private fun toJson(data: Any): String {
        return gson.toJson(data)
    }

    override fun isFirstRun(): Boolean {
        // Bumps a run counter on each call, then reads the flag with true as default and stores
        // false, so only the first call returns true.
        val count = preferences.getInt(PREF_COUNT_RUN_APP, 0)
        preferences.edit().putInt(PREF_COUNT_RUN_APP, count + 1).apply()
        val isFirst = preferences.getBoolean(PREF_FIRST_RUN, true)
        if (isFirst) {
            preferences.edit().putBoolean(PREF_FIRST_RUN, false).apply()
        }
        return isFirst
    }

    override fun saveFilters(filters: Filters) {
        preferences.edit().putString(PREF_FILTERS_JSON, gson.toJson(filters)).apply()
    }

    // With nothing stored, fromJson yields null and the non-null check throws NullPointerException
    override fun getFilters(): Filters = try {
        gson.fromJson(preferences.getString(PREF_FILTERS_JSON, ""), Filters::class.java)
    } catch (e: NullPointerException) {
        Filters()
    }


    companion object {
        private const val PREF_TOKEN = "TOKEN"
        private const val PREF_USER = "USER"
        private const val PREF_FIRST_RUN = "PREF_FIRST_RUN"
        private const val PREF_COUNT_RUN_APP = "COUNT_RUN_APP"
        private const val PREF_LAST_VERSION_APP = "PREF_LAST_VERSION_APP"
        private const val PREF_FILTERS_JSON = "PREF_FILTERS_JSON"

    }
}
