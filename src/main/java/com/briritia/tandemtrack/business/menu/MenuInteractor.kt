package com.briritia.tandemtrack.business.menu

import com.github.kittinunf.result.Result

import io.reactivex.Observable

import kotlinx.coroutines.experimental.Deferred

interface MenuInteractor {
    fun observeCountNotReadNotification(): Observable<Int>
    fun checkChangedVersionAppWithSendingFirebaseToken(): Deferred<Result<Unit, Exception>>
}
