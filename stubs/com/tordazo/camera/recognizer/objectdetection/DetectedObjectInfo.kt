// Stand-in for the detected-object record of the maker's object-detection library
// (com.tordazo.camera.recognizer, a device library, not served): the object's box in the frame
// and its picture cut from the frame.
package com.tordazo.camera.recognizer.objectdetection

import android.graphics.Bitmap
import android.graphics.Rect

class DetectedObjectInfo(val bitmap: Bitmap, val boundingBox: Rect)
