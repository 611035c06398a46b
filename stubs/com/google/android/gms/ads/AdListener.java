// Stand-in for Google Mobile Ads' AdListener (the ads SDK's API is not served): banner and native
// load events.
package com.google.android.gms.ads;

/**
 * Load events only; the SDK's listener also reports clicks, opens, closes and impressions.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
