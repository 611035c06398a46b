/*
 * After a 100 ms delay, moves the window back inside the display if its right or bottom edge would
 * reach past it.
 */
package translate.translator.all.language.app.widget

import kotlinx.coroutines.delay

suspend fun showWindowCoroutine(service: TranslateWidgetService): Unit = with(service) {
    delay(100)
    // Example: width 1080, view 300, x 900 gives 1200, so x becomes 780.
    if (displayMetrics.widthPixels <= params.x + binding.root.width)
        params.x = displayMetrics.widthPixels - binding.root.width
    if (displayMetrics.heightPixels <= params.y + binding.root.height)
        params.y = displayMetrics.heightPixels - binding.root.height
}
