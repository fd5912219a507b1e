// Stand-in for EasyImage (pl.aprilapps.easyphotopicker), written for this app: starts the real
// camera / gallery chooser intents and turns their result into a File in the app's cache.
// The caller's type and the camera file are kept in SharedPreferences until the result comes back.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class EasyImage {

    public enum ImageSource { GALLERY, DOCUMENTS, CAMERA }

    // Lower 16 bits only, as FragmentActivity requires of request codes.
    private static final int REQ_CAMERA = 0x3A01;
    private static final int REQ_CHOOSER = 0x3A02;

    private static final String PREFS = "pl.aprilapps.easyphotopicker";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CAMERA_FILE = "camera_file";

    private EasyImage() {
    }

    public static void openCamera(Activity activity, int type) {
        Intent intent = cameraIntent(activity, type);
        activity.startActivityForResult(intent, REQ_CAMERA);
    }

    public static void openChooserWithGallery(Activity activity, String chooserTitle, int type) {
        activity.startActivityForResult(chooserIntent(activity, chooserTitle, type), REQ_CHOOSER);
    }

    public static void openChooserWithGallery(Fragment fragment, String chooserTitle, int type) {
        fragment.startActivityForResult(chooserIntent(fragment.requireContext(), chooserTitle, type), REQ_CHOOSER);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            DefaultCallback callback) {
        if (requestCode != REQ_CAMERA && requestCode != REQ_CHOOSER) return;
        Uri picked = data == null ? null : data.getData();
        if (activity == null) {
            ImageSource source = requestCode == REQ_CAMERA || picked == null ? ImageSource.CAMERA : ImageSource.GALLERY;
            callback.onImagePickerError(new IllegalStateException("No activity to read the picked image"), source, 0);
            return;
        }
        SharedPreferences prefs = prefs(activity);
        int type = prefs.getInt(KEY_TYPE, 0);
        String cameraPath = prefs.getString(KEY_CAMERA_FILE, null);
        prefs.edit().remove(KEY_CAMERA_FILE).apply();
        File cameraFile = cameraPath == null ? null : new File(cameraPath);
        // The chooser answers with a content Uri for a gallery pick, and with no Uri (or the
        // EXTRA_OUTPUT one) for a camera shot.
        boolean fromCamera = requestCode == REQ_CAMERA || picked == null
                || (cameraFile != null && Uri.fromFile(cameraFile).equals(picked));
        ImageSource source = fromCamera ? ImageSource.CAMERA : ImageSource.GALLERY;

        // A result other than RESULT_OK ends here with no callback, unlike EasyImage, which
        // reports it through the callback's onCanceled; this stub's DefaultCallback has no such
        // method.
        if (resultCode != Activity.RESULT_OK) {
            if (cameraFile != null && cameraFile.length() == 0) cameraFile.delete();
            return;
        }
        try {
            File file;
            if (fromCamera) {
                file = cameraResult(cameraFile, data);
            } else {
                file = copyToCache(activity, picked);
                if (cameraFile != null && cameraFile.length() == 0) cameraFile.delete();
            }
            List<File> files = new ArrayList<>();
            files.add(file);
            callback.onImagesPicked(files, source, type);
        } catch (Exception e) {
            callback.onImagePickerError(e, source, type);
        }
    }

    private static Intent cameraIntent(Context context, int type) {
        File dir = new File(context.getCacheDir(), "pictures");
        dir.mkdirs();
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        prefs(context).edit()
                .putInt(KEY_TYPE, type)
                .putString(KEY_CAMERA_FILE, file.getAbsolutePath())
                .apply();
        // The camera is given a file: Uri in this stub, whereas EasyImage hands it a content Uri
        // from its own FileProvider.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
    }

    private static Intent chooserIntent(Context context, String chooserTitle, int type) {
        Intent camera = cameraIntent(context, type);
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooser = Intent.createChooser(gallery, chooserTitle);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        return chooser;
    }

    /** The camera wrote to the EXTRA_OUTPUT file; apps that ignore it return a thumbnail instead. */
    private static File cameraResult(File file, Intent data) throws IOException {
        if (file == null) throw new IOException("No camera file was requested");
        if (file.length() > 0) return file;
        Bundle extras = data == null ? null : data.getExtras();
        Object thumbnail = extras == null ? null : extras.get("data");
        if (!(thumbnail instanceof Bitmap)) throw new IOException("The camera returned no picture");
        try (OutputStream out = new FileOutputStream(file)) {
            ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        File dir = new File(context.getCacheDir(), "pictures");
        dir.mkdirs();
        File file = new File(dir, "gallery_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("Cannot open " + uri);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        return file;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
