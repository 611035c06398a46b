/*
 * Starts the quick-action notification service, checks that it goes to the foreground with its
 * notification and a single channel, and then sends the broadcast the notification's chat button
 * sends. Once the main looper has run, the service is expected to have started MainActivity with
 * the name of the chosen screen in an extra.
 */
package translate.translator.all.language.app.utils

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import translate.translator.all.language.app.R
import translate.translator.all.language.app.ui.activities.MainActivity

@RunWith(RobolectricTestRunner::class)
class ServiceManagerTest {
    @After
    fun tearDown() {
        // Koin's context is global, so it is stopped for the next test.
        stopKoin()
    }

    @Test
    fun quickActionNotificationOpensTheAppWithTheChosenScreen() {
        // Creates the service and delivers a start command with flags 0 and start id 1.
        val controller = Robolectric.buildService(ServiceManager::class.java).create().startCommand(0, 1)
        val service = controller.get()
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The service went to the foreground with the notification id NotificationUtil declares.
        assertEquals(NotificationUtil.ID_NOTIFI_MANAGER, shadowOf(service).lastForegroundNotificationId)
        assertEquals(1, shadowOf(manager).notificationChannels.size)

        // the chat button's broadcast, as its PendingIntent sends it
        service.sendBroadcast(
            Intent(NotificationUtil.ACTION_NOTIFICATION_BUTTON_CLICK)
                .putExtra(NotificationUtil.EXTRA_BUTTON_CLICKED, R.id.notification_chat)
        )
        // Runs the main looper, so the registered receiver handles the broadcast.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val opened = shadowOf(service).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        // The chat button leads to the conversation screen, named in the extra the app reads on
        // start.
        assertEquals("ConversationFragment", opened.getStringExtra(ServiceManager.EXTRA_ACTION_FROM_SERVICE))
        controller.destroy()
    }
}
