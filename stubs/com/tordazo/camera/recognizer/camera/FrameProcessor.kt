// Stand-in for the frame-processor type of the maker's camera library (com.tordazo.camera.recognizer,
// a device library, not served): what CameraSource hands each frame to.
package com.tordazo.camera.recognizer.camera

import android.graphics.Bitmap

interface FrameProcessor {
    fun process(frame: Bitmap)

    fun stop()
}
