// Stands in for the view accessors that kotlin-android-extensions generated for layout/activity_order.xml.
package kotlinx.android.synthetic.main.activity_order

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.briritia.tandemtrack.R

/**
 * Like every accessor here, this calls findViewById on each read. The !! throws a
 * NullPointerException if the current content view lacks the id.
 */
val Activity.swipeLayout: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipeLayout)!!
val Activity.cityFrom: TextView get() = findViewById<TextView>(R.id.cityFrom)!!
val Activity.cityTo: TextView get() = findViewById<TextView>(R.id.cityTo)!!
val Activity.distance: TextView get() = findViewById<TextView>(R.id.distance)!!
val Activity.dateStarted: TextView get() = findViewById<TextView>(R.id.dateStarted)!!
val Activity.money: TextView get() = findViewById<TextView>(R.id.money)!!
val Activity.cargoDescrp: TextView get() = findViewById<TextView>(R.id.cargoDescrp)!!
val Activity.countDescrp: TextView get() = findViewById<TextView>(R.id.countDescrp)!!
val Activity.description: TextView get() = findViewById<TextView>(R.id.description)!!
/**
 * These are read as TextView. If the layout element with this id is of another type, the read
 * fails with a ClassCastException.
 */
val Activity.layoutCallClient: TextView get() = findViewById<TextView>(R.id.layoutCallClient)!!
val Activity.layoutCallManager: TextView get() = findViewById<TextView>(R.id.layoutCallManager)!!
val Activity.photoList: RecyclerView get() = findViewById<RecyclerView>(R.id.photoList)!!
/**
 * btnOrder is also declared as a Button for fragment_filter. These are separate properties in
 * different packages, and only the imported one is used.
 */
val Activity.btnOrder: LinearLayout get() = findViewById<LinearLayout>(R.id.btnOrder)!!
val Activity.btnOrderImage: ImageView get() = findViewById<ImageView>(R.id.btnOrderImage)!!
val Activity.btnOrderText: TextView get() = findViewById<TextView>(R.id.btnOrderText)!!
/**
 * The ids with the 2 suffix are distinct from btnOrder, btnOrderImage and btnOrderText. A read of
 * any of the six fails only when its own id is missing.
 */
val Activity.btnOrder2: LinearLayout get() = findViewById<LinearLayout>(R.id.btnOrder2)!!
val Activity.btnOrderImage2: ImageView get() = findViewById<ImageView>(R.id.btnOrderImage2)!!
val Activity.btnOrderText2: TextView get() = findViewById<TextView>(R.id.btnOrderText2)!!
