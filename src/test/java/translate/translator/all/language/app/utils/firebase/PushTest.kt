/*
 * Feeds two notification messages to FirebaseCloudMessagingService under Robolectric and checks
 * the result. Only one notification must remain, showing the newer title with a count of two.
 * IconBadgeNumManager's count must also be two, and tapping the notification must open
 * MainActivity. Koin is stopped after each test so its global context doesn't reach the next.
 */
package translate.translator.all.language.app.utils.firebase

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.tordazo.badges.IconBadgeNumManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import translate.translator.all.language.app.ui.activities.MainActivity

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    private fun message(title: String, body: String) = RemoteMessage(Bundle().apply {
        // Setting gcm.n.e to 1 marks the bundle as a notification message, so getNotification() is
        // non-null and carries the title and body set below.
        putString("gcm.n.e", "1")
        putString("gcm.n.title", title)
        putString("gcm.n.body", body)
    })

    @Test
    fun receivedMessagePostsANotificationThatOpensTheAppAndRaisesTheBadge() {
        assertEquals(0, IconBadgeNumManager.notificationsCount) // cleared at start
        val service = Robolectric.buildService(FirebaseCloudMessagingService::class.java).create().get()

        service.onMessageReceived(message("Hello", "A new word"))
        service.onMessageReceived(message("Hello again", "Another word"))

        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if the second message added a notification instead of replacing the
        // first.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Hello again", shown.extras.getString("android.title"))
        assertEquals(2, shown.number)
        assertEquals(2, IconBadgeNumManager.notificationsCount)
        val opens = shadowOf(shown.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component!!.className)
    }
}
