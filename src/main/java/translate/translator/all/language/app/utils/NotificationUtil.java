/*
 * Builds the broadcast PendingIntents for the notification buttons. Each intent carries the fixed
 * click action plus the button's view id as an extra, and the same id is passed as the request
 * code, so each button gets its own PendingIntent rather than one shared by every button.
 */
package translate.translator.all.language.app.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class NotificationUtil {

    public static final int ID_NOTIFI_MANAGER = 1000;

    public static final String EXTRA_BUTTON_CLICKED = "extra click button";

    public static final String ACTION_NOTIFICATION_BUTTON_CLICK = "acction click notification";

    private static NotificationUtil instance;

    public static synchronized NotificationUtil getInstance() {
        if (instance == null) {
            return new NotificationUtil();
        }
        return instance;
    }

    public PendingIntent onButtonNotificationClick(Context mContext, int id) {
        Intent mIntent = new Intent(ACTION_NOTIFICATION_BUTTON_CLICK);
        mIntent.putExtra(EXTRA_BUTTON_CLICKED, id);
        PendingIntent pendingIntent = getPendingIntentBroadcast(mContext, mIntent, id);
        return pendingIntent;
    }

    private static PendingIntent getPendingIntentBroadcast(Context context, Intent intent, int id) {
        // FLAG_IMMUTABLE exists only from API 23, so older devices get the same broadcast with no
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getBroadcast(context, id, intent, 0);
    }

}
