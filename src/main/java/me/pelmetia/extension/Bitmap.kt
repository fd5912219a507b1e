package me.pelmetia.extension

import android.graphics.Bitmap

import java.io.FileOutputStream

/**
 * Writes the bitmap to path as a PNG, replacing any file there. IO errors are thrown.
 */
fun Bitmap.saveToFile(path: String) {
    FileOutputStream(path).use {
        compress(Bitmap.CompressFormat.PNG, 100, it)
    }
}
