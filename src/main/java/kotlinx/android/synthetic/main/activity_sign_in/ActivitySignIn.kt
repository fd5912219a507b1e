// Stands in for the view accessors that kotlin-android-extensions generated for layout/activity_sign_in.xml.
package kotlinx.android.synthetic.main.activity_sign_in

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.briritia.tandemtrack.R

/**
 * phoneEdit also exists for activity_reset with the same id; each is reached only through its own
 * package import. Both throw through !! when the id is not in the current content view.
 */
val Activity.phoneEdit: EditText get() = findViewById<EditText>(R.id.phoneEdit)!!
val Activity.passwordEdit: EditText get() = findViewById<EditText>(R.id.passwordEdit)!!
val Activity.enterBtn: Button get() = findViewById<Button>(R.id.enterBtn)!!
val Activity.passwordBtn: TextView get() = findViewById<TextView>(R.id.passwordBtn)!!
val Activity.createBtn: TextView get() = findViewById<TextView>(R.id.createBtn)!!
