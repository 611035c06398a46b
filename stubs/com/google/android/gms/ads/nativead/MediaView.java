// Stand-in for Google Mobile Ads' MediaView (the ads SDK's API is not served): a plain FrameLayout
// that would hold a native ad's main image or video.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {
    private ImageView.ScaleType imageScaleType;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        // Only stored in this stub; the SDK's MediaView scales its image with it.
        imageScaleType = scaleType;
    }
}
