package com.alneza.detect.stub.device

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.util.Size
import androidx.camera.core.ImageCapture
import java.awt.Color
import java.awt.image.BufferedImage
import androidx.camera.lifecycle.ProcessCameraProvider
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import org.robolectric.annotation.Implementation
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/**
 * Stand-in for the camera, which this host lacks (registered for every Robolectric run in
 * robolectric.properties): ImageCapture.takePicture writes a generated 640x480 JPEG (a plain
 * grey-blue frame) to the file of the OutputFileOptions and reports it saved on the given
 * executor, so every camera screen (user-with-car photo, basic info, photos, components) runs
 * the code after the shot as written. Preview and binding stay CameraX's own; without a camera
 * (see [addBackCamera]) they just show nothing.
 */
@Implements(ImageCapture::class)
class ShadowImageCapture {

    @Implementation
    fun takePicture(
        outputFileOptions: ImageCapture.OutputFileOptions,
        executor: Executor,
        imageSavedCallback: ImageCapture.OnImageSavedCallback
    ) {
        val file = outputFileOptions.file!!
        file.parentFile?.mkdirs()
        ImageIO.write(cameraFrame(), "jpg", file)
        executor.execute { imageSavedCallback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(file))) }
    }
}

/** What the camera sees: a plain grey-blue 640x480 frame. */
internal fun cameraFrame(): BufferedImage = BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB).apply {
    createGraphics().apply {
        color = Color(96, 125, 160)
        fillRect(0, 0, 640, 480)
        dispose()
    }
}

/**
 * Gives the host one back camera for CameraX to find (a 640x480 sensor), for the screens that
 * refuse to run without one; binding it may still fail, which they tolerate.
 */
fun addBackCamera() {
    val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
    shadowOf(characteristics).apply {
        set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        // internal formats: BLOB (JPEG), IMPLEMENTATION_DEFINED (preview), YCbCr_420_888
        set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
            .addOutputSize(0x21, Size(640, 480)).addOutputSize(0x22, Size(640, 480)).addOutputSize(0x23, Size(640, 480))
            .build())
    }
    val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
    if (manager.cameraIdList.isEmpty()) shadowOf(manager).addCamera("0", characteristics)
    // CameraX keeps the cameras it found in an earlier test of this JVM: let it look again.
    ProcessCameraProvider.shutdown().get(10, TimeUnit.SECONDS)
}
