// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (the ads SDK's API is not served).
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    /**
     * Gets no RewardItem in this stub, unlike the SDK's callback.
     */
    void onUserEarnedReward();
}
