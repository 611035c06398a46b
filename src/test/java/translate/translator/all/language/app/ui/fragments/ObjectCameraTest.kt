/*
 * Tests the camera's object-labelling mode on the Translate screen. setUp draws a white picture
 * with a red square, writes it as a PNG to a temporary folder and names the file under
 * CameraSource.FRAME_FILE_PROPERTY. It also grants CAMERA and points translations at a
 * TranslationServer. The tests follow a label from the bottom sheet through its translation and
 * its buttons, the WorkflowModel state changes when the sheet is hidden, and SearchEngine
 * returning an empty list when labelling fails. Native graphics mode makes the Canvas drawing
 * produce real pixels.
 */
package translate.translator.all.language.app.ui.fragments

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.tordazo.camera.recognizer.camera.CameraSource
import com.tordazo.camera.recognizer.camera.WorkflowModel
import com.tordazo.camera.recognizer.camera.WorkflowModel.WorkflowState
import com.tordazo.camera.recognizer.objectdetection.DetectedObjectInfo
import com.tordazo.camera.recognizer.productsearch.Product
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowTextToSpeech
import translate.translator.all.language.app.R
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.launchToMainMenu
import translate.translator.all.language.app.texts
import translate.translator.all.language.app.translator.text.LangJsonParser
import translate.translator.all.language.app.ui.SearchEngine
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.ui.view.translatemode.TranslateMode
import translationserver.TranslationServer

/** The object camera (Translate screen, scanner mode): its "camera" sees a red square on white. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class ObjectCameraTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: TranslationServer

    @Before
    fun setUp() {
        server = TranslationServer.start(0)
        System.setProperty(LangJsonParser.SERVER_URL_PROPERTY, server.url)
        // The frame file is named before any launch, so the camera finds it when it starts.
        System.setProperty(CameraSource.FRAME_FILE_PROPERTY, redSquarePicture())
        // Granted up front, so the camera mode opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty(LangJsonParser.SERVER_URL_PROPERTY)
        System.clearProperty(CameraSource.FRAME_FILE_PROPERTY)
    }

    private fun redSquarePicture(): String {
        val picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)
        Canvas(picture).apply {
            drawColor(Color.WHITE)
            // The square runs from (110,70) to (210,170). That is 100 × 100 px centred in the 320
            // × 240 frame, since (110+210)/2 = 160 and (70+170)/2 = 120.
            drawRect(110f, 70f, 210f, 170f, Paint().apply { color = Color.RED })
        }
        val file = folder.newFile("frame.png")
        // PNG at quality 100 keeps the red and the white exact.
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    private fun openObjectCamera(): MainActivity {
        val main = launchToMainMenu()
        main.openTranslateScreen()
        main.findViewById<View>(R.id.translateModeButtons)
            .findViewWithTag<View>(TranslateMode.MODE_CAMERA_RECOGNIZER).tap()
        assertTrue(main.currentScreen() is CameraObjectTranslationFragment)
        return main
    }

    /**
     * Returns the visible texts of the bottom sheet in the order they appear on screen.
     */
    private fun MainActivity.sheetTexts(): List<String> = texts(findViewById(R.id.bottom_sheet))

    @Test
    fun theObjectIsLabelledAndTheLabelTranslatedIntoTheChosenLanguage() {
        val main = openObjectCamera()
        // the camera's own target-language button: Spanish
        main.findViewById<View>(R.id.btn_language_translate_to).tap()
        // The query "spa" filters the language list so the Spanish row is among the children that
        // clickRow searches.
        main.findViewById<SearchView>(R.id.et_search).setQuery("spa", false)
        main.findViewById<RecyclerView>(R.id.rv_bottom).clickRow("Spanish")
        assertEquals("English" to "Spanish", main.text(R.id.btn_language_translate_from) to main.text(R.id.btn_language_translate_to))

        waitFor("the label in Spanish") { "Rojo" in main.sheetTexts() }
        // the label in the source and the target language, under the English label and its confidence
        assertEquals(listOf("1 result", "red", "100%", "red", "Rojo"), main.sheetTexts())

        val row = main.findViewById<RecyclerView>(R.id.product_recycler_view).getChildAt(0)
        // bt3 is the copy button; the next steps show that bt2 speaks and bt1 shares.
        row.findViewById<View>(R.id.bt3).performClick()
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Rojo", clipboard.primaryClip!!.getItemAt(0).text)

        idle(1100)
        // The engine that was created last is started by hand before the speak button is pressed.
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        row.findViewById<View>(R.id.bt2).performClick()
        idle(200)
        assertEquals("Rojo", tts.lastSpokenText)

        idle(1100)
        row.findViewById<View>(R.id.bt1).performClick()
        // Share goes through a chooser whose wrapped intent carries the translated label.
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Rojo", share.getStringExtra(Intent.EXTRA_TEXT))

        // flip swaps the camera's languages
        main.findViewById<View>(R.id.btn_rotate_language).tap()
        assertEquals("Spanish" to "English", main.text(R.id.btn_language_translate_from) to main.text(R.id.btn_language_translate_to))
    }

    @Test
    fun hidingTheSheetSendsTheWorkflowBackToDetecting() {
        val main = openObjectCamera()
        // The WorkflowModel is taken from the current screen's ViewModel store; the test waits
        // until the first search has ended.
        val model = ViewModelProviders.of(main.currentScreen()).get(WorkflowModel::class.java)
        waitFor("the result sheet") { model.workflowState.value == WorkflowState.SEARCHED }
        val states = mutableListOf<WorkflowState>()
        model.workflowState.observeForever { states += it }
        // observeForever delivers the current value at once, so clearing the list keeps only the
        // states that come after the tap.
        states.clear()

        // Tapping the scrim hides the sheet.
        main.findViewById<View>(R.id.bottom_sheet_scrim_view).performClick()
        idle(1000)

        // the preview is live again, and the square is found again
        assertEquals(listOf(WorkflowState.DETECTING, WorkflowState.DETECTED), states.take(2))
    }

    @Test
    fun aFailedLabellingGivesAnEmptyList() {
        // A recycled bitmap can no longer be read, which makes the labelling fail.
        val recycled = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).apply { recycle() }

        // Dispatchers.Unconfined starts search on the test thread. getCompleted throws if the
        // result is not ready, so the idle(1000) before it must let the search finish.
        val result = CoroutineScope(Dispatchers.Unconfined).async {
            SearchEngine(RuntimeEnvironment.getApplication()).search(DetectedObjectInfo(recycled, Rect(0, 0, 10, 10)))
        }
        idle(1000)

        assertEquals(emptyList<Product>(), result.getCompleted())
    }
}
