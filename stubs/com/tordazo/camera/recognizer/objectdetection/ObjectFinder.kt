// Stand-in helper for the maker's object-detection library (com.tordazo.camera.recognizer, a device
// library, not served): finds the objects in a frame. The background is the colour of the frame's
// top-left pixel; other pixels belong to objects, and touching ones (on a grid of up to 64 x 64
// cells) form one object, whose box is then fitted to its pixels.
package com.tordazo.camera.recognizer.objectdetection

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import kotlin.math.abs

internal object ObjectFinder {
    private const val GRID = 64
    private const val COLOUR_DISTANCE = 60

    /** Each object's box, largest first. */
    fun find(frame: Bitmap): List<Rect> {
        val width = frame.width
        val height = frame.height
        val background = frame.getPixel(0, 0)
        val cell = maxOf(1, (maxOf(width, height) + GRID - 1) / GRID)
        val cols = (width + cell - 1) / cell
        val rows = (height + cell - 1) / cell
        val inObject = BooleanArray(cols * rows) { i ->
            val x = minOf(width - 1, i % cols * cell + cell / 2)
            val y = minOf(height - 1, i / cols * cell + cell / 2)
            differs(frame.getPixel(x, y), background)
        }
        val seen = BooleanArray(inObject.size)
        val found = mutableListOf<Rect>()
        for (start in inObject.indices) {
            if (!inObject[start] || seen[start]) continue
            var left = cols
            var top = rows
            var right = -1
            var bottom = -1
            val queue = ArrayDeque(listOf(start))
            seen[start] = true
            while (queue.isNotEmpty()) {
                val i = queue.removeFirst()
                val c = i % cols
                val r = i / cols
                left = minOf(left, c)
                top = minOf(top, r)
                right = maxOf(right, c)
                bottom = maxOf(bottom, r)
                for ((nc, nr) in listOf(c - 1 to r, c + 1 to r, c to r - 1, c to r + 1)) {
                    val n = nr * cols + nc
                    if (nc in 0 until cols && nr in 0 until rows && inObject[n] && !seen[n]) {
                        seen[n] = true
                        queue.addLast(n)
                    }
                }
            }
            // The cells' area and one cell round it, so the fitted box takes in the object's edge.
            val area = Rect(
                maxOf(0, (left - 1) * cell), maxOf(0, (top - 1) * cell),
                minOf(width, (right + 2) * cell), minOf(height, (bottom + 2) * cell)
            )
            fit(frame, area, background)?.let { found += it }
        }
        return found.sortedByDescending { it.width() * it.height() }
    }

    /** The box of the object pixels in the area, or null when it holds none. */
    private fun fit(frame: Bitmap, area: Rect, background: Int): Rect? {
        val pixels = IntArray(area.width() * area.height())
        frame.getPixels(pixels, 0, area.width(), area.left, area.top, area.width(), area.height())
        val box = Rect(area.right, area.bottom, area.left - 1, area.top - 1)
        pixels.forEachIndexed { i, pixel ->
            if (differs(pixel, background)) {
                val x = area.left + i % area.width()
                val y = area.top + i / area.width()
                box.set(minOf(box.left, x), minOf(box.top, y), maxOf(box.right, x + 1), maxOf(box.bottom, y + 1))
            }
        }
        return if (box.right > box.left) box else null
    }

    private fun differs(pixel: Int, background: Int): Boolean =
        abs(Color.red(pixel) - Color.red(background)) +
            abs(Color.green(pixel) - Color.green(background)) +
            abs(Color.blue(pixel) - Color.blue(background)) > COLOUR_DISTANCE
}
