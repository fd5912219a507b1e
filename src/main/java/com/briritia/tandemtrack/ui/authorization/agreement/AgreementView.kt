/*
 * Contract the agreement presenter drives, with one call that delivers the text to display.
 */
package com.briritia.tandemtrack.ui.authorization.agreement

import com.arellomobile.mvp.MvpView

interface AgreementView : MvpView{
    fun showAgreement(text: String)
}
