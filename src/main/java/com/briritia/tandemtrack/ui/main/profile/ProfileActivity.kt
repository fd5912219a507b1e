/*
 * Shows the user's profile screen. onCreate builds a two-page pager for the shared-data and
 * verification-data fragments, and a tap on the avatar opens a photo selector. The chosen image
 * returns through onActivityResult and is passed to the presenter for upload. The presenter then
 * drives the screen through the ProfileView callbacks: it swaps the progress bar for the pager,
 * shows or hides the error text, and loads the avatar from the profile data or from a local file.
 */
package com.briritia.tandemtrack.ui.main.profile

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.PresenterType
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.arellomobile.mvp.presenter.ProvidePresenterTag
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.business.profile.ProfileInteractorImpl
import com.briritia.tandemtrack.data.models.ProfileFull
import com.briritia.tandemtrack.data.models.VerificationData
import com.briritia.tandemtrack.ui.base.BaseActivity
import com.briritia.tandemtrack.ui.base.ViewPagerAdapter
import com.squareup.picasso.Picasso

import java.io.File
import java.util.Date

import kotlinx.android.synthetic.main.activity_profile.*

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

import showSelectorPhoto

class ProfileActivity : BaseActivity(), ProfileView {

    /**
     * The presenter binder's bind assigns this field, and lateinit makes any read before binding
     * throw.
     */
    @InjectPresenter(type = PresenterType.WEAK)
    lateinit var presenter: ProfilePresenter

    /**
     * The binder's providePresenter calls this, and each call builds a presenter around a new
     * ProfileInteractorImpl.
     */
    @ProvidePresenter(type = PresenterType.WEAK)
    fun providePresenter(): ProfilePresenter = ProfilePresenter(ProfileInteractorImpl())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        title = getString(R.string.profile)
        setupHomeButton()

        // Pages keep the order they are added in, so shared data is page 0 and verification data
        // is page 1.
        val adapter = ViewPagerAdapter(supportFragmentManager)
        adapter.addFragment(ProfileSharedDataFragment.newInstance(),
            getString(R.string.shared_data))
        adapter.addFragment(ProfileVerificationDataFragment.newInstance(),
            getString(R.string.verification_data))
        viewPager.adapter = adapter
        // The tabs are built from the pager's adapter, so the adapter must be assigned before this
        // call.
        tablayout.setupWithViewPager(viewPager)

        profileImage.setOnClickListener { showSelectorPhoto() }
    }

    override fun showProfileData(profileData: ProfileFull) {
        // The placeholder icon stays in profileImage until the avatar from the profile data has
        // loaded.
        Picasso.with(baseContext).load(profileData.avatar)
            .placeholder(R.drawable.ic_profile).into(profileImage)
    }

    override fun showBirthday(birthday: Date?) {
    }

    override fun showInsDate(date: Date?) {
    }

    override fun showVerificationData(verificationData: VerificationData) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // EasyImage converts the picker's result into one of the callbacks below.
        EasyImage.handleActivityResult(requestCode,
            resultCode, data, this, object : DefaultCallback() {
                override fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int) {
                    // A picker error is only printed to the stack trace, and the screen shows no
                    // message.
                    e?.printStackTrace()
                }

                override fun onImagesPicked(imageFiles: MutableList<File>, source: EasyImage.ImageSource, type: Int) {
                    // Only the first picked file is passed on, and any further files are ignored.
                    presenter.uploadUserPhoto(imageFiles[0])
                }
            })
    }

    /**
     * endLoading and startLoading are mirror images, so at most one of progressBar and viewPager
     * is visible after either call.
     */
    override fun endLoading() {
        progressBar.visibility = View.GONE
        viewPager.visibility = View.VISIBLE
    }

    override fun startLoading() {
        progressBar.visibility = View.VISIBLE
        viewPager.visibility = View.GONE
    }

    override fun hideErrorMessage() {
        errorMessage.visibility = View.GONE
    }

    override fun showErrorMessage(msg: String) {
        errorMessage.text = msg
        errorMessage.visibility = View.VISIBLE
    }

    override fun updatePhoto(image: File) {
        // This shows the given local file in place of the current avatar, using the same
        // placeholder as showProfileData.
        Picasso.with(baseContext).load(image).placeholder(R.drawable.ic_profile).into(profileImage)
    }

    @ProvidePresenterTag(
        presenterClass = ProfilePresenter::class,
        type = PresenterType.WEAK)
    /**
     * The binder's getTag returns this fixed string, so every instance of this activity gets the
     * same presenter tag.
     */
    fun provideRepositoryPresenterTag(): String {
        return "Profile"
    }
}
