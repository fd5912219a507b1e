// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), written for this app: checks the
// runtime permissions with ContextCompat and, when one is missing, asks for them through a headless
// v4 Fragment (so the answer comes back to it), emitting true only if all are granted.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxPermissions(private val activity: FragmentActivity) {

    fun request(vararg permissions: String): Observable<Boolean> = Observable.defer {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            Observable.just(true)
        } else {
            val answer = PublishSubject.create<Boolean>()
            requestFragment().ask(arrayOf(*permissions), answer)
            answer
        }
    }

    private fun requestFragment(): RxPermissionsFragment {
        val manager = activity.supportFragmentManager
        (manager.findFragmentByTag(TAG) as RxPermissionsFragment?)?.let { return it }
        val fragment = RxPermissionsFragment()
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
        return fragment
    }

    private companion object {
        const val TAG = "RxPermissions"
    }
}

/** Headless fragment that sends the permission requests and receives their answers. */
class RxPermissionsFragment : Fragment() {
    private val waiting = mutableListOf<Pair<Array<String>, PublishSubject<Boolean>>>()
    private val asked = mutableMapOf<Int, PublishSubject<Boolean>>()
    private var nextCode = 1

    internal fun ask(permissions: Array<String>, answer: PublishSubject<Boolean>) {
        waiting += permissions to answer
        if (isAdded) sendWaiting()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sendWaiting()
    }

    private fun sendWaiting() {
        waiting.forEach { (permissions, answer) ->
            val code = nextCode++
            asked[code] = answer
            requestPermissions(permissions, code)
        }
        waiting.clear()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val answer = asked.remove(requestCode) ?: return
        answer.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        answer.onComplete()
    }
}
