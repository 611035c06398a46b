// Stand-in for the multiple-objects processor of the maker's object-detection library
// (com.tordazo.camera.recognizer, a device library, not served): boxes every object in the frame
// and confirms the one nearest the centre of the frame.
package com.tordazo.camera.recognizer.objectdetection

import android.graphics.Bitmap
import android.graphics.Rect
import com.tordazo.camera.recognizer.camera.GraphicOverlay
import com.tordazo.camera.recognizer.camera.WorkflowModel

class MultiObjectProcessor(graphicOverlay: GraphicOverlay, workflowModel: WorkflowModel) :
    ObjectProcessorBase(graphicOverlay, workflowModel) {

    override fun choose(objects: List<Rect>, frame: Bitmap): Rect = objects.minBy {
        val dx = it.exactCenterX() - frame.width / 2f
        val dy = it.exactCenterY() - frame.height / 2f
        dx * dx + dy * dy
    }

    override fun shown(objects: List<Rect>, chosen: Rect): List<Rect> = objects
}
