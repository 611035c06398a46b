/*
 * Runs a started service that shows a persistent foreground notification with a custom layout of
 * five shortcut buttons. On the first start command it stores itself in the static instance field,
 * creates the notification channel and posts the notification. Each button sends a
 * NotificationUtil broadcast that is caught by a receiver registered at runtime. The receiver maps
 * the button id to a fragment name and opens MainActivity with that name as an extra. A
 * shared-preference flag decides whether the notification is removed right after it is posted, and
 * onDestroy unregisters the receiver and clears the instance.
 */
package translate.translator.all.language.app.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import translate.translator.all.language.app.R;
import translate.translator.all.language.app.ui.activities.MainActivity;

public class ServiceManager extends Service {

    public static final String EXTRA_ACTION_FROM_SERVICE = "open_fragment_from_notif";

    private boolean restartService = true;
    /**
     * Assigned only in createNotificationChannel on API 26 and above, so on older devices
     * deleteViewNotification does nothing.
     */
    private NotificationManager mNotificationManager;

    //====shared preferences====
    private SharedPreferences mPrefs = null;
    private String sharedPreferencesName = "translator_5_preferences";
    /**
     * Key of the flag that keeps the notification visible; a missing value reads as true, so the
     * notification stays unless false was stored.
     */
    private String SHOW_HIDE_NOTIFICATION_MANAGER = "show hide notification manager";

    private static ServiceManager instance;

    public static ServiceManager getInstance() {
        return instance;
    }

    private static void setInstance(ServiceManager service) {
        ServiceManager.instance = service;
    }

    /**
     * mPrefs is set in onCreate, so this must not run before the service is created.
     */
    private Boolean isShowHideNotificationManager() {
        return mPrefs.getBoolean(SHOW_HIDE_NOTIFICATION_MANAGER, true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPrefs = getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Setup runs only while no instance is stored, so repeated start commands do not register
        // the receiver again or re-post the notification; START_STICKY asks the system to recreate
        // the service after it is killed.
        if (ServiceManager.getInstance() == null) {
            this.restartService = false;
            ServiceManager.setInstance(this);
            // On API 26+ the channel must exist before startForeground posts a notification on it.
            createNotificationChannel(this);
            updateNotification();
        }
        return START_STICKY;
    }


    public void createNotificationChannel(Context mContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = mContext.getString(R.string.app_name);
            mNotificationManager = (NotificationManager) mContext.getSystemService(Service.NOTIFICATION_SERVICE);
            // The channel id is the string "1000", the same id the builder in showNotification
            // uses.
            NotificationChannel notificationChannel = new NotificationChannel(NotificationUtil.ID_NOTIFI_MANAGER + "", name, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public Notification showNotification(Context mContext) {
        RemoteViews notificationLayout = new RemoteViews(mContext.getPackageName(), R.layout.layout_notification_manager);

        // The view id is both the extra the receiver switches on and the PendingIntent request
        // code.
        notificationLayout.setOnClickPendingIntent(R.id.notification_chat, NotificationUtil.getInstance().onButtonNotificationClick(mContext, R.id.notification_chat));
        notificationLayout.setOnClickPendingIntent(R.id.notification_scan, NotificationUtil.getInstance().onButtonNotificationClick(mContext, R.id.notification_scan));
        notificationLayout.setOnClickPendingIntent(R.id.notification_camera, NotificationUtil.getInstance().onButtonNotificationClick(mContext, R.id.notification_camera));
        notificationLayout.setOnClickPendingIntent(R.id.notification_translate, NotificationUtil.getInstance().onButtonNotificationClick(mContext, R.id.notification_translate));
        notificationLayout.setOnClickPendingIntent(R.id.notification_voice, NotificationUtil.getInstance().onButtonNotificationClick(mContext, R.id.notification_voice));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NotificationUtil.ACTION_NOTIFICATION_BUTTON_CLICK);
        // Unregistering first keeps repeated calls from registering the receiver twice; the
        // exception thrown when it was not registered is ignored.
        try {
            mContext.unregisterReceiver(receiver);
        } catch (Exception ignored) {

        }
        mContext.registerReceiver(receiver, intentFilter);

        Notification notification = new NotificationCompat.Builder(mContext, NotificationUtil.ID_NOTIFI_MANAGER + "")
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setCustomContentView(notificationLayout)
                .build();

        return notification;
    }

    public void updateNotification() {
        // The notification is always posted first, because the service is expected to call
        // startForeground after being started. If the preference is off, it is then removed
        // straight away.
        startForeground(NotificationUtil.ID_NOTIFI_MANAGER, showNotification(this));
        if (!isShowHideNotificationManager()) {
            deleteViewNotification();
        }
    }

    public void deleteViewNotification() {
        if (mNotificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // stopForeground(true) also removes the notification before its channel is
                    // deleted.
                    stopForeground(true);
                    mNotificationManager.deleteNotificationChannel(NotificationUtil.ID_NOTIFI_MANAGER + "");
                } catch (SecurityException e) {
                }
            }
            mNotificationManager.cancel(NotificationUtil.ID_NOTIFI_MANAGER);
        }
    }


    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String selectedFragment = "";
            // A missing extra yields -1 and matches no case, so selectedFragment stays empty and
            // MainActivity opens without a fragment extra.
            switch (intent.getIntExtra(NotificationUtil.EXTRA_BUTTON_CLICKED, -1)) {
                case R.id.notification_chat:
                    selectedFragment = "ConversationFragment";
                    break;
                case R.id.notification_scan:
                    selectedFragment = "objectDetectionFragment";
                    break;
                case R.id.notification_camera:
                    selectedFragment = "cameraFragment";
                    break;
                case R.id.notification_translate:
                    selectedFragment = "TranslationFragment";
                    break;
                case R.id.notification_voice:
                    selectedFragment = "voiceFragment";
                    break;
            }
            Toolbox.isAppOnForeground(context);
            openScreenFromNotification(selectedFragment);
            // ACTION_CLOSE_SYSTEM_DIALOGS collapses the notification shade so the opened screen is
            // visible.
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    };

    public void openScreenFromNotification(String selectedFragment) {
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a service context.
        // CLEAR_TOP brings an existing MainActivity to the front and finishes any activities above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // An empty name means no known button was matched.
        if (!selectedFragment.equals("")) {
            intent.putExtra(EXTRA_ACTION_FROM_SERVICE, selectedFragment);
        }
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The receiver may never have been registered if showNotification did not run, so the
            // failure is ignored.
            unregisterReceiver(receiver);
        } catch (Exception ignored) {

        }
        // Clearing the instance lets the next start command run the setup in onStartCommand again.
        setInstance(null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

}
