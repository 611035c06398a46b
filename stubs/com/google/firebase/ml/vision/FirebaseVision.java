// Stand-in for Firebase ML Vision's entry point (com.google.firebase.ml.vision, not served):
// hands out the text recognizer (backed by Debian's tesseract) and the cloud image labeler
// (a plain stand-in that labels a picture by its dominant colour).
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.label.FirebaseVisionCloudImageLabelerOptions;
import com.google.firebase.ml.vision.label.FirebaseVisionImageLabeler;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

public class FirebaseVision {
    private static final FirebaseVision INSTANCE = new FirebaseVision();

    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    public FirebaseVisionTextRecognizer getCloudTextRecognizer() {
        return new FirebaseVisionTextRecognizer();
    }

    public FirebaseVisionImageLabeler getCloudImageLabeler(FirebaseVisionCloudImageLabelerOptions options) {
        // Only the options' confidence threshold reaches the labeler in this stub.
        return new FirebaseVisionImageLabeler(options.getConfidenceThreshold());
    }
}
