package translate.translator.all.language.app.widget

import kotlinx.coroutines.delay

private suspend fun TranslateWidgetService.keepWindowOnScreen() {
    delay(100)
    // Clamps the window so its right and bottom edges stay within the display.
    if (getDisplayMetrics().widthPixels <= params.x + binding.root.width)
        params.x = getDisplayMetrics().widthPixels - binding.root.width
    if (getDisplayMetrics().heightPixels <= params.y + binding.root.height)
        params.y = getDisplayMetrics().heightPixels - binding.root.height
}
