// Stands in for the view accessors that kotlin-android-extensions generated for layout/fragment_map.xml.
package kotlinx.android.synthetic.main.fragment_map

import android.support.v4.app.Fragment
import android.view.View
import android.widget.Button
import com.briritia.tandemtrack.R
import com.google.android.gms.maps.MapView

// As the generated accessors did, these look views up in the fragment's view and give null
// (a platform type, so no null check is inserted) once that view is gone, e.g. in onDestroy.
private fun <T : View> Fragment.find(id: Int) = java.util.Optional.ofNullable<T>(view?.findViewById<T>(id)).orElse(null)

val Fragment.mapView get() = find<MapView>(R.id.mapView)
val Fragment.btnMenu get() = find<Button>(R.id.btnMenu)
val Fragment.btnMyOrders get() = find<Button>(R.id.btnMyOrders)
val Fragment.btnFilter get() = find<Button>(R.id.btnFilter)
val Fragment.btnFreeSpace get() = find<Button>(R.id.btnFreeSpace)
