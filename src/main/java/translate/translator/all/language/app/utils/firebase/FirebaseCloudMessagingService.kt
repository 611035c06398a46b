/*
 * Receives Firebase Cloud Messaging callbacks and turns each incoming notification payload into a
 * local notification that opens MainActivity. A new token triggers initializeToken, which fetches
 * the current token and only writes it to the log. sendNotification builds the notification and
 * passes it through IconBadgeNumManager with an incremented shared counter. It then makes sure the
 * channel exists on Android 8.0 and later, and posts the notification.
 */
package translate.translator.all.language.app.utils.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.tordazo.badges.IconBadgeNumManager
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import translate.translator.all.language.app.R
import translate.translator.all.language.app.ui.activities.MainActivity

/**
 * Receive push notifications
 */
class FirebaseCloudMessagingService : FirebaseMessagingService() {
    /**
     * The token argument is not used; initializeToken requests the token again from
     * FirebaseMessaging and only logs it.
     */
    override fun onNewToken(token: String) {
        initializeToken(applicationContext)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Only messages with a notification payload are shown, and data-only messages fall
        // through. A missing title or body becomes the text "null" through toString.
        message.notification?.apply {
            sendNotification(title.toString(), body.toString())
        }
    }

    companion object {
        private const val CHANNEL_ID = "Firebase_channel"

        /**
         * Asks FCM for this device's registration token; without a network the request fails
         * quietly.
         */
        fun initializeToken(context: Context) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                Log.d(CHANNEL_ID, if (it.isSuccessful) "token ${it.result}" else "no token")
            }
        }
    }

    /**
     * Create and show a simple notification
     */
    private fun sendNotification(title: String, message: String) {
        val intent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        // Request code 0 and the same intent are used every time, so every notification shares one
        // PendingIntent. From API 23 it is immutable; before that, FLAG_UPDATE_CURRENT refreshes
        // the existing one.
        val pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                PendingIntent.getActivity(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            else PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val channelId = CHANNEL_ID

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setColor(ContextCompat.getColor(applicationContext, R.color.notification_color))
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notification = notificationBuilder.build()
        val badgeManager = IconBadgeNumManager()
        // The shared counter is incremented before use, so the first message passes 1 and the
        // third passes 3; nothing in this file lowers it.
        val badgedNotification = badgeManager.setIconBadgeNum(
            applicationContext,
            notification,
            ++IconBadgeNumManager.notificationsCount
        )

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                applicationContext.resources.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this on every message creates no duplicates.
            notificationManager.createNotificationChannel(channel)
        }

        // The id is fixed at 0, so a new message replaces the notification already shown instead
        // of adding another.
        notificationManager.notify(0, badgedNotification)
    }
}
