/*
 * Builds a path under the external pictures folder, or the internal files folder when that folder
 * is unavailable. The name is the current time to the millisecond plus PHOTO_EXTENSION. The file
 * itself is not created on disk.
 */
package com.alneza.detect.util

import android.content.Context
import android.os.Environment

import com.alneza.detect.config.PHOTO_EXTENSION

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A new, time-stamped photo file in the app's pictures folder.
 */
fun createImageFile(context: Context): File {
    val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
    val name = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(Date())
    return File(dir, name + PHOTO_EXTENSION)
}

/**
 * Both functions compile to a static createImageFile(Context) in the same class, so the extension
 * needs another JVM name to avoid a clash.
 */
@JvmName("createImageFileOf")
fun Context.createImageFile(): File = createImageFile(this)
