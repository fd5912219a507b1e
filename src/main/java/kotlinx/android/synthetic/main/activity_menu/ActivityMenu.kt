// Stands in for the view accessors that kotlin-android-extensions generated for layout/activity_menu.xml.
package kotlinx.android.synthetic.main.activity_menu

import android.app.Activity
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.briritia.tandemtrack.R

/**
 * Each accessor repeats the lookup on every read, with no caching. The !! throws a
 * NullPointerException when the id is not in the activity's current content view, for example
 * before setContentView.
 */
val Activity.drawerLayout: DrawerLayout get() = findViewById<DrawerLayout>(R.id.drawerLayout)!!
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
val Activity.headerLayout: LinearLayout get() = findViewById<LinearLayout>(R.id.headerLayout)!!
/**
 * profileImage is also declared for activity_profile in its own package. The import decides which
 * one applies, and both look up R.id.profileImage.
 */
val Activity.profileImage: ImageView get() = findViewById<ImageView>(R.id.profileImage)!!
val Activity.userPhotoBtn: Button get() = findViewById<Button>(R.id.userPhotoBtn)!!
val Activity.username: TextView get() = findViewById<TextView>(R.id.username)!!
val Activity.profileProgressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.profileProgressBar)!!
val Activity.loadingText: TextView get() = findViewById<TextView>(R.id.loadingText)!!
val Activity.recyclerViewNav: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerViewNav)!!
