/*
 * Shows and edits one free-space record: two autocomplete city fields, two date labels and a count
 * field, with save and delete actions. onCreate wires each widget to the presenter and then asks
 * it for the record, which comes back through setFreeSpaceState. Typing a city calls the
 * presenter's search methods, and the results return through setCitiesTo and setCitiesFrom. The
 * two dropdown flags are shared by the text, item-click and result callbacks so that a list is not
 * reopened right after a pick. Date labels rebind their own click handler each time they are set,
 * so the picker opens at the latest date.
 */
package com.briritia.tandemtrack.ui.main.orders.freespace

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.business.freespace.FreeSpaceInteractorImpl
import com.briritia.tandemtrack.data.models.City
import com.briritia.tandemtrack.data.models.FreeSpace
import com.briritia.tandemtrack.ui.base.BaseActivity
import com.briritia.tandemtrack.utilits.DatePickerDialogSpinner

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.fragment_free_space.*

import me.pelmetia.extension.hideSoftKeyboard
import me.pelmetia.extension.onClick
import me.pelmetia.extension.onTextChanged

/** This class displays screen with information of free space parameters
 *  It allows user to change following parameters of free space
 *  start point, end point, start point date, end point date and count
 *  User can save or delete the free space
 */
class FreeSpaceActivity : BaseActivity(), FreeSpaceView {

    @InjectPresenter
    lateinit var presenter: FreeSpacePresenter

    /**
     * Set after a city is picked from the list and cleared by the next text change; while set, new
     * search results replace the adapter without opening the dropdown.
     */
    private var cityToDropDownHided = false
    private var cityFromDropDownHided = false

    @ProvidePresenter
    fun providePresenter(): FreeSpacePresenter {
        return FreeSpacePresenter(FreeSpaceInteractorImpl())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_free_space)
        setupHomeButton()
        setTitle(resources.getString(R.string.free_space))

        // Both labels start with the placeholder text and a click handler that opens the picker at
        // today's date.
        setPointDate(startPointDate, null)
        setPointDate(endPointDate, null)
        // Clearing a point empties the city text, which fires onTextChanged and so a search for an
        // empty string, and resets the date label and its picker start.
        btn_erase_start_point.onClick {
            editCityFrom.setText("")
            setPointDate(startPointDate, null)
        }
        btn_erase_end_point.onClick {
            editCityTo.setText("")
            setPointDate(endPointDate, null)
        }

        editCityTo.onTextChanged { charSequence ->
            if (cityToDropDownHided)
                cityToDropDownHided = false
            presenter.searchCityTo(charSequence.toString())
        }

        editCityFrom.onTextChanged { charSequence ->
            if (cityFromDropDownHided)
                cityFromDropDownHided = false
            presenter.searchCityFrom(charSequence.toString())
        }

        // A tap reopens the current suggestions; the window-token check only shows the popup while
        // the field is attached to a window.
        editCityTo.setOnClickListener {
            if (editCityTo.windowToken != null) {
                editCityTo.showDropDown()
            }
        }

        editCityFrom.setOnClickListener {
            if (editCityFrom.windowToken != null) {
                editCityFrom.showDropDown()
            }
        }

        save_points_changes_btn.setOnClickListener {
            // The presenter gets the raw text of the count and both cities; dates and picked City
            // objects reach it earlier through the date and select calls.
            presenter.updateFreeSpace(count.text.toString(), editCityFrom.text.toString(), editCityTo.text.toString())
        }

        // The flag is set after the selection is passed on, so search results delivered afterwards
        // through setCitiesTo leave the list closed.
        editCityTo.setOnItemClickListener { adapterView, _, i, _ ->
            hideSoftKeyboard(this)
            presenter.selectCityTo(adapterView.adapter.getItem(i) as City)
            cityToDropDownHided = true
            editCityTo.dismissDropDown()
        }

        editCityFrom.setOnItemClickListener { adapterView, _, i, _ ->
            hideSoftKeyboard(this)
            presenter.selectCityFrom(adapterView.adapter.getItem(i) as City)
            cityFromDropDownHided = true
            editCityFrom.dismissDropDown()
        }

