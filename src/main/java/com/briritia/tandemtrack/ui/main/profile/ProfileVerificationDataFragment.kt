/*
 * Shows a profile verification form (passport, driver licence, vehicle, company and insurance
 * documents) and keeps ProfilePresenter informed of every edit. Text fields, the trailer checkbox
 * and the save button forward raw values to the presenter as they change. The presenter answers
 * through the ProfileView callbacks showVerificationData and showInsDate, which fill the fields,
 * load the document photos and show each photo's review state. Tapping a photo calls
 * showSelectorPhoto, and picked images come back through onActivityResult to presenter.pickImage.
 * All view access goes through requireView, so these methods only work while the fragment's view
 * exists.
 */
package com.briritia.tandemtrack.ui.main.profile

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.PresenterType
import com.arellomobile.mvp.presenter.ProvidePresenterTag
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.data.models.ApproveState
import com.briritia.tandemtrack.data.models.PhotoType
import com.briritia.tandemtrack.data.models.VerificationData
import com.briritia.tandemtrack.utilits.DatePickerDialogSpinner
import com.briritia.tandemtrack.utilits.RoundedCornersTransformation
import com.squareup.picasso.Picasso
import me.pelmetia.extension.enableOrDisable
import me.pelmetia.extension.onCheckChanged
import me.pelmetia.extension.onClick
import me.pelmetia.extension.onTextChanged
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import showSelectorPhoto
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Holds no form state of its own: the presenter owns the data and the views only mirror it.
 */
class ProfileVerificationDataFragment : MvpAppCompatFragment(), ProfileView {

