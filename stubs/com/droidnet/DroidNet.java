// Stand-in for the DroidNet connectivity library (not served): one shared instance built on the
// platform ConnectivityManager.
package com.droidnet;

import android.content.Context;
import android.net.ConnectivityManager;

public class DroidNet {
    private static DroidNet instance;

    private final ConnectivityManager connectivityManager;

    private DroidNet(Context context) {
        connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Builds the shared instance once, from the application context. */
    public static synchronized DroidNet init(Context context) {
        if (instance == null) {
            instance = new DroidNet(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized DroidNet getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DroidNet.init(context) must be called first");
        }
        return instance;
    }
}
