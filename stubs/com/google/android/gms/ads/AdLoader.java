// Stand-in for Google Mobile Ads' AdLoader (the ads SDK's API is not served): native ad loads.
// Every load fails with no fill, reported to the AdListener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                // Always no fill in this stub; the SDK's AdLoader requests an ad and may deliver
                // it.
                adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
            }
        });
    }

    public static class Builder {
        private AdListener adListener;

        /**
         * Context and ad unit are ignored in this stub.
         */
        public Builder(Context context, String adUnitId) {
        }

        /** No native ad is ever delivered, so the listener is never called. */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
