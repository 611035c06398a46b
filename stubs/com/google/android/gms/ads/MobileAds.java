// Stand-in for Google Mobile Ads' MobileAds (the ads SDK's API is not served). There is no SDK to
// start: initialize reports completion on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }

    public interface OnInitializationCompleteListener {
        /**
         * Takes no InitializationStatus, unlike the SDK's callback.
         */
        void onInitializationComplete();
    }
}
