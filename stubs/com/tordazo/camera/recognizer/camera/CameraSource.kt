// Stand-in for the camera source of the maker's camera library (com.tordazo.camera.recognizer, a
// device library, not served). There is no camera here: the frames are read from the picture file
// named by the setting `camera.frame.file` (a Java system property, CameraSource.FRAME_FILE_PROPERTY).
// While the preview runs, the frame is handed to the frame processor every 100 ms on the main looper.
package com.tordazo.camera.recognizer.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException

class CameraSource(private val graphicOverlay: GraphicOverlay) {
    private val handler = Handler(Looper.getMainLooper())
    private var frameProcessor: FrameProcessor? = null
    private var frame: Bitmap? = null

    private val nextFrame = object : Runnable {
        override fun run() {
            val frame = frame ?: return
            // Posted first, so a processor that stops the preview also removes the next frame.
            handler.postDelayed(this, FRAME_INTERVAL_MS)
            frameProcessor?.process(frame)
        }
    }

    /** Opens the "camera": reads the picture and starts handing it on; returns the frame shown. */
    @Throws(IOException::class)
    internal fun start(): Bitmap {
        val path = System.getProperty(FRAME_FILE_PROPERTY)
            ?: throw IOException("no camera: $FRAME_FILE_PROPERTY is not set")
        val bytes = File(path).readBytes()
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        // Large pictures are read at about preview size.
        var sampleSize = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_FRAME_SIZE) sampleSize *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        val picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
            ?: throw IOException("cannot read the frame picture $path")
        frame = picture
        graphicOverlay.setImageSourceInfo(picture.width, picture.height)
        handler.removeCallbacks(nextFrame)
        handler.post(nextFrame)
        return picture
    }

    internal fun stop() {
        handler.removeCallbacks(nextFrame)
        frame = null
    }

    fun setFrameProcessor(processor: FrameProcessor) {
        frameProcessor?.stop()
        frameProcessor = processor
    }

    fun release() {
        stop()
        frameProcessor?.stop()
        frameProcessor = null
    }

    companion object {
        const val FRAME_FILE_PROPERTY = "camera.frame.file"
        private const val FRAME_INTERVAL_MS = 100L
        private const val MAX_FRAME_SIZE = 1280
    }
}
