/*
 * Runs the app to its main menu under Robolectric and dumps that screen as text and as a PNG.
 */
package translate.translator.all.language.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (`mvn -q test -Dtest=AppRun`): starts the app from its launcher activity,
 * prints the texts on screen and writes a screenshot to target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class AppRun {
    @Test
    fun start() {
        val main = launchToMainMenu()
        show(main, "main-menu")
    }

    private fun show(activity: Activity, name: String) {
        println("== $name ==")
        screenTexts(activity).forEach { println("  $it") }
        val view = activity.window.decorView
        // The fixed w400dp-h800dp qualifiers give the decor view a size, and createBitmap throws
        // on a zero width or height.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // Native graphics mode is what makes this draw produce real pixels.
        view.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png")
        // The path is relative to the working directory, and the folder is created there if it is
        // missing.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }
}
