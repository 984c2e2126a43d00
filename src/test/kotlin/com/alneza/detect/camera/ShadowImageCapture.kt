package com.alneza.detect.camera

import android.net.Uri
import androidx.camera.core.ImageCapture
import java.awt.Color
import java.awt.image.BufferedImage
import java.util.concurrent.Executor
import javax.imageio.ImageIO
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the camera, which this host lacks (registered for every Robolectric run in
 * robolectric.properties): ImageCapture.takePicture writes a generated 640x480 JPEG (a plain
 * grey-blue frame) to the file of the OutputFileOptions and reports it saved on the given
 * executor, so every camera screen (user-with-car photo, basic info, photos, components) runs
 * the code after the shot as written. Preview and binding stay CameraX's own; without a camera
 * they just show nothing.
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
        val image = BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color(96, 125, 160)
            fillRect(0, 0, 640, 480)
            dispose()
        }
        ImageIO.write(image, "jpg", file)
        executor.execute { imageSavedCallback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(file))) }
    }
}
