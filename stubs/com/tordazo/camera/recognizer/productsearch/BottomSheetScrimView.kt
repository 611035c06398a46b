// Stand-in for the result sheet's scrim of the maker's camera and object-detection library
// (com.tordazo.camera.recognizer, a device library, not served): dims the preview behind the sheet
// and shows the searched object's thumbnail just above the sheet. Sliding up from hidden, the
// thumbnail moves and grows from the object's box in the preview to that place.
package com.tordazo.camera.recognizer.productsearch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class BottomSheetScrimView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val scrimPaint = Paint().apply { color = 0x99000000.toInt() }
    private val thumbnailSize = 64 * resources.displayMetrics.density
    private val margin = 16 * resources.displayMetrics.density
    private var thumbnail: Bitmap? = null
    private val thumbnailRect = RectF()

    /** slideOffset runs from -1 (hidden) to 0 (collapsed). */
    fun updateWithThumbnailTranslateAndScale(
        thumbnail: Bitmap, collapsedStateHeight: Int, slideOffset: Float, srcThumbnailRect: RectF
    ) {
        this.thumbnail = thumbnail
        val end = restingRect(thumbnail, height - collapsedStateHeight)
        val progress = (slideOffset + 1).coerceIn(0f, 1f)
        thumbnailRect.set(
            srcThumbnailRect.left + (end.left - srcThumbnailRect.left) * progress,
            srcThumbnailRect.top + (end.top - srcThumbnailRect.top) * progress,
            srcThumbnailRect.right + (end.right - srcThumbnailRect.right) * progress,
            srcThumbnailRect.bottom + (end.bottom - srcThumbnailRect.bottom) * progress
        )
        invalidate()
    }

    /** The thumbnail keeps its size and follows the top of the sheet. */
    fun updateWithThumbnailTranslate(
        thumbnail: Bitmap, collapsedStateHeight: Int, slideOffset: Float, bottomSheet: View
    ) {
        this.thumbnail = thumbnail
        thumbnailRect.set(restingRect(thumbnail, bottomSheet.top))
        invalidate()
    }

    private fun restingRect(thumbnail: Bitmap, sheetTop: Int): RectF {
        val scale = thumbnailSize / maxOf(thumbnail.width, thumbnail.height)
        val bottom = sheetTop - margin
        return RectF(margin, bottom - thumbnail.height * scale, margin + thumbnail.width * scale, bottom)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), scrimPaint)
        thumbnail?.let { canvas.drawBitmap(it, null, thumbnailRect, null) }
    }
}
