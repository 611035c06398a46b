/*
 * Asks ActivityManager for the running processes and reports whether this app's main process is in
 * the foreground.
 */
package translate.translator.all.language.app.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class Toolbox {

    /**
     * True when one of this app's processes runs in the foreground.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // With no processes to report the list can be null, which reads as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process named exactly as the package counts, so a second process named
            // "<package>:remote" never matches.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
