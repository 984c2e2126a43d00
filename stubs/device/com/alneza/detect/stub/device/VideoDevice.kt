/*
 * Stand-in for the device's video side, which this host lacks (registered in robolectric.properties):
 * - the display gives an attached SurfaceView its surface and tells the holder's callbacks, so a
 *   camera preview (the video recorder's view finder) and a VideoView (its own code) get going;
 * - the recorder (MediaRecorder) writes, on stop(), an MPEG-4 file to the output file the app set:
 *   its header (ftyp, moov/mvhd) holds the time recorded, there are no frames;
 * - the player (MediaPlayer) reads the duration from the mvhd header of a file or http source, so
 *   it plays such clips (Robolectric's player only plays sources it was told about).
 */
package com.alneza.detect.stub.device

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.VideoView
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.InputStream
import java.net.HttpCookie
import java.net.URL
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.util.DataSource

/** The display side of a SurfaceView. */
@Implements(SurfaceView::class)
open class ShadowDisplaySurfaceView : ShadowSurfaceView() {
    @RealObject
    private lateinit var view: SurfaceView
    private val displayHolder = DisplayHolder()

    @Implementation
    override fun getHolder(): SurfaceHolder = displayHolder

    @Implementation
    override fun onAttachedToWindow() {
        Handler(Looper.getMainLooper()).post { displayHolder.create(view.width, view.height) }
    }

    class DisplayHolder : ShadowSurfaceView.FakeSurfaceHolder() {
        private var surface: Surface? = null
        private val frame = Rect()

        fun create(width: Int, height: Int) {
            if (surface != null) return
            surface = Surface(SurfaceTexture(0))
            frame.set(0, 0, width, height)
            callbacks.toList().forEach {
                it.surfaceCreated(this)
                it.surfaceChanged(this, PixelFormat.OPAQUE, width, height)
            }
        }

        override fun getSurface(): Surface? = surface

        override fun getSurfaceFrame(): Rect = frame
    }
}

/** A VideoView runs its own code over the display's surface and the player below. */
@Implements(VideoView::class)
class ShadowDisplayVideoView : ShadowDisplaySurfaceView()

/** The recorder: Robolectric's keeps the settings; this one also writes the clip on stop(). */
@Implements(MediaRecorder::class)
class ShadowClipRecorder : ShadowMediaRecorder() {
    private var startedAt = 0L

    @Implementation
    override fun start() {
        super.start()
        startedAt = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun stop() {
        val file = File(outputPath)
        file.parentFile?.mkdirs()
        file.writeBytes(mp4((SystemClock.uptimeMillis() - startedAt).toInt()))
        super.stop()
    }
}

/** The player: a file or http source with an MPEG-4 header plays for the duration the header holds. */
@Implements(MediaPlayer::class)
class ShadowClipPlayer : ShadowMediaPlayer() {

    @Implementation
    override fun setDataSource(path: String) {
        learn(DataSource.toDataSource(path), path)
        super.setDataSource(path)
    }

    @Implementation
    override fun setDataSource(context: Context, uri: Uri, headers: Map<String, String>?, cookies: List<HttpCookie>?) {
        learn(DataSource.toDataSource(context, uri, headers, cookies), uri.toString())
        super.setDataSource(context, uri, headers, cookies)
    }

    private fun learn(source: DataSource, location: String) {
        if (getMediaInfo(source) != null) return
        val head = runCatching {
            val stream: InputStream = if (location.startsWith("http")) URL(location).openStream()
            else File(Uri.parse(location).path ?: location).inputStream()
            stream.use { it.readNBytes(64 * 1024) }
        }.getOrNull() ?: return
        mp4Duration(head)?.let { addMediaInfo(source, ShadowMediaPlayer.MediaInfo(it, 0)) }
    }

    companion object {
        @Resetter
        @JvmStatic
        fun reset() = ShadowMediaPlayer.resetStaticState()
    }
}

/** An MPEG-4 file of the given length in ms: ftyp and a movie header (mvhd, version 0, timescale 1000). */
fun mp4(durationMs: Int): ByteArray {
    val out = ByteArrayOutputStream()
    DataOutputStream(out).apply {
        writeInt(24); writeBytes("ftyp"); writeBytes("isom"); writeInt(0x200); writeBytes("isom"); writeBytes("mp41")
        writeInt(116); writeBytes("moov")
        writeInt(108); writeBytes("mvhd")
        writeInt(0) // version 0, no flags
        writeInt(0); writeInt(0) // creation, modification time
        writeInt(1000); writeInt(durationMs)
        writeInt(0x00010000); writeShort(0x0100); write(ByteArray(10)) // rate 1.0, volume 1.0, reserved
        intArrayOf(0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000).forEach { writeInt(it) } // unity matrix
        write(ByteArray(24)) // pre-defined
        writeInt(1) // next track id
    }
    return out.toByteArray()
}

/** The duration in ms from the first mvhd box of an MPEG-4 head, or null. */
fun mp4Duration(head: ByteArray): Int? {
    val at = String(head, Charsets.ISO_8859_1).indexOf("mvhd")
    if (at < 4 || at + 32 > head.size) return null
    val box = ByteBuffer.wrap(head, at + 4, head.size - at - 4)
    val version = box.get().toInt()
    box.position(box.position() + 3 + if (version == 1) 16 else 8)
    val timescale = box.int
    val duration = if (version == 1) box.long else box.int.toLong() and 0xffffffffL
    return if (timescale > 0) (duration * 1000 / timescale).toInt() else null
}
