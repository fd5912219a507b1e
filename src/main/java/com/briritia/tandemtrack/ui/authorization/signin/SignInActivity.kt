/*
 * Shows the sign-in screen and forwards each button press to SignInPresenter. The presenter
 * answers through the SignInView callbacks below, which move to the menu, intro, sign-up or
 * password-recovery screens. The MVP library assigns the lateinit presenter field from
 * providePresenter, so the field cannot be read before that injection. Sign-up is started for a
 * result, so a phone number sent back by that screen can be put into the phone field.
 */
package com.briritia.tandemtrack.ui.authorization.signin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.business.auth.AuthInteractorImpl
import com.briritia.tandemtrack.ui.authorization.reset.RecoveryPasswordActivity
import com.briritia.tandemtrack.ui.authorization.signup.SignUpActivity
import com.briritia.tandemtrack.ui.base.BaseActivity
import com.briritia.tandemtrack.ui.intro.IntroViewPagerActivity
import com.briritia.tandemtrack.ui.main.menu.MenuActivity
import com.redmadrobot.inputmask.MaskedTextChangedListener
import kotlinx.android.synthetic.main.activity_sign_in.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class SignInActivity : BaseActivity(), SignInView {

    companion object {
        /**
         * onActivityResult matches this code to recognise the reply from the sign-up screen.
         */
        private const val REQUEST_CODE_SIGN_UP = 3
    }

    @ProvidePresenter
    fun providePresenter() = SignInPresenter(AuthInteractorImpl())

    @InjectPresenter
    lateinit var presenter: SignInPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)
        createBtn.setOnClickListener { presenter.signUp() }
        with(createBtn) {
            // Underlines the whole label: the span runs from 0 to the string's length, with no
            // flags.
            val text = SpannableString(getString(R.string.create_an_account)).apply { setSpan(UnderlineSpan(), 0, length, 0) }
            this.text = text
        }
        // Both fields are passed as typed, with the phone still in its masked form; trimming
        // happens in the presenter.
        enterBtn.setOnClickListener { presenter.signIn(phoneEdit.text.toString(), passwordEdit.text.toString()) }
        passwordBtn.setOnClickListener { presenter.recoveryPassword() }
        with(passwordBtn) {
            val text = SpannableString(getString(R.string.forgot_your_password_q)).apply { setSpan(UnderlineSpan(), 0, length, 0) }
            this.text = text
        }
        setMaskOnPhoneEdit()
    }

    private fun setMaskOnPhoneEdit() {
        // In the mask, each [000] group takes three digits and the 8, brackets and spaces are
        // fixed. For example, typing 9123456789 shows as "8 (912) 345 67 89". The true argument
        // turns on autocompletion.
        val listener = MaskedTextChangedListener("8 ([000]) [000] [00] [00]", true, phoneEdit, null, null)
        phoneEdit.addTextChangedListener(listener)
        // The same listener also reacts to focus changes, so it is registered a second time as the
        // focus listener.
        phoneEdit.onFocusChangeListener = listener
        phoneEdit.hint = listener.placeholder()
    }

    override fun onSuccessfulSignIn() {
        startActivity<MenuActivity>()
        // finish takes sign-in off the back stack, so Back from the menu does not return here.
        finish()
    }

    override fun onSuccessfulIntro() {
        startActivity<IntroViewPagerActivity>()
        finish()
    }

    override fun openSignUpScreen() {
        startActivityForResult<SignUpActivity>(REQUEST_CODE_SIGN_UP)
    }

    override fun openRecoveryPasswordScreen() {
        startActivity<RecoveryPasswordActivity>()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the sign-up request is handled; anything else does nothing
        // beyond the super call.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SIGN_UP) {
            data?.let {
                data.getStringExtra("phone")?.let {
                    phoneEdit.setText(it)
                    // Puts the cursor after the inserted number.
                    phoneEdit.setSelection(phoneEdit.text.length)
                }
            }
        }
    }
}
