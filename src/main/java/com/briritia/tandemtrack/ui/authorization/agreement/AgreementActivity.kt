/*
 * Screen that displays the agreement text. onCreate inflates the layout, styles the status bar,
 * wires the back button and asks the presenter to load the agreement, which arrives later through
 * showAgreement. providePresenter builds the presenter with a new AuthInteractorImpl, and the
 * library injects it into the presenter field.
 */
package com.briritia.tandemtrack.ui.authorization.agreement

import android.os.Bundle
import com.arellomobile.mvp.MvpAppCompatActivity
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.business.auth.AuthInteractorImpl
import com.briritia.tandemtrack.utilits.StatusBarParams
import kotlinx.android.synthetic.main.activity_agreement.*

@Suppress("unused")
class AgreementActivity : MvpAppCompatActivity(), AgreementView {

    // Assigned by the library through the presenter binder, and reading it before then throws
    // because it is lateinit.
    @InjectPresenter
    lateinit var presenter: AgreementPresenter

    @ProvidePresenter
    fun providePresenter() = AgreementPresenter(AuthInteractorImpl())


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agreement)

        StatusBarParams.setParams(window)

        back_stack_btn.setOnClickListener {
            super.onBackPressed()
        }

        // This runs on every onCreate, recreation included, so the agreement is requested again
        // each time.
        presenter.getAgreement()
    }

    override fun showAgreement(text: String) {
        // agreement is the text view from activity_agreement, resolved through the synthetic
        // import.
        agreement.text = text
    }
}
