// Stand-in helper (not part of the app): hands text on to Debian's apertium machine translator
// (packages apertium + apertium-eng-spa). Used by the stand-in translation server
// (TranslationServer, standing in for the app's web translation service) and by the stand-in
// for ML Kit's on-device translator (com.google.mlkit.nl.translate.Translation).
package translationserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public final class Apertium {

    /** ISO 639-1 codes mapped to the apertium language codes of the installed pairs. */
    private static final Map<String, String> CODES = Map.of("en", "eng", "es", "spa");

    /** Where Debian's apertium-eng-spa keeps its compiled dictionaries. */
    private static final String DATA_DIR = "/usr/share/apertium/apertium-eng-spa/";

    private Apertium() {
    }

    /** Thrown for a language pair that has no installed apertium mode. */
    public static final class UnsupportedPairException extends IllegalArgumentException {
        UnsupportedPairException(String fromCode, String toCode) {
            super("Language pair " + fromCode + "-" + toCode + " is not available");
        }
    }

    /** The apertium mode ("eng-spa") for two ISO codes, or null when the pair is not installed. */
    public static String mode(String fromCode, String toCode) {
        String from = fromCode == null ? null : CODES.get(base(fromCode));
        String to = toCode == null ? null : CODES.get(base(toCode));
        if (from == null || to == null || from.equals(to)) return null;
        return from + "-" + to;
    }

    /** Translates text with `apertium -u <from>-<to>`, with apertium's word marks removed. */
    public static String translate(String text, String fromCode, String toCode) throws IOException {
        String mode = mode(fromCode, toCode);
        if (mode == null) throw new UnsupportedPairException(fromCode, toCode);
        String out = run(text, "apertium", "-u", mode);
        // -u drops the '*' of unknown words; '#' (not generated) and '@' (not in the bilingual
        // dictionary) still mark words, so they are removed where they start a word.
        return out.replaceAll("(?<![\\p{L}\\p{N}])[*#@](?=[\\p{L}\\p{N}])", "").trim();
    }

    /**
     * Dictionary lookup of a single word: every analysis of the word (lt-proc on the pair's
     * morphological analyser) is looked up in the pair's bilingual dictionary (lt-proc -b), and
     * the distinct target lemmas are returned in dictionary order. Empty for an unknown word.
     */
    public static List<String> lookUp(String word, String fromCode, String toCode) throws IOException {
        String mode = mode(fromCode, toCode);
        if (mode == null) throw new UnsupportedPairException(fromCode, toCode);
        String analysed = run(word.trim(), "lt-proc", "-w", DATA_DIR + mode + ".automorf.bin");
        StringBuilder units = new StringBuilder();
        for (String unit : units(analysed)) {
            List<String> parts = splitUnit(unit);
            for (String analysis : parts.subList(1, parts.size())) {
                if (analysis.startsWith("*")) continue;
                units.append('^').append(analysis).append("$ ");
            }
        }
        Set<String> lemmas = new LinkedHashSet<>();
        if (units.length() == 0) return new ArrayList<>(lemmas);
        String translated = run(units.toString(), "lt-proc", "-b", DATA_DIR + mode + ".autobil.bin");
        for (String unit : units(translated)) {
            List<String> parts = splitUnit(unit);
            for (String target : parts.subList(1, parts.size())) {
                if (target.startsWith("@") || target.startsWith("*")) continue;
                int tag = target.indexOf('<');
                String lemma = (tag < 0 ? target : target.substring(0, tag))
                        .replace("\\", "").replace("#", "").trim();
                if (!lemma.isEmpty()) lemmas.add(lemma);
            }
        }
        return new ArrayList<>(lemmas);
    }

    private static String base(String code) {
        return code.toLowerCase().split("[-_]")[0];
    }

    /** The contents of each ^...$ lexical unit in apertium's stream format. */
    private static List<String> units(String stream) {
        List<String> units = new ArrayList<>();
        int start = -1;
        for (int i = 0; i < stream.length(); i++) {
            char c = stream.charAt(i);
            if (c == '\\') {
                i++;
            } else if (c == '^') {
                start = i + 1;
            } else if (c == '$' && start >= 0) {
                units.add(stream.substring(start, i));
                start = -1;
            }
        }
        return units;
    }

    /** Splits a lexical unit at its unescaped '/' separators. */
    private static List<String> splitUnit(String unit) {
        List<String> parts = new ArrayList<>();
        StringBuilder part = new StringBuilder();
        for (int i = 0; i < unit.length(); i++) {
            char c = unit.charAt(i);
            if (c == '\\' && i + 1 < unit.length()) {
                part.append(c).append(unit.charAt(++i));
            } else if (c == '/') {
                parts.add(part.toString());
                part.setLength(0);
            } else {
                part.append(c);
            }
        }
        parts.add(part.toString());
        return parts;
    }

    /** Runs a command with text on its stdin and returns its stdout (UTF-8). */
    private static String run(String input, String... command) throws IOException {
        Process process = new ProcessBuilder(command).start();
        CompletableFuture<byte[]> errors = CompletableFuture.supplyAsync(() -> readAll(process.getErrorStream()));
        CompletableFuture<Void> writer = CompletableFuture.runAsync(() -> {
            try (OutputStream stdin = process.getOutputStream()) {
                stdin.write(input.getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the process ended early; its exit code and stderr tell why
            }
        });
        byte[] out = readAll(process.getInputStream());
        try {
            writer.join();
            int code = process.waitFor();
            if (code != 0) {
                throw new IOException(String.join(" ", command) + " failed (" + code + "): "
                        + new String(errors.join(), StandardCharsets.UTF_8).trim());
            }
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            throw new IOException("interrupted", e);
        }
        return new String(out, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream stream) {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
