/*
 * Loads, downsizes, rotates and writes image files as Android Bitmaps. createBitmapFromPath reads
 * an image's bounds and fits them inside a square of requestSize pixels. It then decodes with a
 * sample size from calculateInSampleSize, redraws the result at the exact target size and turns it
 * by the file's EXIF orientation. compressPhoto runs that at 1024 pixels, writes the result to a
 * fresh temporary PNG and deletes the source file. rotateBitmap and
 * fixRotationBitmapInSomeVersions rotate an existing bitmap, and saveToFile writes a bitmap as
 * PNG.
 */
package com.briritia.tandemtrack.utilits;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import me.pelmetia.extension.BitmapKt;

public class BitmapUtils {
    @Nullable
    public static Bitmap createBitmapFromPath(@NonNull String url, int requestSize) {
        Bitmap decodedBitmap = null;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap scaledBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile yields null even on success and only fills
        // outWidth and outHeight, so the stream read below always runs and reads the bounds again.
        options.inJustDecodeBounds = true;
        decodedBitmap = BitmapFactory.decodeFile(url, options);
        if (decodedBitmap == null) {
            try {
                InputStream is = new FileInputStream(url);
                BitmapFactory.decodeStream(is, null, options);
                is.close();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        // Negative sizes mean the bounds could not be read, so a full decode supplies the
        // dimensions instead; a file that cannot be decoded at all gives null.
        if (actualWidth < 0 || actualHeight < 0) {
            Bitmap images = BitmapFactory.decodeFile(url);
            if (images == null) return null;
            actualWidth = images.getWidth();
            actualHeight = images.getHeight();
        }

        float imgRatio = actualWidth / (float) actualHeight;
        // maxRatio is 1 for any positive requestSize, so the tests below compare the image against
        // a square box.
        float maxRatio = requestSize / (float) requestSize;

        // Only an image larger than the box on either side is shrunk, and its aspect ratio is
        // kept: 4000x3000 with requestSize 1024 has imgRatio 1.333, takes the second branch and
        // becomes 1024x768, while 3000x4000 becomes 768x1024; smaller images keep their size.
        if (actualHeight > requestSize || actualWidth > requestSize) {
            if (imgRatio < maxRatio) {
                imgRatio = requestSize / (float) actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = requestSize;
            } else if (imgRatio > maxRatio) {
                imgRatio = requestSize / (float) actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = requestSize;
            } else {
                actualHeight = requestSize;
                actualWidth = requestSize;
            }
        }
        // The target size serves as the required size, so for 4000x3000 fitted to 1024x768 the
        // sample size is 4 and the decoder returns roughly 1000x750 pixels.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // The options object is reused for the full decode, so afterwards outWidth and outHeight
        // describe the sampled bitmap rather than the file.
        options.inTempStorage = new byte[16 * 1024];

        try {
            decodedBitmap = BitmapFactory.decodeFile(url, options);
            if (decodedBitmap == null) {
                try {
                    InputStream is = new FileInputStream(url);
                    decodedBitmap = BitmapFactory.decodeStream(is, null, options);
                    is.close();
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        // Neither decode gave pixels, or memory ran out: there is nothing to draw.
        if (decodedBitmap == null) return null;
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }

        // Because options now holds the decoded size, these ratios stretch the sampled bitmap onto
        // the exact target: 1024/1000 and 768/750 both give 1.024.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, 0, 0);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // FILTER_BITMAP_FLAG smooths the scaled pixels instead of picking the nearest ones.
        canvas.drawBitmap(decodedBitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        ExifInterface exif;
        try {
            exif = new ExifInterface(url);
            // A missing or undefined orientation leaves the matrix as identity, so the image stays
            // unrotated; a turn of 90 or 270 swaps its width and height.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
           e.printStackTrace();
        }

        return scaledBitmap;
    }

    /**
     * Starts from the smaller of the rounded height and width ratios, then raises the divisor
     * until the sampled pixel count is at most twice the requested area. With 4000x3000 against
     * 1024x768 both ratios round to 4, and 12,000,000 / 16 = 750,000 is already under the cap of
     * 1,572,864, so 4 is returned.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            if (inSampleSize > widthRatio) {
                inSampleSize = widthRatio;
            }
        }
        float totalPixels = width * height;
        float totalReqPixelsCap = (reqWidth * reqHeight) * 2;
        // A sample size of n divides each side by n, hence the division of the pixel count by its
        // square.
        while ((totalPixels / ((float) inSampleSize * (float) inSampleSize)) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * Returns a new filtered bitmap turned clockwise by angle degrees; createBitmap moves the
     * result so it fits, and 90 or 270 swaps the width and height.
     */
    public static Bitmap rotateBitmap(final Bitmap sourceBitmap, final int angle) {
        // input image dimensions
        final int inputW = sourceBitmap.getWidth();
        final int inputH = sourceBitmap.getHeight();
        // calculate the necessary transformation for the matrix
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // use the matrix to create a new bitmap
        return Bitmap.createBitmap(sourceBitmap, 0, 0, inputW, inputH, matrix, true);
    }

    /**
     * Rotates the bitmap to match the EXIF orientation stored at srcImgPath. For a file with no
     * orientation tag, it also turns the bitmap by 90 degrees when the device manufacturer equals
     * one fixed string. Other values, such as flips, return the bitmap unchanged, and an
     * unreadable file throws IOException.
     */
    public static Bitmap fixRotationBitmapInSomeVersions(@NonNull final String srcImgPath, @NonNull Bitmap bitmap) throws IOException {
        Log.d("BITMAP", "fixRotationBitmapInSomeVersions");
        ExifInterface ei = new ExifInterface(srcImgPath);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        Log.d("BITMAP", "orientation: " + orientation);
        switch (orientation) {
            case ExifInterface.ORIENTATION_UNDEFINED:
                final String deviceManufacturer = Build.MANUFACTURER;
                Log.d("BITMAP", "ORIENTATION_UNDEFINED, manufacturer: " + deviceManufacturer);
                // TextUtils.equals treats a null manufacturer as unequal instead of throwing.
                if (TextUtils.equals(deviceManufacturer, "samsung")) {
                    Log.d("BITMAP", "ORIENTATION_ROTATE_90");
                    bitmap = rotateBitmap(bitmap, 90);
                    break;
                }
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                Log.d("BITMAP", "ORIENTATION_ROTATE_90");
                bitmap = rotateBitmap(bitmap, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                Log.d("BITMAP", "ORIENTATION_ROTATE_180");
                bitmap = rotateBitmap(bitmap, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                Log.d("BITMAP", "ORIENTATION_ROTATE_270");
                bitmap = rotateBitmap(bitmap, 270);
                break;
        }
        return bitmap;
    }

    @Nullable
    public static File saveToFile(Bitmap bitmap, String filePath) {
        File file = null;
        FileOutputStream out = null;
        try {
            file = new File(filePath);
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Shrinks the photo to at most 1024 pixels on its longer side and writes it to a new temporary
     * .png whose name starts with the current time in milliseconds. It then deletes the original,
     * so callers must use the returned File from then on.
     */
    public static File compressPhoto(File photoFile) throws IOException {
        Bitmap bitmap = createBitmapFromPath(photoFile.getAbsolutePath(), 1024);
        File photo = File.createTempFile(String.valueOf(new Date().getTime()), ".png");
        String photoPath = photo.getPath();
        BitmapKt.saveToFile(bitmap, photoPath);
        // The delete runs only after the temporary file exists; an IOException from createTempFile
        // leaves the original in place.
        photoFile.delete();
        return photo;
    }
}
