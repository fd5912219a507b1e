/*
 * Shows and edits the driver's name, surname, phone, email, car type and birthday. The presenter
 * fills the form through showProfileData and showBirthday. The save button reads the fields back
 * into updateDriverProfile, and a date picked in the birthday dialog goes to setBirthday.
 */
package com.briritia.tandemtrack.ui.main.profile

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.AppCompatSpinner
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.PresenterType
import com.arellomobile.mvp.presenter.ProvidePresenterTag
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.data.models.CarType
import com.briritia.tandemtrack.data.models.ProfileFull
import com.briritia.tandemtrack.utilits.DatePickerDialogSpinner

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.fragment_profile_shared.*

import me.pelmetia.extension.*

class ProfileSharedDataFragment : MvpAppCompatFragment(), ProfileView {

    companion object {
        fun newInstance(): ProfileSharedDataFragment {
            return ProfileSharedDataFragment()
        }
    }

    // Assigned by the presenter binder, which looks it up under the tag below and never constructs
    // one.
    @InjectPresenter(type = PresenterType.WEAK)
    lateinit var presenter: ProfilePresenter

    @ProvidePresenterTag(presenterClass = ProfilePresenter::class, type = PresenterType.WEAK)
    fun provideRepositoryPresenterTag(): String {
        return "Profile"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_shared, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        saveBtn.setOnClickListener {
            // The spinner is filled with CarType.listOf at setup, so its selected item is cast to
            // CarType.Entry to get the car type.
            val carType = (carTypeSpinner.selectedItem as CarType.Entry).getCarType()
            presenter.updateDriverProfile(carType, editEmail.text.toString(),  editNameProfile.text.toString(), editSurnameProfile.text.toString())
        }
        // activity!! throws if the fragment is not attached when its view is created.
        carTypeSpinner.setAdapter(CarType.listOf(activity!!))
        editPhoneNumber.setMaskOnPhoneEdit()
    }

    // Uses the same list for the adapter and for the callback, so a spinner position indexes both;
    // the callback defaults to doing nothing, as in the call above.
    private fun <T>AppCompatSpinner.setAdapter(list: List<T>, onItemSelected: (T)->Unit = {}) {
        adapter = ArrayAdapter<T>(
            context,
            android.R.layout.simple_spinner_item,
            list
        ).apply {
            setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item)
        }

        this.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                parent?.let {
                    // The first entry is shown grey, any other selection black
                    parent.findViewById<TextView>(android.R.id.text1)?.let {
                        it.setTextColor(if(position == 0) Color.GRAY else Color.BLACK)
                        // Sets a left padding of 2.dp on the shown item text each time a selection
                        // is made.
                        it.setPadding(2.dp, 0, 0, 0)
                    }
                }
                onItemSelected(list[position])
            }

        }
    }


    override fun showProfileData(profileData: ProfileFull) {
        editNameProfile.setText(profileData.name)
        editSurnameProfile.setText(profileData.surname)
        editPhoneNumber.setText(profileData.phone)
        // Passes true only when the phone is null or blank.
        editPhoneNumber.enableOrDisable(profileData.phone.isNullOrBlank())
        editEmail.setText(profileData.email)
        // Selecting here also fires onItemSelected, which recolours the shown text.
        carTypeSpinner.setSelection(CarType.indexOf(profileData.carType))
    }

    override fun showBirthday(date: Date?) {
            // Formats with the device locale, so 5 March 1990 shows as "05 March 1990" in English;
            // a null date shows the placeholder string.
            dayOfBirthdayText.text = date?.let{ SimpleDateFormat("dd MMMM yyyy").format(date)} ?: getString(R.string.date_of_Birth)
            dayOfBirthdayText.setTextColor(resources.getColor(if(date == null) R.color.colorGray else android.R.color.black))
            // Re-registers the click handler on each call, so the dialog opens at the latest date
            // shown.
            setOnClickBirthday(date)
    }

    private fun setOnClickBirthday(date: Date?) {
        dayOfBirthdayText.onClick {
            // With no date, the picker starts at the current day.
            val boundsCalendar = Calendar.getInstance()
            if(date != null) {
                boundsCalendar.time = date
            }
            val datePickerDialog = DatePickerDialogSpinner(activity, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                boundsCalendar.set(year, month, dayOfMonth)
                presenter.setBirthday(boundsCalendar.time)
            }, boundsCalendar[Calendar.YEAR], boundsCalendar[Calendar.MONTH], boundsCalendar[Calendar.DAY_OF_MONTH])
            // Birthdays after the current moment cannot be picked.
            datePickerDialog.datePicker.maxDate = Date().time
            // The deprecated Date constructor adds 1900 to the year and counts months from zero,
            // so this is 1 January 1901 in local time.
            datePickerDialog.datePicker.minDate = Date(1,0,1).time
            datePickerDialog.show()
        }
    }
}
