// Stand-in for the prominent-object processor of the maker's object-detection library
// (com.tordazo.camera.recognizer, a device library, not served): boxes and confirms the largest
// object in the frame.
package com.tordazo.camera.recognizer.objectdetection

import android.graphics.Bitmap
import android.graphics.Rect
import com.tordazo.camera.recognizer.camera.GraphicOverlay
import com.tordazo.camera.recognizer.camera.WorkflowModel

class ProminentObjectProcessor(graphicOverlay: GraphicOverlay, workflowModel: WorkflowModel) :
    ObjectProcessorBase(graphicOverlay, workflowModel) {

    override fun choose(objects: List<Rect>, frame: Bitmap): Rect = objects.first()
}
