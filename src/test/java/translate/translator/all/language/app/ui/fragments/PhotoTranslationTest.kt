/*
 * Tests turning a photo of text into a translation. The app starts the cropper for result; crop
 * answers it with a CropImage.ActivityResult that points at a PNG drawn by picture.
 * ImageRecognitionUtil then finds the text and its language, and the app opens translationFragment
 * with both as arguments and translates through a TranslationServer. The camera permission is
 * asked for in Dexter's own activity, which answerCameraRequest builds and answers. Other tests
 * cover the error toast, working offline, closing the app during recognition, and the private
 * resizeBitmap, which is reached by reflection.
 */
package translate.translator.all.language.app.ui.fragments

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageOptions
import com.karumi.dexter.DexterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import translate.translator.all.language.app.R
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.launchToMainMenu
import translate.translator.all.language.app.passOnboarding
import translate.translator.all.language.app.translator.text.LangJsonParser
import translate.translator.all.language.app.ui.activities.LoadingActivity
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.utils.ImageRecognitionUtil
import translate.translator.all.language.app.ui.dialog.ScanProgressDialog
import translate.translator.all.language.app.ui.view.translatemode.TranslateMode
import translate.translator.all.language.app.utils.AppPreferences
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
        // The saved pair is French → Spanish; the photo is English, so the screen must switch its
        // source to English while keeping Spanish as the target.
        savedLanguages("fr", "es")
        val main = launchToMainMenu()
        main.findViewById<RecyclerView>(R.id.rv_main_menu).clickRow("Camera translation")
        // first use: Dexter asks for the camera, and the user allows it
        answerCameraRequest(main, allow = true)

        crop(main, picture("good morning"))
        // The scan dialog shows while the text is being recognized.
        assertTrue(ShadowDialog.getLatestDialog() is ScanProgressDialog && ShadowDialog.getLatestDialog().isShowing)
        val nav = main.findNavController(R.id.fragment)
        waitFor("the Translate screen") { nav.currentDestination?.id == R.id.translationFragment }
        val args = nav.currentBackStackEntry!!.arguments!!
        // The recognized text and the detected language code arrive as navigation arguments.
        assertEquals("good morning", args.getString("argTextFromRecognizer"))
        assertEquals("en", args.getString("argRecognizedLanguageCode"))
        waitFor("the translation") { main.text(R.id.etOutput).isNotEmpty() }
        assertEquals("good morning", main.text(R.id.etInput))
        assertEquals("English", main.text(R.id.btn_first_lang))
        assertEquals("buenos días", main.text(R.id.etOutput))
    }

    @Test
    fun theTranslateScreensGalleryModeFillsTheInputWithThePhotosTextAndTranslatesIt() {
        savedLanguages("fr", "es")
        val main = launchToMainMenu()
        main.openTranslateScreen()
        mode(main, TranslateMode.MODE_STORAGE_DOCUMENT).tap()
        // In gallery mode the cropper offers the gallery but not the camera.
        assertEquals(true to false, sources(crop(main, picture("good morning"))))
        waitFor("the translation") { main.text(R.id.etOutput).isNotEmpty() }
        assertEquals("good morning", main.text(R.id.etInput))
        assertEquals("English", main.text(R.id.btn_first_lang))
        assertEquals("buenos días", main.text(R.id.etOutput))
    }

    @Test
    fun aPhotoWithTwoParagraphsGivesOneResultForItsWholeText() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val picture = picture("good morning", "thank you")
        val results = mutableListOf<Pair<String, String>>()
        // processingResult is called directly with a plain activity, with the picture given as
        // both the original and the cropped image. The callback collects every (text, language)
        // pair it receives.
        ImageRecognitionUtil.processingResult(activity, CropImage.ActivityResult(picture, picture, null, FloatArray(8), Rect(), 0, Rect(), 1)) { text, language ->
            results += text to language
        }
        waitUntil { results.isNotEmpty() }
        // The extra 2 s gives a second callback time to arrive, so the assert proves there is only
        // one, with both paragraphs joined by a newline.
        idle(2000)
        assertEquals(listOf("good morning\nthank you" to "en"), results)
    }

    @Test
    fun offlineThePhotosTextOpensTheTranslateScreenWithNoScanDialogLeftShowing() {
        val main = launchToMainMenu()
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        main.findViewById<RecyclerView>(R.id.rv_main_menu).clickRow("Camera translation")
        crop(main, picture("good morning"))
        // The network is dropped after the crop, while the recognition is still running.
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val nav = main.findNavController(R.id.fragment)
        waitFor("the Translate screen") { nav.currentDestination?.id == R.id.translationFragment }
        idle(2000)
        assertEquals("good morning", main.text(R.id.etInput))
        // No ScanProgressDialog may still be showing once the Translate screen is open.
        assertEquals(emptyList<Dialog>(), ShadowDialog.getShownDialogs().filter { it is ScanProgressDialog && it.isShowing })
    }

    @Test
    fun aPictureWithoutTextRecognizedAfterTheAppIsClosedIsDropped() {
        // Starting from LoadingActivity gives the intent it starts after its wait. Building
        // MainActivity from that intent keeps the controller, so the test can close the activity
        // later.
        val loading = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        idle(3000)
        val controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(loading).nextStartedActivity).setup()
        val main = controller.get()
        idle(1000)
        passOnboarding(main)
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        main.findViewById<RecyclerView>(R.id.rv_main_menu).clickRow("Camera translation")
        // An empty string draws nothing, so the picture holds no text.
        crop(main, picture(""))
        val scan = ShadowDialog.getLatestDialog()
        // The activity is closed while the recognition is still running.
        controller.pause().stop().destroy()
        waitUntil { !scan.isShowing }
        idle(500)
        // With the activity gone, no error toast may be shown.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    // What the job rests on

    @Test
    fun theTranslateScreensCameraModeOpensTheCropperOnTheCameraOnlyOnceTheCameraIsAllowed() {
        val main = launchToMainMenu()
        main.openTranslateScreen()
        mode(main, TranslateMode.MODE_CAMERA_DOCUMENT).tap()
        answerCameraRequest(main, allow = false)
        // the last thing started is the permission prompt, not the cropper
        assertNotEquals(CropImageActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component?.className)

        // Leaving the camera mode and coming back asks for the permission again.
        mode(main, TranslateMode.MODE_TEXT).tap()
        idle(1000)
        mode(main, TranslateMode.MODE_CAMERA_DOCUMENT).tap()
        answerCameraRequest(main, allow = true)
        // In camera mode the cropper offers the camera but not the gallery.
        assertEquals(false to true, sources(cropper(main)))
    }

    @Test
    fun aPictureWithoutTextShowsTheErrorToast() {
        assertErrorToastAfterCropping(picture(""))
    }

    @Test
    fun textInNoKnownLanguageShowsTheErrorToast() {
        // This text is meant to fall in no known language.
        assertErrorToastAfterCropping(picture("2024 1389 5713"))
    }

    @Test
    fun aLargePictureIsDownscaledToAThousandPixelsKeepingItsAspect() {
        // resizeBitmap is private in the ImageRecognitionUtil object, so it is invoked by
        // reflection on that object.
        val resize = ImageRecognitionUtil::class.java.getDeclaredMethod("resizeBitmap", Bitmap::class.java)
        resize.isAccessible = true
        fun sizeOf(w: Int, h: Int) = (resize.invoke(ImageRecognitionUtil, Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)) as Bitmap)
            .let { listOf(it.width, it.height) }
        // The longer side is capped at 1000 px and the other side keeps the ratio: 4000 × 3000 →
        // 1000 × 750 and 1500 × 3000 → 500 × 1000, while 800 × 600 is left as it is.
        assertEquals(listOf(1000, 750), sizeOf(4000, 3000))
        assertEquals(listOf(500, 1000), sizeOf(1500, 3000))
        assertEquals(listOf(800, 600), sizeOf(800, 600))
    }

    private fun assertErrorToastAfterCropping(picture: Uri) {
        val main = launchToMainMenu()
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        main.findViewById<RecyclerView>(R.id.rv_main_menu).clickRow("Camera translation")
        crop(main, picture)
        // Waits for any toast, then checks its text and that the app stayed on the main menu.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.mainFragment, main.findNavController(R.id.fragment).currentDestination!!.id)
    }

    /** The languages chosen in an earlier session, as the app stores them. */
    private fun savedLanguages(from: String, to: String) {
        val preferences = AppPreferences(RuntimeEnvironment.getApplication())
        preferences.setLanguage(AppPreferences.KEY_LANGUAGE_FROM, from)
        preferences.setLanguage(AppPreferences.KEY_LANGUAGE_TO, to)
    }

    private fun mode(main: MainActivity, mode: TranslateMode): View =
        main.findViewById<View>(R.id.translateModeButtons).findViewWithTag(mode)

    /** Dexter asks for the camera in its own activity, and the user answers. */
    private fun answerCameraRequest(main: MainActivity, allow: Boolean) {
        // The permission request must be the next started activity, and it must be Dexter's.
        val ask = shadowOf(main).nextStartedActivity
        assertEquals(DexterActivity::class.java.name, ask.component!!.className)
        // Built from the same intent, so Dexter makes the request itself and the shadow records
        // it.
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, ask).setup().get()
        val request = shadowOf(dexter).lastRequestedPermission
        // The grant is recorded before the answer is delivered, so later permission checks agree
        // with that answer.
        if (allow) shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        val answer = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(answer))
        idle(500)
    }

    /** The cropper the app opened, as the intent it started. */
    private fun cropper(main: MainActivity): Intent {
        // Consumes the next activity started for result and fails unless it is the cropper.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, started.intent.component!!.className)
        return started.intent
    }

    /** Whether the cropper offers the gallery and the camera. */
    private fun sources(cropper: Intent): Pair<Boolean, Boolean> =
        cropper.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE)!!.getParcelable<CropImageOptions>(CropImage.CROP_IMAGE_EXTRA_OPTIONS)!!
            .let { it.imageSourceIncludeGallery to it.imageSourceIncludeCamera }

    /** The user crops the picture in the cropper the app opened, and the cropper hands back its file. */
    private fun crop(main: MainActivity, picture: Uri): Intent {
        val intent = cropper(main)
        // The 800 × 200 rect covers a one-paragraph picture.
        val result = CropImage.ActivityResult(picture, picture, null, FloatArray(8), Rect(0, 0, 800, 200), 0, Rect(0, 0, 800, 200), 1)
        // Returned as the cropper returns it: RESULT_OK with the result under
        // CROP_IMAGE_EXTRA_RESULT.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))
        return intent
    }

    /** A PNG of black words on white, as a photo of a printed page: one paragraph per string. */
    private fun picture(vararg paragraphs: String): Uri {
        // Each paragraph gets a 200 px band; with two paragraphs the picture is 800 × 400 and the
        // baselines sit at y = 120 and 320.
        val bitmap = Bitmap.createBitmap(800, 200 * paragraphs.size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        paragraphs.forEachIndexed { i, words ->
            canvas.drawText(words, 40f, 120f + 200 * i, Paint().apply { color = Color.BLACK; textSize = 64f; isAntiAlias = true })
        }
        // The picture goes to a temporary file and is passed on as a file Uri.
        val file = File.createTempFile("crop", ".png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }
}
