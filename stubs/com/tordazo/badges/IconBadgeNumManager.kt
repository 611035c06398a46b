// Stand-in for the launcher badge library (a device feature, not served): it keeps the count and puts it
// on the notification as its number.
package com.tordazo.badges

import android.app.Notification
import android.content.Context

class IconBadgeNumManager {

    fun setIconBadgeNum(context: Context, notification: Notification, count: Int): Notification {
        notification.number = count
        return notification
    }

    companion object {
        var notificationsCount = 0

        fun clearNotificationsCount() {
            notificationsCount = 0
        }
    }
}
