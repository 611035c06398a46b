// Stand-in helper for the maker's object-detection library (com.tordazo.camera.recognizer, a device
// library, not served): what both frame processors share. Each frame's objects are found
// (ObjectFinder) and boxed on the overlay; the chosen object is reported to the WorkflowModel as
// DETECTED, then confirming until it has stayed in view for CONFIRMATION_FRAMES frames. With no
// object in the frame the workflow is DETECTING.
package com.tordazo.camera.recognizer.objectdetection

import android.graphics.Bitmap
import android.graphics.Rect
import com.tordazo.camera.recognizer.camera.FrameProcessor
import com.tordazo.camera.recognizer.camera.GraphicOverlay
import com.tordazo.camera.recognizer.camera.WorkflowModel
import com.tordazo.camera.recognizer.camera.WorkflowModel.WorkflowState

abstract class ObjectProcessorBase(
    private val graphicOverlay: GraphicOverlay,
    private val workflowModel: WorkflowModel
) : FrameProcessor {
    private var lastFrame: Bitmap? = null
    private var objects: List<Rect> = emptyList()
    private var tracked: DetectedObjectInfo? = null
    private var framesSeen = 0

    /** The object to confirm among those found (largest first). */
    protected abstract fun choose(objects: List<Rect>, frame: Bitmap): Rect

    /** The boxes drawn on the overlay. */
    protected open fun shown(objects: List<Rect>, chosen: Rect): List<Rect> = listOf(chosen)

    override fun process(frame: Bitmap) {
        if (!workflowModel.isCameraLive) return
        // The same picture comes again and again: it is searched for objects once.
        if (frame !== lastFrame) {
            lastFrame = frame
            objects = ObjectFinder.find(frame)
        }
        if (objects.isEmpty()) {
            graphicOverlay.clear()
            tracked = null
            workflowModel.setWorkflowState(WorkflowState.DETECTING)
            return
        }
        val box = choose(objects, frame)
        graphicOverlay.setBoxes(shown(objects, box))
        val state = workflowModel.workflowState.value
        val current = tracked
        // A new object, or detection started again: confirmation starts over.
        if (current == null || current.boundingBox != box ||
            state == WorkflowState.NOT_STARTED || state == WorkflowState.DETECTING
        ) {
            tracked = DetectedObjectInfo(Bitmap.createBitmap(frame, box.left, box.top, box.width(), box.height()), box)
            framesSeen = 0
            workflowModel.setWorkflowState(WorkflowState.DETECTED)
            return
        }
        framesSeen++
        workflowModel.confirmingObject(current, minOf(1f, framesSeen.toFloat() / CONFIRMATION_FRAMES))
    }

    override fun stop() {
        lastFrame = null
        tracked = null
    }

    companion object {
        const val CONFIRMATION_FRAMES = 5
    }
}
