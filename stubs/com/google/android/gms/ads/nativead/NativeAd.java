// Stand-in for Google Mobile Ads' NativeAd (the ads SDK's API is not served). Native loads in this
// stand-in always fail with no fill, so no NativeAd is ever created.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Only four assets in this stub; the SDK's NativeAd also has an icon, a star rating, destroy and
 * more.
 */
public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract List<Image> getImages();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
