/*
 * Runs the sign-up screen: it masks the phone field, wires taps and the agreement checkbox to
 * SignUpPresenter, and hands the phone back to its caller once sign-up succeeds. The MVP library
 * fills the presenter field through providePresenter. The checkbox only reports its state, and the
 * presenter sends that state with the phone on sign-up.
 */
package com.briritia.tandemtrack.ui.authorization.signup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.business.auth.AuthInteractorImpl
import com.briritia.tandemtrack.ui.authorization.agreement.AgreementActivity
import com.briritia.tandemtrack.ui.authorization.signin.SignInActivity
import com.briritia.tandemtrack.ui.base.BaseActivity

import me.pelmetia.extension.onClick
import me.pelmetia.extension.setMaskOnPhoneEdit

import org.jetbrains.anko.startActivity

class SignUpActivity : BaseActivity(), SignUpView {

    @InjectPresenter
    lateinit var presenter: SignUpPresenter


    /**
     * The MVP library calls this to build the presenter, which is how the presenter gets its
     * AuthInteractorImpl.
     */
    @ProvidePresenter
    fun providePresenter(): SignUpPresenter {
        return SignUpPresenter(AuthInteractorImpl())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)

        val phoneEdit = findViewById<EditText>(R.id.phoneEdit)
        phoneEdit.setMaskOnPhoneEdit()

        findViewById<TextView>(R.id.btnSignin).onClick {
            startActivity<SignInActivity>()
        }

        // The same sign-in label gets the i_have_account text, underlined from 0 to its full
        // length.
        findViewById<TextView>(R.id.btnSignin).apply {
            val textResult = SpannableString(resources.getString(R.string.i_have_account))
            textResult.setSpan(UnderlineSpan(), 0, textResult.length, 0)
            text = textResult
        }

        findViewById<TextView>(R.id.btnAgreement).onClick {
            // Request code 1 tags the agreement screen's reply.
            startActivityForResult(Intent(this, AgreementActivity::class.java), 1)
        }

        findViewById<TextView>(R.id.btnSignUp).onClick {
            presenter.signUp(phoneEdit.text.toString())
        }

        findViewById<CheckBox>(R.id.agreementCheckBox).setOnCheckedChangeListener { _, isChecked ->
            presenter.changeAgreementCheckBox(isChecked)
        }

        // Tapping the label toggles the checkbox
        findViewById<TextView>(R.id.agreementCheckBoxLabel).setOnClickListener {

            val checkBox = findViewById<CheckBox>(R.id.agreementCheckBox)

            // Flipping isChecked fires the listener above, so the presenter's flag follows.
            checkBox.isChecked = !checkBox.isChecked
        }
    }

    override fun onSuccessfulSignUp(phone: String) {
        val result = Intent()
        result.putExtra("phone", phone)
        // Returns the phone in the "phone" extra to the activity that started this one for a
        // result.
        setResult(Activity.RESULT_OK, result)
        finish()
    }


}
