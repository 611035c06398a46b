// Stand-in for Google Mobile Ads' LoadAdError (the ads SDK's API is not served): the error every
// load in this stand-in fails with.
package com.google.android.gms.ads;

/**
 * No getResponseInfo in this stub, unlike the SDK's class.
 */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
