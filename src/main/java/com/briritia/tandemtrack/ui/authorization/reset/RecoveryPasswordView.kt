/*
 * Contract for the recovery screen, with one call that opens sign-up.
 */
package com.briritia.tandemtrack.ui.authorization.reset

import com.arellomobile.mvp.MvpView

interface RecoveryPasswordView : MvpView {
    fun openSignUpScreen()
}
