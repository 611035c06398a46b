// Stand-in for Google Mobile Ads' AdActivity (the ads SDK's API is not served): the activity
// full-screen ads are shown in. This stand-in never shows one.
package com.google.android.gms.ads;

import android.app.Activity;

/**
 * Empty in this stub; the SDK's AdActivity presents full-screen ads.
 */
public class AdActivity extends Activity {
}
