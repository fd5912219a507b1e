// Stands in for the view accessors that kotlin-android-extensions generated for layout/activity_profile.xml.
package kotlinx.android.synthetic.main.activity_profile

import android.app.Activity
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.briritia.tandemtrack.R

/**
 * Same name, receiver and id as the activity_menu accessor. Importing both packages into one file
 * makes uses of profileImage ambiguous.
 */
val Activity.profileImage: ImageView get() = findViewById<ImageView>(R.id.profileImage)!!
val Activity.errorMessage: TextView get() = findViewById<TextView>(R.id.errorMessage)!!
val Activity.tablayout: TabLayout get() = findViewById<TabLayout>(R.id.tablayout)!!
val Activity.viewPager: ViewPager get() = findViewById<ViewPager>(R.id.viewPager)!!
/**
 * Looked up again on every read, so keep the result in a local when touching it many times in a
 * row.
 */
val Activity.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
