// Stand-in for Google Mobile Ads' FullScreenContentCallback (the ads SDK's API is not served).
// No full-screen ad is ever loaded by this stand-in, so these events are never raised.
package com.google.android.gms.ads;

/**
 * The SDK's class also has onAdImpression, which this stub lacks.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdClicked() {
    }
}
