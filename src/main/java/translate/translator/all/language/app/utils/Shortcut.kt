/*
 * Publishes three dynamic launcher shortcuts for the camera translator, conversation and
 * phrasebook on Android 7.1 and later. createShortCuts reads the localized labels and builds each
 * ShortcutInfo through createShortCut. Each shortcut's intents start LoadingActivity with
 * MainActivity on top, and the MainActivity intent carries one of the companion action strings, so
 * MainActivity can tell which feature was picked.
 */
package translate.translator.all.language.app.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import androidx.annotation.DrawableRes
import translate.translator.all.language.app.R
import translate.translator.all.language.app.ui.activities.LoadingActivity
import translate.translator.all.language.app.ui.activities.MainActivity

class Shortcut {
    /**
     * The API-level lint warning is silenced because the only caller checks N_MR1 first. The label
     * also serves as the shortcut id, so two equal titles would share one id.
     */
    @SuppressLint("NewApi")
    private fun Context.createShortCut(
        @DrawableRes drawableId: Int, nameShort: String, actionValue: String,
        activity: Activity
    ): ShortcutInfo {
        return ShortcutInfo
            .Builder(this, nameShort)
            .setShortLabel(nameShort)
            .setLongLabel(nameShort)
            .setIcon(Icon.createWithResource(this, drawableId))
            .setIntents(
                arrayOf(
                    Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, LoadingActivity::class.java)
                        .setFlags(0),
                    Intent(this, MainActivity::class.java).setAction(actionValue)
                )
            )
            .build()
    }

    fun createShortCuts(activity: Activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val scManager = activity.getSystemService(ShortcutManager::class.java)
                val conversationTitle = activity.getString(R.string.shortcut_conversation)
                val cameraTitle = activity.getString(R.string.shortcut_camera_translator)
                val phraseBookTitle = activity.getString(R.string.shortcut_phrasebook)
                // Assigning dynamicShortcuts replaces the whole dynamic set, so calling this again
                // does not add duplicates; any exception from this block is ignored.
                scManager.dynamicShortcuts = listOf(
                    activity.createShortCut(
                        R.drawable.ic_shortcut_camera_translator,
                        cameraTitle,
                        SHORTCUT_ACTION_CAMERA_TRANSLATOR,
                        activity
                    ),
                    activity.createShortCut(
                        R.drawable.ic_shortcut_converstion,
                        conversationTitle,
                        SHORTCUT_ACTION_CONVERSATION,
                        activity
                    ),

                    activity.createShortCut(
                        R.drawable.ic_shortcut_phrasebook,
                        phraseBookTitle,
                        SHORTCUT_ACTION_PHRASEBOOK,
                        activity
                    )
                )
            }
        } catch (_: Exception) {
        }
    }

    /**
     * MainActivity receives these as the action of the shortcut's last intent.
     */
    companion object {
        const val SHORTCUT_ACTION_PHRASEBOOK="SHORTCUT_ACTION_PHRASEBOOK"
        const val SHORTCUT_ACTION_CONVERSATION="SHORTCUT_ACTION_CONVERSATION"
        const val SHORTCUT_ACTION_CAMERA_TRANSLATOR ="SHORTCUT_ACTION_CAMERA_TRANSLATOR"
    }
}
