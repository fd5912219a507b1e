// Stands in for the view accessors that kotlin-android-extensions generated for layout/activity_reset.xml.
package kotlinx.android.synthetic.main.activity_reset

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.briritia.tandemtrack.R

val Activity.phoneEdit: EditText get() = findViewById<EditText>(R.id.phoneEdit)!!
val Activity.next_btn: Button get() = findViewById<Button>(R.id.next_btn)!!
val Activity.resetCreateBtn: TextView get() = findViewById<TextView>(R.id.resetCreateBtn)!!
