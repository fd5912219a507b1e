import android.app.Activity
import android.support.v4.app.Fragment
import pl.aprilapps.easyphotopicker.EasyImage

private const val CHOOSER_TITLE = "Выберите фото"

/**
 * Opens the EasyImage chooser (camera or gallery); the picked image comes back to the activity's
 * onActivityResult with type 0.
 */
fun Activity.showSelectorPhoto(activity: Activity = this) {
    EasyImage.openChooserWithGallery(activity, CHOOSER_TITLE, 0)
}

/**
 * Started from the fragment, so the fragment's onActivityResult gets the image with this type.
 */
fun Fragment.showSelectorPhoto(type: Int) {
    EasyImage.openChooserWithGallery(this, CHOOSER_TITLE, type)
}
