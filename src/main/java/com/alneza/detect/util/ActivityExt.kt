/*
 * Extension helpers for activities. They start other activities through ActivityUtils, put a
 * titled header with a back action on the screen, build a preset image picker, and ask the user to
 * turn on location when it is off. Each @JvmName function gives the same helper a plain-argument
 * form for callers outside Kotlin.
 */
package com.alneza.detect.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.ActivityUtils
import com.alneza.detect.base.CustomHeaderAdapter
import com.alneza.detect.config.GlideEngine
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

fun Activity.startActivity(clz: Class<out Activity>) {
    ActivityUtils.startActivity(clz)
}

fun Activity.startActivity(clz: Class<out Activity>, options: Bundle?) {
    ActivityUtils.startActivity(clz, options)
}

/**
 * The JVM name is needed because this signature would clash with the extension overload above,
 * which compiles to (Activity, Class, Bundle).
 */
@JvmName("startActivityOf")
fun startActivity(activity: Activity, clz: Class<out Activity>, options: Bundle? = null) {
    // A null options value is replaced by an empty Bundle.
    ActivityUtils.startActivity(options ?: Bundle(), activity, clz)
}

inline fun <reified T : Activity> Activity.startActivity() = startActivity(T::class.java)

/**
 * Registers a TITLE header built from the title and back listener, sets it as the decor header,
 * and returns the LoadingHelper for further use.
 */
fun Activity.setTitleBar(title: String, onBackClick: View.OnClickListener): LoadingHelper {

    return LoadingHelper(
        this
    ).apply {
        register(ViewType.TITLE, CustomHeaderAdapter(onBackClick, title))
        setDecorHeader(ViewType.TITLE)
    }

}

@JvmName("setTitleBarOf")
fun setTitleBar(activity: Activity, title: String, clickListener: View.OnClickListener): LoadingHelper =
    activity.setTitleBar(title, clickListener)

/**
 * Returns the configured model without opening it, so the caller must launch it. It selects one
 * image from the gallery in a 4-column grid, compresses it and crops at 4:3.
 */
fun Activity.getImagePicker(): PictureSelectionModel {

    return PictureSelector.create(this)
        .openGallery(PictureMimeType.ofImage())
        .imageEngine(GlideEngine.createGlideEngine())
        .isSingleDirectReturn(true)
        .imageSpanCount(4)
        .selectionMode(PictureConfig.SINGLE)
        .previewImage(true)
        .isCamera(true)
        .isZoomAnim(true)
        .isGif(false)
        .compress(true)
        .enableCrop(false)
        .isCamera(false)
        .isEnableCrop(true)
        .withAspectRatio(4, 3)

}

@JvmName("getImagePickerOf")
fun getImagePicker(activity: Activity): PictureSelectionModel = activity.getImagePicker()

fun Activity.enableLocation() {

    // Only the network provider is checked; if it is on, no dialog is shown.
    val enabled =
        (getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    if (!enabled) {
        AlertDialog.Builder(this)
            .setMessage("需要打开系统定位开关")
            .setNegativeButton("退出") { _, _ ->
                ActivityUtils.finishAllActivities()
            }
            .setPositiveButton("去设置") { _, _ ->
                // 转到系统定位设置界面
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // Opens the system location settings as a new task.
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            .show()
    }
}
