// Stand-in for EasyImage's DefaultCallback (pl.aprilapps.easyphotopicker), written for this app.
// Java, so that the app's overrides may declare the list as List or MutableList and the source as
// nullable or not.
package pl.aprilapps.easyphotopicker;

import java.io.File;
import java.util.List;

public abstract class DefaultCallback {

    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    public abstract void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type);
}
