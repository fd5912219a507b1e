// Stands in for the view accessors that kotlin-android-extensions generated for layout/fragment_free_space.xml.
package kotlinx.android.synthetic.main.fragment_free_space

import android.app.Activity
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.briritia.tandemtrack.R

/**
 * These extend Activity, so they find the fragment's views only while those views are attached to
 * the activity's hierarchy. Otherwise the !! throws a NullPointerException.
 */
val Activity.editCityFrom: AutoCompleteTextView get() = findViewById<AutoCompleteTextView>(R.id.editCityFrom)!!
val Activity.btn_erase_start_point: Button get() = findViewById<Button>(R.id.btn_erase_start_point)!!
val Activity.startPointDate: TextView get() = findViewById<TextView>(R.id.startPointDate)!!
val Activity.editCityTo: AutoCompleteTextView get() = findViewById<AutoCompleteTextView>(R.id.editCityTo)!!
val Activity.btn_erase_end_point: Button get() = findViewById<Button>(R.id.btn_erase_end_point)!!
val Activity.endPointDate: TextView get() = findViewById<TextView>(R.id.endPointDate)!!
/**
 * Returns the EditText itself; no parsing of its text happens here, so callers must convert and
 * check the entered value.
 */
val Activity.count: EditText get() = findViewById<EditText>(R.id.count)!!
val Activity.save_points_changes_btn: Button get() = findViewById<Button>(R.id.save_points_changes_btn)!!
