/*
 * Shows the filter screen. On creation it builds the layout and fills the shipment spinner, and
 * the presenter pushes the saved Filters into setFiltersState. The order button reads every
 * control back into a new Filters, hands it to the presenter to save and then closes the screen.
 */
package com.briritia.tandemtrack.ui.main.filters

import android.os.Bundle
import android.widget.ArrayAdapter

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.tandemtrack.R
import com.briritia.tandemtrack.business.filters.FiltersInteractorImpl
import com.briritia.tandemtrack.data.models.Filters
import com.briritia.tandemtrack.data.models.ShipmentType
import com.briritia.tandemtrack.ui.base.BaseActivity

import kotlinx.android.synthetic.main.fragment_filter.*

class FiltersActivity : BaseActivity(), FiltersView {

    @InjectPresenter
    lateinit var presenter: FiltersPresenter

    @ProvidePresenter
    fun providePresenter() = FiltersPresenter(FiltersInteractorImpl())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_filter)
        setupHomeButton()

        title = resources.getString(R.string.shared_filter)

        with(spinner) {
            // Item indexes must line up with each ShipmentType's position, since getShipmentType
            // and setShipmentType convert between the two.
            adapter = ArrayAdapter(this@FiltersActivity, R.layout.support_simple_spinner_dropdown_item,
                    ShipmentType.getStrings(this@FiltersActivity.resources))
        }

        btnOrder.setOnClickListener {
            val amount = cashCheckBox.isChecked
            val range = rangeCheckBox.isChecked
            val nds = ndsCheckBox.isChecked
            val shipment = getShipmentType(spinner.selectedItemPosition)
            // Seek bar progress is widened to Long to fit Filters, and setFiltersState narrows it
            // back with toInt.
            val amountProgress = amountSeekBar.progress.toLong()
            val rangeProgress = rangeSeekBar.progress.toLong()
            val filters = Filters(amount, range, nds, shipment, amountProgress, rangeProgress)
            presenter.saveState(filters)
            // The screen closes right after saving, through the normal back navigation.
            onBackPressed()
        }
    }

    override fun setFiltersState(filters: Filters) {
        with(filters) {
            cashCheckBox.isChecked = isAmount
            rangeCheckBox.isChecked = isRange
            ndsCheckBox.isChecked = isNds
            setShipmentType(shipment)
            // A null distance or amount resets its bar to 0.
            rangeSeekBar.progress = distance?.toInt() ?: 0
            amountSeekBar.progress = amount?.toInt() ?: 0
        }
    }

    // Falls back to TODAY when no type matches the spinner position
    private fun getShipmentType(spinnerPosition: Int): ShipmentType = ShipmentType.values().firstOrNull { it.position == spinnerPosition } ?: ShipmentType.TODAY

    private fun setShipmentType(shipmentType: ShipmentType) {
        spinner.setSelection(shipmentType.position)
    }


}
