// Stand-in for Firebase ML Vision's cloud image labeler (a cloud service, not served; no package
// can replace it): a plain stand-in that labels a picture from its own pixels. Each pixel counts
// for the nearest named colour; a colour's label has as confidence its share of the pixels, and
// labels below the threshold are left out. Answers through a Task, off the main thread.
package com.google.firebase.ml.vision.label;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseVisionImageLabeler {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "image-labeler");
        t.setDaemon(true);
        return t;
    });

    private static final String[] NAMES = {
            "black", "white", "gray", "red", "orange", "yellow", "green", "cyan", "blue", "purple",
            "pink", "brown"
    };
    private static final int[] COLORS = {
            0x000000, 0xFFFFFF, 0x808080, 0xFF0000, 0xFF8000, 0xFFFF00, 0x00C000, 0x00FFFF,
            0x0000FF, 0x800080, 0xFFC0CB, 0x8B4513
    };

    private final float confidenceThreshold;

    public FirebaseVisionImageLabeler(float confidenceThreshold) {
        this.confidenceThreshold = confidenceThreshold;
    }

    public Task<List<FirebaseVisionImageLabel>> processImage(FirebaseVisionImage image) {
        // Unlike Firebase's cloud labeler, which sends the picture to a cloud service, the work
        // stays on this device, so the Task never fails for lack of a network.
        return Tasks.call(EXECUTOR, () -> label(image.getBitmap()));
    }

    private List<FirebaseVisionImageLabel> label(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] counts = new int[NAMES.length];
        for (int pixel : pixels) {
            counts[nearest(pixel)]++;
        }
        List<FirebaseVisionImageLabel> labels = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            float share = pixels.length == 0 ? 0f : (float) counts[i] / pixels.length;
            if (counts[i] > 0 && share >= confidenceThreshold) {
                labels.add(new FirebaseVisionImageLabel(NAMES[i], share));
            }
        }
        return labels;
    }

    private static int nearest(int pixel) {
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < COLORS.length; i++) {
            long dr = Color.red(pixel) - Color.red(COLORS[i]);
            long dg = Color.green(pixel) - Color.green(COLORS[i]);
            long db = Color.blue(pixel) - Color.blue(COLORS[i]);
            long distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }
}
