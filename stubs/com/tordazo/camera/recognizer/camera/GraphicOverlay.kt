// Stand-in for the graphic overlay of the maker's camera library (com.tordazo.camera.recognizer, a
// device library, not served): draws the boxes of the detected objects over the preview, mapping
// frame coordinates to view coordinates the way the centre-cropped preview shows the frame.
package com.tordazo.camera.recognizer.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var imageWidth = 0
    private var imageHeight = 0
    private val boxes = mutableListOf<Rect>()
    private val boxPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.WHITE
    }

    internal fun setImageSourceInfo(width: Int, height: Int) {
        imageWidth = width
        imageHeight = height
    }

    internal fun setBoxes(found: List<Rect>) {
        boxes.clear()
        boxes.addAll(found)
        invalidate()
    }

    fun clear() {
        boxes.clear()
        invalidate()
    }

    fun translateRect(rect: Rect): RectF {
        if (imageWidth == 0 || imageHeight == 0) return RectF(rect)
        val scale = maxOf(width.toFloat() / imageWidth, height.toFloat() / imageHeight)
        val dx = (width - imageWidth * scale) / 2
        val dy = (height - imageHeight * scale) / 2
        return RectF(rect.left * scale + dx, rect.top * scale + dy, rect.right * scale + dx, rect.bottom * scale + dy)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        boxes.forEach { canvas.drawRect(translateRect(it), boxPaint) }
    }
}
