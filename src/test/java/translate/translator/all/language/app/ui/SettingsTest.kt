/*
 * Tests the Settings screen reached from the launcher. It covers theme switching, the app
 * language, the rating dialog's two outcomes and the overlay translation switch with and without
 * the draw-over-apps permission. It also checks how a saved locale is read at launch. openSettings
 * keeps the ActivityController because a theme or language change recreates MainActivity.
 * controller.get() then gives the new instance, while a stored reference would still point to the
 * old one. tearDown restores the default night mode, which AppCompatDelegate holds statically
 * across tests, and stops Koin.
 */
package translate.translator.all.language.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.findNavController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import translate.translator.all.language.app.R
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.launchApp
import translate.translator.all.language.app.passOnboarding
import translate.translator.all.language.app.screenTexts
import translate.translator.all.language.app.ui.activities.LoadingActivity
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.widget.TranslateWidgetService
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class SettingsTest {
    @After
    fun tearDown() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        stopKoin()
    }

    /**
     * The launcher (as launchToMainMenu), the main menu's settings button, then the Settings screen. The controller is kept:
     * changing the theme or the language recreates the activity, and get() then gives the new one.
     */
    private fun openSettings(): ActivityController<MainActivity> {
        val loading = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        idle(3000)
        // MainActivity is built from the intent LoadingActivity recorded after its idle(3000), so
        // it starts with the intent a real launch gives it.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(loading).nextStartedActivity).setup()
        idle(1000)
        passOnboarding(main.get())
        main.get().findViewById<View>(R.id.btn_settings).performClick()
        idle(1000)
        assertEquals(R.id.settingFragment, main.get().findNavController(R.id.fragment).currentDestination!!.id)
        return main
    }

    @Test
    fun darkModeRowSwitchesTheNightModeAndTheTitle() {
        val controller = openSettings()
        val settings = controller.get()
        assertEquals("Dark mode", settings.findViewById<TextView>(R.id.mode_title).text.toString())

        // One click sets MODE_NIGHT_YES, which recreates the activity. The checked switch and the
        // Light mode title are therefore read from controller.get(), not from settings.
        settings.findViewById<View>(R.id.btn_dark_mode).performClick()
        idle(1000)

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val shown = controller.get()
        assertTrue(shown.findViewById<SwitchCompat>(R.id.night_node_switch).isChecked)
        assertEquals("Light mode", shown.findViewById<TextView>(R.id.mode_title).text.toString())
    }

    @Test
    fun choosingSpanishTurnsTheTextsSpanishAndEnglishBringsThemBack() {
        val controller = openSettings()
        chooseAppLanguage(controller, "Español")

        val shown = controller.get()
        // The choice is saved under current_locale in the Locale preferences and applied to the
        // configuration. The recreated activity stays on the Settings destination.
        assertEquals("es", shown.getSharedPreferences("Locale", Context.MODE_PRIVATE).getString("current_locale", null))
        assertEquals("es", shown.resources.configuration.locales[0].language)
        assertEquals(R.id.settingFragment, shown.findNavController(R.id.fragment).currentDestination!!.id)
        assertEquals("Español", shown.findViewById<TextView>(R.id.lang_name).text.toString())
        // The Settings row and the main menu's phrase book row both show Spanish texts, so the
        // change reaches beyond Settings.
        assertTrue(screenTexts(shown).contains("Valóranos"))

        shown.findViewById<View>(R.id.btn_back).performClick()
        idle(1000)
        assertTrue(screenTexts(shown).contains("Libro de frases"))

        shown.findViewById<View>(R.id.btn_settings).performClick()
        idle(1000)
        // Switching back to English again recreates the activity, so its texts are read through
        // the controller.
        chooseAppLanguage(controller, "English")
        assertEquals("English", controller.get().findViewById<TextView>(R.id.lang_name).text.toString())
        assertTrue(screenTexts(controller.get()).contains("Rate us"))
    }

    /** Settings' App language row, then the language named in its own language. */
    private fun chooseAppLanguage(controller: ActivityController<MainActivity>, name: String) {
        controller.get().findViewById<View>(R.id.btn_change_lang).performClick()
        idle(500)
        // The choices are an AlertDialog's ListView whose item texts are each language's own name,
        // matched exactly; first fails the test if none matches.
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == name }
        // getChildAt(position) takes the item's child at the same index as its position, which
        // holds while the list shows from its first item.
        list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
        idle(1000)
    }

    @Test
    fun twoStarsLeadToContactUs() {
        val settings = openSettings().get()
        // Two stars in Settings lead to Contact us, as they do from the main menu prompt.
        rate(settings, 2)
        assertEquals(R.id.contactUsFragment, settings.findNavController(R.id.fragment).currentDestination!!.id)
    }

    // The rules the rating rests on.

    @Test
    fun fiveStarsStartTheStoreIntent() {
        val settings = openSettings().get()
        // Five stars start an ACTION_VIEW intent for this package's store page and leave Settings
        // as the current screen.
        rate(settings, 5)
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=${settings.packageName}", intent.dataString)
        assertEquals(R.id.settingFragment, settings.findNavController(R.id.fragment).currentDestination!!.id)
    }

    private fun rate(settings: Activity, stars: Int) {
        // The stars are set directly on the RatingBar before send, and the dialog must have closed
        // afterwards.
        settings.findViewById<View>(R.id.btn_rate).performClick()
        idle(500)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RatingBar>(R.id.rating_bar).rating = stars.toFloat()
        dialog.findViewById<View>(R.id.btn_send).performClick()
        idle(1000)
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun overlaySwitchStartsTheWidgetWithThePermissionAndStopsItWhenTurnedOff() {
        // With the permission granted, the click starts TranslateWidgetService. Other services may
        // start first, so recorded starts are read until that one; first fails if the sequence
        // reaches null without it.
        ShadowSettings.setCanDrawOverlays(true)
        val settings = openSettings().get()
        val app = shadowOf(settings.application)
        settings.findViewById<View>(R.id.btn_overlay_translate).performClick()
        idle(500)
        assertEquals(TranslateWidgetService::class.java.name, generateSequence { app.nextStartedService }
            .first { it.component?.className == TranslateWidgetService::class.java.name }.component!!.className)

        // Setting isChecked, not clicking the row, must stop the service, so the switch's own
        // change must trigger the stop.
        settings.findViewById<SwitchCompat>(R.id.switch_overlay_translate).isChecked = false
        assertEquals(TranslateWidgetService::class.java.name, app.nextStoppedService.component!!.className)
    }

    @Test
    fun overlaySwitchWithoutThePermissionOpensTheSystemOverlaySettings() {
        val settings = openSettings().get()
        // Without the permission, the click opens the system screen that grants drawing over other
        // apps.
        settings.findViewById<View>(R.id.btn_overlay_translate).performClick()
        idle(500)
        val request = shadowOf(settings).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.action)

        // the user comes back without allowing it: no widget, and the switch is off again
        shadowOf(settings).receiveResult(request, Activity.RESULT_CANCELED, null)
        idle(500)
        val app = shadowOf(settings.application)
        // The sequence ends at null once no starts remain, so firstOrNull gives null when the
        // widget never started.
        assertEquals(null, generateSequence { app.nextStartedService }
            .firstOrNull { it.component?.className == TranslateWidgetService::class.java.name })
        assertFalse(settings.findViewById<SwitchCompat>(R.id.switch_overlay_translate).isChecked)
    }

    @Test
    fun aSavedTraditionalChineseLocaleIsTaiwans() {
        // A saved zh-tw must become Locale.TAIWAN, language zh and country TW, in the
        // configuration of the launched app.
        RuntimeEnvironment.getApplication().getSharedPreferences("Locale", Context.MODE_PRIVATE)
            .edit().putString("current_locale", "zh-tw").commit()
        assertEquals(Locale.TAIWAN, launchApp().resources.configuration.locales[0])
    }
}
