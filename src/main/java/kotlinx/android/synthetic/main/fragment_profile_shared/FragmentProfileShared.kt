// Stands in for the view accessors that kotlin-android-extensions generated for layout/fragment_profile_shared.xml.
package kotlinx.android.synthetic.main.fragment_profile_shared

import android.support.v4.app.Fragment
import android.support.v7.widget.AppCompatSpinner
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.briritia.tandemtrack.R

// As the generated accessors did, these look views up in the fragment's view and give null
// (a platform type, so no null check is inserted) once that view is gone, e.g. in onDestroy.
private fun <T : View> Fragment.find(id: Int) = java.util.Optional.ofNullable<T>(view?.findViewById<T>(id)).orElse(null)

val Fragment.editNameProfile get() = find<EditText>(R.id.editNameProfile)
val Fragment.editSurnameProfile get() = find<EditText>(R.id.editSurnameProfile)
val Fragment.editPhoneNumber get() = find<EditText>(R.id.editPhoneNumber)
val Fragment.editEmail get() = find<EditText>(R.id.editEmail)
val Fragment.dayOfBirthdayText get() = find<TextView>(R.id.dayOfBirthdayText)
val Fragment.carTypeSpinner get() = find<AppCompatSpinner>(R.id.carTypeSpinner)
val Fragment.saveBtn get() = find<Button>(R.id.saveBtn)
