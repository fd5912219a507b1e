/*
 * Password recovery screen. The user types a phone number into a masked field and taps next, which
 * hands the text to the presenter, while a separate underlined link opens sign-up.
 * providePresenter creates the presenter with a new AuthInteractorImpl, and the library injects
 * it.
 */
package com.briritia.tandemtrack.ui.authorization.reset

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import com.arellomobile.mvp.MvpAppCompatActivity
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.business.auth.AuthInteractorImpl
import com.briritia.tandemtrack.ui.authorization.signup.SignUpActivity
import com.briritia.tandemtrack.utilits.StatusBarParams
import kotlinx.android.synthetic.main.activity_reset.*
import me.pelmetia.extension.setMaskOnPhoneEdit
import org.jetbrains.anko.startActivity

@Suppress("unused")
class RecoveryPasswordActivity : MvpAppCompatActivity(), RecoveryPasswordView {

    @InjectPresenter
    lateinit var presenter: RecoveryPasswordPresenter

    @ProvidePresenter
    fun providePresenter() = RecoveryPasswordPresenter(AuthInteractorImpl())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset)

        StatusBarParams.setParams(window)

        // The presenter only trims the text it receives, so whatever the mask leaves in the field
        // is what gets sent.
        phoneEdit.setMaskOnPhoneEdit()

        // The link calls openSignUpScreen directly rather than going through the presenter, so the
        // view state does not record this navigation.
        resetCreateBtn.setOnClickListener { openSignUpScreen() }

        // The underline spans the whole string, from index 0 to its length, with flags set to 0.
        resetCreateBtn.text = SpannableString("Создать новый аккаунт").also { string ->
            string.setSpan(UnderlineSpan(), 0, string.length, 0)
        }

        next_btn.setOnClickListener {
            presenter.resetPassword(phoneEdit.text.toString())
        }
    }

    override fun openSignUpScreen() {
        // Starts the sign-up activity with no extras, and this screen stays on the back stack
        // underneath it.
        startActivity<SignUpActivity>()
    }
}
