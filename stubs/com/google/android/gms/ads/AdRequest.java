// Stand-in for Google Mobile Ads' AdRequest (the ads SDK's API is not served). No ad service is
// reached: every load that takes a request fails with ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

public class AdRequest {
    /** The request went through, but no ad was available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
