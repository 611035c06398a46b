// Stand-in for the camera preview view of the maker's camera library (com.tordazo.camera.recognizer,
// a device library, not served): shows the frame of its CameraSource (centre-cropped, as a camera
// preview fills its view) under its other children, such as the GraphicOverlay.
package com.tordazo.camera.recognizer.camera

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import java.io.IOException

class CameraSourcePreview(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val frameView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private var cameraSource: CameraSource? = null

    init {
        addView(frameView, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    @Throws(IOException::class)
    fun start(cameraSource: CameraSource) {
        this.cameraSource = cameraSource
        frameView.setImageBitmap(cameraSource.start())
    }

    /** The last frame stays shown, as a frozen preview. */
    fun stop() {
        cameraSource?.stop()
        cameraSource = null
    }
}
