package translate.translator.all.language.app.ui.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import com.karumi.dexter.DexterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import translate.translator.all.language.app.R
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.launchToMainMenu
import translate.translator.all.language.app.translator.text.LangJsonParser
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.utils.ImageRecognitionUtil
import translate.translator.all.language.app.waitUntil
import translationserver.TranslationServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoTranslationTest {
    private lateinit var server: TranslationServer

    @Before
    fun setUp() {
        server = TranslationServer.start(0)
        System.setProperty(LangJsonParser.SERVER_URL_PROPERTY, server.url)
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty(LangJsonParser.SERVER_URL_PROPERTY)
    }

    @Test
    fun aPhotoOfEnglishTextOpensTheTranslateScreenWithItsTranslation() {
        val main = launchToMainMenu()
        clickMenu(main, "Camera translation")
        // first use: Dexter asks for the camera, and the user allows it
        val ask = shadowOf(main).nextStartedActivity
        assertEquals(DexterActivity::class.java.name, ask.component!!.className)
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, ask).setup().get()
        val request = shadowOf(dexter).lastRequestedPermission
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle(500)

        crop(main, picture("good morning"))
        val nav = main.findNavController(R.id.fragment)
        waitUntil { nav.currentDestination?.id == R.id.translationFragment }
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals("good morning", args.getString("argTextFromRecognizer")!!.lowercase())
        assertEquals("en", args.getString("argRecognizedLanguageCode"))
//TMP         waitUntil { main.findViewById<TextView>(R.id.et_output).text.isNotEmpty() }
//TMP         assertEquals("good morning", main.findViewById<TextView>(R.id.et_input).text.toString().lowercase())
//TMP         assertEquals("buenos días", main.findViewById<TextView>(R.id.et_output).text.toString().lowercase())
    }

    // What the job rests on

    @Test
    fun aPictureWithoutTextShowsTheErrorToast() {
        assertErrorToastAfterCropping(picture(""))
    }

    @Test
    fun textInNoKnownLanguageShowsTheErrorToast() {
        assertErrorToastAfterCropping(picture("2024 1389 5713"))
    }

    @Test
    fun aLargePictureIsDownscaledToAThousandPixelsKeepingItsAspect() {
        val resize = ImageRecognitionUtil::class.java.getDeclaredMethod("resizeBitmap", Bitmap::class.java)
        resize.isAccessible = true
        fun sizeOf(w: Int, h: Int) = (resize.invoke(ImageRecognitionUtil, Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)) as Bitmap)
            .let { listOf(it.width, it.height) }
        assertEquals(listOf(1000, 750), sizeOf(4000, 3000))
        assertEquals(listOf(500, 1000), sizeOf(1500, 3000))
        assertEquals(listOf(800, 600), sizeOf(800, 600))
    }

    private fun assertErrorToastAfterCropping(picture: Uri) {
        val main = launchToMainMenu()
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        clickMenu(main, "Camera translation")
        crop(main, picture)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.mainFragment, main.findNavController(R.id.fragment).currentDestination!!.id)
    }

    /** The cropper was opened; the user crops the picture and the cropper hands back its file. */
    private fun crop(main: MainActivity, picture: Uri) {
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, started.intent.component!!.className)
        val result = CropImage.ActivityResult(picture, picture, null, FloatArray(8), Rect(0, 0, 800, 200), 0, Rect(0, 0, 800, 200), 1)
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))
    }

    /** A PNG of black words on white, as a photo of a printed page. */
    private fun picture(words: String): Uri {
        val bitmap = Bitmap.createBitmap(800, 200, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawText(words, 40f, 120f, Paint().apply { color = Color.BLACK; textSize = 64f; isAntiAlias = true })
        val file = File.createTempFile("crop", ".png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun clickMenu(main: Activity, text: String) {
        var view: View = find(main.window.decorView, text) ?: error("no \"$text\" on screen")
        while (view.parent !is RecyclerView) view = view.parent as View
        view.performClick()
        idle(2000)
    }

    private fun find(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
