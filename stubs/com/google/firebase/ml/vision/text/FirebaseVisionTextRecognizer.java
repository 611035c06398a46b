// Stand-in for Firebase ML Vision's cloud text recognizer (not served): hands the picture on to
// Debian's tesseract (package tesseract-ocr), run as a process off the main thread, and answers
// through a Task with what tesseract reads, one block per paragraph.
package com.google.firebase.ml.vision.text;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseVisionTextRecognizer {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "text-recognizer");
        t.setDaemon(true);
        return t;
    });

    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        return Tasks.call(EXECUTOR, () -> recognize(image.getBitmap()));
    }

    private static FirebaseVisionText recognize(Bitmap bitmap) throws IOException, InterruptedException {
        File png = File.createTempFile("ocr", ".png");
        try {
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Runs the tesseract program found on the path; where it is not installed, start()
            // throws and the Task fails, unlike Firebase's recognizer, which needs no program
            // installed.
            Process process = new ProcessBuilder("tesseract", png.getPath(), "stdout").start();
            String read = readAll(process.getInputStream());
            String errors = readAll(process.getErrorStream());
            if (process.waitFor() != 0) {
                throw new IOException("Text recognition failed: " + errors.trim());
            }
            List<FirebaseVisionText.TextBlock> blocks = new ArrayList<>();
            List<String> texts = new ArrayList<>();
            for (String paragraph : read.replace('\f', '\n').split("\\n\\s*\\n")) {
                String text = paragraph.trim();
                if (!text.isEmpty()) {
                    blocks.add(new FirebaseVisionText.TextBlock(text));
                    texts.add(text);
                }
            }
            return new FirebaseVisionText(String.join("\n", texts), blocks);
        } finally {
            png.delete();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
