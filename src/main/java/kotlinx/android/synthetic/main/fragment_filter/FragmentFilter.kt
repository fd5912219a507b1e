// Stands in for the view accessors that kotlin-android-extensions generated for layout/fragment_filter.xml.
package kotlinx.android.synthetic.main.fragment_filter

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.SeekBar
import android.widget.Spinner
import com.briritia.tandemtrack.R

/**
 * Though the layout is a fragment's, these extend Activity and search the activity's content view.
 * They work only while the fragment's views are part of that hierarchy, and otherwise fail through
 * !!.
 */
val Activity.cashCheckBox: CheckBox get() = findViewById<CheckBox>(R.id.cashCheckBox)!!
val Activity.amountSeekBar: SeekBar get() = findViewById<SeekBar>(R.id.amountSeekBar)!!
val Activity.rangeCheckBox: CheckBox get() = findViewById<CheckBox>(R.id.rangeCheckBox)!!
val Activity.rangeSeekBar: SeekBar get() = findViewById<SeekBar>(R.id.rangeSeekBar)!!
val Activity.ndsCheckBox: CheckBox get() = findViewById<CheckBox>(R.id.ndsCheckBox)!!
val Activity.spinner: Spinner get() = findViewById<Spinner>(R.id.spinner)!!
/**
 * A Button here, unlike the LinearLayout btnOrder of activity_order.
 */
val Activity.btnOrder: Button get() = findViewById<Button>(R.id.btnOrder)!!
