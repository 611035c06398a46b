/*
 * Checks the app's dynamic launcher shortcuts from end to end. LoadingActivity is launched first
 * so that the shortcuts are published; each test then finds one shortcut by its label and starts
 * MainActivity with the last of that shortcut's intents. After onboarding it checks the navigation
 * destination reached, or, for the camera, the cropper activity started for a result.
 */
package translate.translator.all.language.app.utils

import android.Manifest
import android.content.pm.ShortcutManager
import androidx.navigation.findNavController
import com.canhub.cropper.CropImageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import translate.translator.all.language.app.R
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.passOnboarding
import translate.translator.all.language.app.ui.activities.LoadingActivity
import translate.translator.all.language.app.ui.activities.MainActivity

@RunWith(RobolectricTestRunner::class)
class ShortcutTest {
    @After
    fun tearDown() {
        // Koin's context is global, so it is stopped for the next test.
        stopKoin()
    }

    /** Opens the app as the launcher does for the shortcut with this label, and returns the screen it reaches. */
    private fun open(label: String): Int = start(label).findNavController(R.id.fragment).currentDestination!!.id

    private fun start(label: String): MainActivity {
        // Launching LoadingActivity is what leaves the dynamic shortcuts in ShortcutManager.
        Robolectric.buildActivity(LoadingActivity::class.java).setup()
        val shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager::class.java).dynamicShortcuts
        // single fails unless exactly one shortcut has this label.
        val intents = shortcuts.single { it.shortLabel == label }.intents
        // The first intent starts the app at LoadingActivity; the last one is the activity the
        // launcher puts on top, so MainActivity is built with it.
        assertEquals(LoadingActivity::class.java.name, intents.first().component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, intents.last()).setup().get()
        // Lets the start-up work finish before onboarding is passed.
        idle(1000)
        passOnboarding(main)
        return main
    }

    @Test
    fun conversationShortcutOpensTheConversation() {
        assertEquals(R.id.conversationFragment, open("Conversation"))
    }

    @Test
    fun phraseBookShortcutOpensThePhraseBook() {
        assertEquals(R.id.phraseBookFragment, open("Phrase book"))
    }

    @Test
    fun cameraShortcutOpensTheCropper() {
        // With the camera permission already granted, the shortcut can go straight on to the
        // cropper.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val main = start("Camera translator")
        // The cropper is started for a result, so its intent comes from the for-result queue.
        assertEquals(CropImageActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
    }
}
