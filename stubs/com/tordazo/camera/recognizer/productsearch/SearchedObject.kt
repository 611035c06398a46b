// Stand-in for the search result of the maker's camera and object-detection library
// (com.tordazo.camera.recognizer, a device library, not served): the searched object with the
// products found for it.
package com.tordazo.camera.recognizer.productsearch

import android.graphics.Bitmap
import android.graphics.Rect
import com.tordazo.camera.recognizer.objectdetection.DetectedObjectInfo

class SearchedObject(detectedObject: DetectedObjectInfo, val productList: List<Product>) {
    val objectThumbnail: Bitmap = detectedObject.bitmap
    val boundingBox: Rect = detectedObject.boundingBox
}
