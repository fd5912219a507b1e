// Stands in for the view accessors that kotlin-android-extensions generated for layout/activity_agreement.xml.
package kotlinx.android.synthetic.main.activity_agreement

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.briritia.tandemtrack.R

val Activity.back_stack_btn: Button get() = findViewById<Button>(R.id.back_stack_btn)!!
val Activity.agreement: TextView get() = findViewById<TextView>(R.id.agreement)!!
