// Stands in for the view accessors that kotlin-android-extensions generated for layout/activity_order_end.xml.
package kotlinx.android.synthetic.main.activity_order_end

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.Button
import com.briritia.tandemtrack.R

val Activity.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!
val Activity.btnAddPhoto: Button get() = findViewById<Button>(R.id.btnAddPhoto)!!
val Activity.acceptBtn: Button get() = findViewById<Button>(R.id.acceptBtn)!!
