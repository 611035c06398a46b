// Stand-in for ML Kit's com.google.mlkit.common.model.DownloadConditions (ML Kit is not served):
// the app builds it with no condition set.
package com.google.mlkit.common.model;

public class DownloadConditions {

    private DownloadConditions() {
    }

    /**
     * Has no requireWifi or other conditions, unlike ML Kit's Builder.
     */
    public static class Builder {
        public DownloadConditions build() {
            return new DownloadConditions();
        }
    }
}