    /**
     * Moxy fills this in; as a lateinit, reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @InjectPresenter(type = PresenterType.WEAK)
    lateinit var presenter: ProfilePresenter

    companion object {
        /**
         * Takes no arguments, so everything shown comes from the shared presenter rather than from
         * a Bundle.
         */
        fun newInstance(): ProfileVerificationDataFragment {
            return ProfileVerificationDataFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_verification, container, false)
    }

    /**
     * The support library's Fragment has no requireView(); same contract: the root view, or
     * IllegalStateException while there is none.
     */
    private fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Each field's listener sends the whole current text on every change, not the difference,
        // so the presenter always holds the latest full value.
        requireView().findViewById<FrameLayout>(R.id.saveBtn).onClick {
            presenter.saveData()
        }

        requireView().findViewById<EditText>(R.id.passport).onTextChanged {
            // The view is looked up again inside the callback rather than captured, so requireView
            // throws if a change arrives after the view is destroyed.
            presenter.passportChanged(requireView().findViewById<EditText>(R.id.passport).text.toString())
        }

        requireView().findViewById<EditText>(R.id.editDriverDataProfile).onTextChanged {
            presenter.licenseNumberChanged(requireView().findViewById<EditText>(R.id.editDriverDataProfile).text.toString())
        }

        requireView().findViewById<EditText>(R.id.editInnNumber).onTextChanged {
            presenter.innNumberChanged(requireView().findViewById<EditText>(R.id.editInnNumber).text.toString())
        }

        requireView().findViewById<EditText>(R.id.editComName).onTextChanged {
            presenter.comNameChanged(requireView().findViewById<EditText>(R.id.editComName).text.toString())
        }

        requireView().findViewById<EditText>(R.id.editInsNumber).onTextChanged {
            presenter.insNumberChanged(requireView().findViewById<EditText>(R.id.editInsNumber).text.toString())
        }

        requireView().findViewById<EditText>(R.id.editInsName).onTextChanged {
            presenter.insNameChanged(requireView().findViewById<EditText>(R.id.editInsName).text.toString())
        }

        requireView().findViewById<EditText>(R.id.editCost).onTextChanged {
            presenter.insCostChanged(requireView().findViewById<EditText>(R.id.editCost).text.toString())
        }

        // Checking the box both reports the value and shows or hides the tractor photo rows right
        // away, without waiting for the presenter.
        requireView().findViewById<CheckBox>(R.id.existSeparateTrailer).onCheckChanged { isChecked ->
            presenter.existSeparateTrailerChanged(isChecked)
            changeExistTrailer(isChecked)
        }

        // Tapping the label flips the checkbox by hand and sends the new value, with the same
        // visibility update as a direct check.
        requireView().findViewById<TextView>(R.id.existSeparateTrailerLabel).onClick {
            val state = !requireView().findViewById<CheckBox>(R.id.existSeparateTrailer).isChecked
            requireView().findViewById<CheckBox>(R.id.existSeparateTrailer).isChecked = state
            presenter.existSeparateTrailerChanged(state)
            changeExistTrailer(state)
        }
    }

    /**
     * Collects one confirmed flag per bound photo (ten in all) and shows verifiedDataBar only when
     * every one is true.
     */
    override fun showVerificationData(verificationData: VerificationData) {
        val listPhotoValidation = mutableListOf<Boolean>()

        // Set first so that the later changeExistTrailer call reads the loaded value, not whatever
        // the box held before.
        requireView().findViewById<CheckBox>(R.id.existSeparateTrailer).isChecked = verificationData.existTrailer

        val passportData = verificationData.passport

        requireView().findViewById<EditText>(R.id.passport).setText(passportData.number)
        listPhotoValidation.add(bindPhotoData(passportData.frontPhoto, requireView().findViewById<ImageView>(R.id.img1), requireView().findViewById<TextView>(R.id.textApproveStatus1), requireView().findViewById<ImageView>(R.id.imgEdit1), passportData.isConfirm(), requireView().findViewById<ImageView>(R.id.imageApproveStatus1)))
        listPhotoValidation.add(bindPhotoData(passportData.backPhoto, requireView().findViewById<ImageView>(R.id.img2), requireView().findViewById<TextView>(R.id.textApproveStatus2), requireView().findViewById<ImageView>(R.id.imgEdit2), passportData.isConfirm(), requireView().findViewById<ImageView>(R.id.imageApproveStatus2)))

        val driverLicenseData = verificationData.driverLicense
        requireView().findViewById<EditText>(R.id.editDriverDataProfile).setText(driverLicenseData.number)
        listPhotoValidation.add(bindPhotoData(driverLicenseData.frontPhoto, requireView().findViewById<ImageView>(R.id.img3), requireView().findViewById<TextView>(R.id.textApproveStatus3), requireView().findViewById<ImageView>(R.id.imgEdit3), driverLicenseData.isConfirm(), requireView().findViewById<ImageView>(R.id.imageApproveStatus3)))
        listPhotoValidation.add(bindPhotoData(driverLicenseData.backPhoto, requireView().findViewById<ImageView>(R.id.img4), requireView().findViewById<TextView>(R.id.textApproveStatus4), requireView().findViewById<ImageView>(R.id.imgEdit4), driverLicenseData.isConfirm(), requireView().findViewById<ImageView>(R.id.imageApproveStatus4)))

        val carData: VerificationData.Car = verificationData.car

        listPhotoValidation.add(bindPhotoData(carData.frontTrailerPhoto, requireView().findViewById<ImageView>(R.id.drImg1), requireView().findViewById<TextView>(R.id.drTextApproveStatus1), requireView().findViewById<ImageView>(R.id.drImgEdit1), carData.isConfirm(), requireView().findViewById<ImageView>(R.id.drImageApproveStatus1)))
        listPhotoValidation.add(bindPhotoData(carData.backTrailerPhoto, requireView().findViewById<ImageView>(R.id.drImg2), requireView().findViewById<TextView>(R.id.drTextApproveStatus2), requireView().findViewById<ImageView>(R.id.drImgEdit2), carData.isConfirm(), requireView().findViewById<ImageView>(R.id.drImageApproveStatus2)))

        listPhotoValidation.add(bindPhotoData(carData.frontTractorPhoto, requireView().findViewById<ImageView>(R.id.drImg3), requireView().findViewById<TextView>(R.id.drTextApproveStatus3), requireView().findViewById<ImageView>(R.id.drImgEdit3), carData.isConfirm(), requireView().findViewById<ImageView>(R.id.drImageApproveStatus3)))
        listPhotoValidation.add(bindPhotoData(carData.backTractorPhoto, requireView().findViewById<ImageView>(R.id.drImg4), requireView().findViewById<TextView>(R.id.drTextApproveStatus4), requireView().findViewById<ImageView>(R.id.drImgEdit4), carData.isConfirm(), requireView().findViewById<ImageView>(R.id.drImageApproveStatus4)))

        // Brings the tractor rows in line with the loaded trailer flag. The two tractor photos
        // still count toward the verified bar even while hidden.
        changeExistTrailer(requireView().findViewById<CheckBox>(R.id.existSeparateTrailer).isChecked)

        val companyData = verificationData.company
        requireView().findViewById<EditText>(R.id.editInnNumber).setText(companyData.number)
        // INN and company name stay editable only while the company record is not confirmed; the
        // passport, licence and insurance fields are never locked here.
        requireView().findViewById<EditText>(R.id.editInnNumber).enableOrDisable(!companyData.isConfirm())

        listPhotoValidation.add(bindPhotoData(companyData.photo, requireView().findViewById<ImageView>(R.id.comImg), requireView().findViewById<TextView>(R.id.comTextApproveStatus), requireView().findViewById<ImageView>(R.id.comImgEdit), companyData.isConfirm(), requireView().findViewById<ImageView>(R.id.comImageApproveStatus)))

        requireView().findViewById<EditText>(R.id.editComName).setText(companyData.name)

        requireView().findViewById<EditText>(R.id.editComName).enableOrDisable(!companyData.isConfirm())

        val insurance = verificationData.insurance
        requireView().findViewById<EditText>(R.id.editInsNumber).setText(insurance.number)

        requireView().findViewById<EditText>(R.id.editInsName).setText(insurance.name)

        requireView().findViewById<EditText>(R.id.editCost).setText(insurance.amount)

        listPhotoValidation.add(bindPhotoData(insurance.photo, requireView().findViewById<ImageView>(R.id.insComImg), requireView().findViewById<TextView>(R.id.insTextApproveStatus), requireView().findViewById<ImageView>(R.id.insComImgEdit), insurance.isConfirm(), requireView().findViewById<ImageView>(R.id.insImageApproveStatus)))

        // For example, nine confirmed photos and one REJECTED give false, so the bar is GONE.
        if (photoValidation(listPhotoValidation)) {
            requireView().findViewById<TextView>(R.id.verifiedDataBar).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.verifiedDataBar).visibility = View.GONE
        }
    }

    /**
     * Only the two tractor layouts change; the trailer photo rows are always visible.
     */
    private fun changeExistTrailer(isExists: Boolean) {
        if (isExists) {
            requireView().findViewById<LinearLayout>(R.id.stsTractorFrontSideLayout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.stsTractorBackSideLayout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.stsTractorFrontSideLayout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.stsTractorBackSideLayout).visibility = View.GONE
        }
    }

    /**
     * Stops at the first false. An empty list returns true, though showVerificationData always
     * passes ten entries.
     */
    private fun photoValidation(listPhotoValidation: MutableList<Boolean>): Boolean {
        listPhotoValidation.forEach {
            if (!it) {
                return false
            }
        }
        return true
    }

    // Returns true when the photo has been confirmed
    private fun bindPhotoData(photo: VerificationData.PhotoLocal,
                              img: ImageView,
                              photoStatus: TextView,
                              imgEdit: ImageView,
                              isConfirm: Boolean,
                              statusImage: ImageView): Boolean {
        // The placeholder shows until Picasso finishes loading the source into img.
        Picasso.with(activity).load(photo.getSource()).transform(RoundedCornersTransformation(24, 0)).placeholder(R.drawable.ic_no_photo).into(img)

        // The image and its edit icon both pass the same photo type code to showSelectorPhoto, so
        // either tap starts the same pick.
        img.onClick {
            showSelectorPhoto(photo.photoType.type)
        }

        imgEdit.onClick {
            showSelectorPhoto(photo.photoType.type)
        }

        // Any state other than CONFIRMED or REJECTED gets the unverified icon.
        when (photo.photoStatus) {
            ApproveState.CONFIRMED -> statusImage.setImageResource(R.drawable.ic_approved)
            ApproveState.REJECTED -> statusImage.setImageResource(R.drawable.ic_disapproved)
            else -> statusImage.setImageResource(R.drawable.ic_unverified)
        }

        // The status title is a string resource id held on the ApproveState value.
        photoStatus.text = resources.getString(photo.photoStatus.title)

        // Only CONFIRMED counts; REJECTED and every other state return false.
        return photo.photoStatus == ApproveState.CONFIRMED
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The super call runs first. EasyImage then checks whether the result belongs to its pick
        // flow and reports through the callback.
        super.onActivityResult(requestCode, resultCode, data)
        EasyImage.handleActivityResult(requestCode, resultCode, data, activity, object : DefaultCallback() {

            // Picker errors are dropped, so the presenter's photo stays as it was.
            override fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int) {}

            override fun onImagesPicked(imagesFiles: List<File>, source: EasyImage.ImageSource, type: Int) {
                // The int that EasyImage returns as the type is mapped back with
                // PhotoType.fromInt. Only the first file is used, and first() throws
                // NoSuchElementException on an empty list.
                presenter.pickImage(imagesFiles.first(), PhotoType.fromInt(type))
            }
        })
    }

    override fun showInsDate(date: Date?) {
        // A null date shows the date_of_expiration prompt. Otherwise the pattern gives a two-digit
        // day, the full month name and a four-digit year in the default locale.
        requireView().findViewById<TextView>(R.id.editInsDate).text = date?.let { SimpleDateFormat("dd MMMM yyyy").format(date) } ?: getString(R.string.date_of_expiration)
        requireView().findViewById<TextView>(R.id.editInsDate).setTextColor(resources.getColor(R.color.colorGray))
        // The click handler is set again on every call so the picker opens on the date just shown.
        setOnClickInsDate(date)
    }

    private fun setOnClickInsDate(date: Date?) {
        requireView().findViewById<TextView>(R.id.editInsDate).onClick {
            val c: Calendar = Calendar.getInstance()
            // With no date, the picker starts on today.
            date?.let { c.time = date }
            val datePickerDialog = DatePickerDialogSpinner(activity,
                    DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                        c.set(year, monthOfYear, dayOfMonth)
                        presenter.setInsDate(c.time)
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
            // The upper bound is today plus ten years, worked out each time the picker opens.
            datePickerDialog.datePicker.maxDate = Calendar.getInstance().apply { add(Calendar.YEAR, 10) }.timeInMillis
            // The deprecated Date constructor counts years from 1900 and months from 0, so (1, 0,
            // 1) is January 1 of 1901 in the default time zone.
            datePickerDialog.datePicker.minDate = Date(1, 0, 1).time
            datePickerDialog.show()
        }
    }

    /**
     * Moxy stores weak presenters by this tag and type. Other views that supply "Profile" with
     * PresenterType.WEAK get the same ProfilePresenter while any of them is attached.
     */
    @ProvidePresenterTag(presenterClass = ProfilePresenter::class, type = PresenterType.WEAK)
    fun provideRepositoryPresenterTag(): String {
        return "Profile"
    }
}
