// Stands in for the view accessors that kotlin-android-extensions generated for layout/item_point.xml.
package kotlinx.android.synthetic.main.item_point.view

import android.view.View
import android.widget.TextView
import com.briritia.tandemtrack.R

val View.point_title: TextView get() = findViewById<TextView>(R.id.point_title)!!
val View.point_dt: TextView get() = findViewById<TextView>(R.id.point_dt)!!
val View.ip_devider: View get() = findViewById<View>(R.id.ip_devider)!!