        // Called last, once every listener exists, so the record the presenter delivers fills
        // fields that are already wired to it.
        presenter.getFreeSpace()
    }

    /**
     * A fresh adapter replaces the old suggestions on each result; the list opens only if no pick
     * has happened since the last edit and the field has a window.
     */
    override fun setCitiesTo(cities: List<City>) {
        editCityTo.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, cities))
        if (!cityToDropDownHided) {
            if (editCityTo.windowToken != null) {
                editCityTo.showDropDown()
            }
        }
    }

    override fun setCitiesFrom(cities: List<City>) {
        editCityFrom.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, cities))
        if (!cityFromDropDownHided) {
            if (editCityFrom.windowToken != null) {
                editCityFrom.showDropDown()
            }
        }
    }

    override fun setCityTo(cityName: String?) {
        editCityTo.setText(cityName ?: "")
    }

    override fun setCityFrom(cityName: String?) {
        editCityFrom.setText(cityName ?: "")
    }

    override fun setCount(cnt: String?) {
        count.setText(cnt ?: "")
    }

    /**
     * Setting the city text fires onTextChanged and so a search; the select calls then hand the
     * model's City objects, which may be null, to the presenter, since no dropdown pick took
     * place.
     */
    override fun setFreeSpaceState(freeSpace: FreeSpace) {
        count.setText(freeSpace.count?.toString() ?: "")
        setPointDate(startPointDate, freeSpace.fromDate)
        setPointDate(endPointDate, freeSpace.toDate)
        setCityTo(freeSpace.toCity?.name)
        setCityFrom(freeSpace.fromCity?.name)
        presenter.selectCityFrom(freeSpace.fromCity)
        presenter.selectCityTo(freeSpace.toCity)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * Only the delete item is handled: OK calls deleteFreeSpace and the other button just closes
     * the dialog. The superclass still receives every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.action_delete -> {
                val dialog = AlertDialog.Builder(this).create()
                dialog.setMessage("Вы действительно хотите удалить данные?")
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK") { _, _ -> presenter.deleteFreeSpace() }
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "ОТМЕНА") { _, _ -> }
                dialog.show()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Dates show as yyyy-MM-dd, e.g. 2020-03-05, or the placeholder when null. The recursive
     * getter rebinds the click handler with each newly chosen date, so the next picker opens
     * there.
     */
    private fun setPointDate(view: TextView, date: Date?) {
        view.text = if (date != null) SimpleDateFormat("yyyy-MM-dd").format(date) else "Дата"
        view.setTextColor(resources.getColor(R.color.colorGray))


        setOnClickDatePicker(view, date, { newDate: Date ->
            setPointDate(view, newDate)
        })
    }

    /** Method creates new date picker and sets it on 'view' element
     *  Then, on 'set date' getter makes processing of new date
     * */
    private fun setOnClickDatePicker(view: View, lastStoredDate: Date?, getter: (Date) -> Unit) {
        view.onClick {
            /*
            The picker starts at the last stored date if there is one,
            otherwise at today's date
             */
            val calendar = Calendar.getInstance()
            if (lastStoredDate != null)
                calendar.time = lastStoredDate

            val datePickerDialog = DatePickerDialogSpinner(this, DatePickerDialog.OnDateSetListener { _, yy, mm, dd ->
                calendar.set(yy, mm, dd)
                getter(calendar.time)
                // The view is compared by identity to pick which presenter date to update; any
                // other view only runs the getter.
                if (view == startPointDate) {
                    presenter.setDateFrom(calendar.time)
                }
                if (view == endPointDate) {
                    presenter.setDateTo(calendar.time)
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE))
            val datePicker = datePickerDialog.datePicker
            // The deprecated Date constructor counts years from 1900 and months from zero, so this
            // is 1 January 1901 in local time.
            datePicker.minDate = Date(1, 0, 1).time
            datePickerDialog.show()
        }
    }

    override fun showDateFrom(date: Date?) {
        startPointDate.text = (if (date != null) SimpleDateFormat("yyyy-MM-dd").format(date) else getString(R.string.date))
        startPointDate.setTextColor(resources.getColor(R.color.colorGray))
        // With an empty getter, a date picked here goes only to the presenter; the label changes
        // only when showDateFrom is called again.
        setOnClickDatePicker(startPointDate, date, {})
    }

    override fun showDateTo(date: Date?) {
        endPointDate.text = (if (date != null) SimpleDateFormat("yyyy-MM-dd").format(date) else getString(R.string.date))
        endPointDate.setTextColor(resources.getColor(R.color.colorGray))
        // Same as showDateFrom for the end label: a new pick updates the presenter through
        // setDateTo, not the text shown here.
        setOnClickDatePicker(endPointDate, date, {})
    }
}
