// Build step run by exec-maven-plugin (there is no Android Gradle plugin here): unpacks the AARs that
// maven-dependency-plugin copied, puts their classes on the class path, merges their manifests with the
// app's, rewrites what aapt v1 can't read in their resources, runs aapt once and writes the R classes.
// Arguments: target dir, src/main dir, framework-res.apk, app package, extra R packages.

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrep {
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    static final Pattern ID = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>");
    static final Pattern FRAMEWORK_ATTR_FORMAT = Pattern.compile("(<attr name=\"android:[^\"]+\") format=\"[^\"]*\"");
    static final Pattern FRAMEWORK_ATTR_FORMAT_FIRST = Pattern.compile("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")");
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)(-|$)");
    static final String LSTAR = "lStarPlaceholder";

    record Lib(String name, String pkg, Path dir, long rSize) {}

    public static void main(String[] args) throws Exception {
        Path target = Path.of(args[0]), main = Path.of(args[1]);
        String frameworkRes = args[2], appPkg = args[3];
        Path work = target.resolve("android");
        Path stamp = work.resolve("stamp");
        String fingerprint = fingerprint(target.resolve("aars"), target.resolve("test-aars"), main.resolve("res"),
                main.resolve("assets"), main.resolve("AndroidManifest.xml"), Path.of(args[0], "..", "tools"));
        if (Files.exists(stamp) && Files.readString(stamp).equals(fingerprint)
                && Files.exists(target.resolve("generated-sources/r"))) {
            return;
        }
        deleteTree(work);
        deleteTree(target.resolve("generated-sources/r"));
        Files.createDirectories(work);

        List<Lib> libs = new ArrayList<>();
        Set<String> mainAars = new HashSet<>();
        for (Path aar : list(target.resolve("aars"))) {
            mainAars.add(aar.getFileName().toString());
            libs.add(unpack(aar, work.resolve("aar"), target.resolve("classes")));
        }
        for (Path aar : list(target.resolve("test-aars"))) {
            if (!mainAars.contains(aar.getFileName().toString())) {
                unpack(aar, work.resolve("test-aar"), target.resolve("test-classes"));
            }
        }

        String manifest = mergeManifests(Files.readString(main.resolve("AndroidManifest.xml")), libs, appPkg);
        Path mergedManifest = work.resolve("AndroidManifest.xml");
        Files.writeString(mergedManifest, manifest);
        // aapt v1 reads the API 29 framework, which has no specialUse service type (API 34): aapt gets a
        // copy without it, Robolectric reads the merged manifest as written.
        Path aaptManifest = work.resolve("aapt/AndroidManifest.xml");
        Files.createDirectories(aaptManifest.getParent());
        Files.writeString(aaptManifest, manifest.replaceAll("\\s+android:foregroundServiceType=\"specialUse\"", ""));

        libs.sort(Comparator.comparingLong(Lib::rSize).reversed());
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "--min-sdk-version", "23", "--target-sdk-version", "35",
                "-M", aaptManifest.toString(), "-I", frameworkRes, "-J", work.resolve("gen").toString(),
                "-F", work.resolve("resources.ap_").toString()));
        if (Files.isDirectory(main.resolve("res"))) {
            cmd.addAll(List.of("-S", main.resolve("res").toString()));
        }
        Path placeholders = work.resolve("placeholders");
        Files.createDirectories(placeholders.resolve("values"));
        cmd.addAll(List.of("-S", placeholders.toString()));
        for (Lib lib : libs) {
            Path res = lib.dir().resolve("res");
            if (Files.isDirectory(res)) {
                rewriteResources(res);
                cmd.addAll(List.of("-S", res.toString()));
            }
        }
        if (Files.isDirectory(main.resolve("assets"))) {
            cmd.addAll(List.of("-A", main.resolve("assets").toString()));
        }
        Files.createDirectories(work.resolve("gen"));
        Files.writeString(placeholders.resolve("values/placeholders.xml"),
                "<resources>\n<attr name=\"" + LSTAR + "\" format=\"float\"/>\n</resources>\n");
        run(cmd);

        // Library symbols that no resource defines (they stood in folders aapt v1 can't read) get
        // placeholders, so that the libraries' compiled code finds every field it names.
        String appR = Files.readString(work.resolve("gen").resolve(appPkg.replace('.', '/')).resolve("R.java"));
        Set<String> have = symbols(appR);
        StringBuilder extra = new StringBuilder();
        for (Lib lib : libs) {
            Path rTxt = lib.dir().resolve("R.txt");
            if (!Files.exists(rTxt)) {
                continue;
            }
            for (String line : Files.readAllLines(rTxt)) {
                String[] p = line.split(" ");
                if (p.length < 3 || p[1].equals("styleable") || have.contains(p[1] + "." + p[2])) {
                    continue;
                }
                have.add(p[1] + "." + p[2]);
                extra.append(placeholder(p[1], p[2]));
            }
        }
        if (extra.length() > 0) {
            Files.writeString(placeholders.resolve("values/placeholders.xml"),
                    "<resources>\n<attr name=\"" + LSTAR + "\" format=\"float\"/>\n" + extra + "</resources>\n");
            run(cmd);
            appR = Files.readString(work.resolve("gen").resolve(appPkg.replace('.', '/')).resolve("R.java"));
        }
        writeRClasses(target.resolve("generated-sources/r"), appR, appPkg, libs, List.of(args).subList(4, args.length));
        Files.writeString(stamp, fingerprint);
    }

    static String placeholder(String type, String name) {
        return switch (type) {
            case "attr" -> "<attr name=\"" + name + "\" format=\"reference|string|color|dimension|boolean|integer|float\"/>\n";
            case "id" -> "<item type=\"id\" name=\"" + name + "\"/>\n";
            case "string" -> "<string name=\"" + name + "\"></string>\n";
            case "color" -> "<color name=\"" + name + "\">#00000000</color>\n";
            case "dimen" -> "<dimen name=\"" + name + "\">0dp</dimen>\n";
            case "bool" -> "<bool name=\"" + name + "\">false</bool>\n";
            case "integer" -> "<integer name=\"" + name + "\">0</integer>\n";
            case "drawable" -> "<drawable name=\"" + name + "\">#00000000</drawable>\n";
            case "style" -> "<style name=\"" + name + "\"/>\n";
            default -> "<item type=\"" + type + "\" name=\"" + name + "\">@null</item>\n";
        };
    }

    static Set<String> symbols(String rJava) {
        Set<String> out = new HashSet<>();
        String type = null;
        for (String line : rJava.split("\n")) {
            Matcher c = Pattern.compile("class (\\w+) \\{").matcher(line);
            if (c.find() && !line.contains("class R ")) {
                type = c.group(1);
            }
            Matcher f = Pattern.compile("int (\\w+)\\s*=").matcher(line);
            if (type != null && f.find()) {
                out.add(type + "." + f.group(1));
            }
        }
        return out;
    }

    static void writeRClasses(Path out, String appR, String appPkg, List<Lib> libs, List<String> extra) throws IOException {
        appR = appR.replace("public static final class", "public static class");
        // the placeholder stands at the index of android:lStar, which framework-res (API 29) lacks
        appR = appR.replaceAll("public static final int (\\w+)_" + LSTAR + "\\s*=\\s*(\\d+);",
                "public static final int $1_" + LSTAR + "=$2;\n        public static final int $1_android_lStar=$2;");
        Path appDir = out.resolve(appPkg.replace('.', '/'));
        Files.createDirectories(appDir);
        Files.writeString(appDir.resolve("R.java"), appR);
        List<String> types = new ArrayList<>();
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(appR);
        while (m.find()) {
            types.add(m.group(1));
        }
        Set<String> packages = new TreeSet<>(extra);
        for (Lib lib : libs) {
            if (lib.pkg() != null && Files.exists(lib.dir().resolve("R.txt"))) {
                packages.add(lib.pkg());
            }
        }
        packages.remove(appPkg);
        for (String pkg : packages) {
            StringBuilder r = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String type : types) {
                r.append("    public static final class ").append(type).append(" extends ").append(appPkg)
                        .append(".R.").append(type).append(" {}\n");
            }
            r.append("}\n");
            Path dir = out.resolve(pkg.replace('.', '/'));
            Files.createDirectories(dir);
            Files.writeString(dir.resolve("R.java"), r.toString());
        }
    }

    static String mergeManifests(String app, List<Lib> libs, String appPkg) throws IOException {
        Set<String> permissions = new LinkedHashSet<>();
        StringBuilder components = new StringBuilder();
        for (Lib lib : libs) {
            Path file = lib.dir().resolve("AndroidManifest.xml");
            if (!Files.exists(file)) {
                continue;
            }
            String text = Files.readString(file).replace("${applicationId}", appPkg)
                    .replaceAll("\\s+tools:[\\w]+=\"[^\"]*\"", "")
                    .replaceAll("android:name=\"\\.", "android:name=\"" + lib.pkg() + ".");
            Matcher p = Pattern.compile("<uses-permission[^>]*?(/>|>\\s*</uses-permission>)").matcher(text);
            while (p.find()) {
                permissions.add(p.group().replaceAll("\\s+", " "));
            }
            Matcher a = Pattern.compile("<application[^>]*?>(.*)</application>", Pattern.DOTALL).matcher(text);
            if (a.find()) {
                components.append(a.group(1)).append('\n');
            }
        }
        Set<String> own = new HashSet<>();
        for (String perm : permissions) {
            Matcher n = Pattern.compile("android:name=\"([^\"]+)\"").matcher(perm);
            if (n.find() && app.contains("\"" + n.group(1) + "\"")) {
                own.add(perm);
            }
        }
        permissions.removeAll(own);
        String merged = app.replaceFirst("<application", Matcher.quoteReplacement(String.join("\n    ", permissions) + "\n    <application"));
        int end = merged.lastIndexOf("</application>");
        return merged.substring(0, end) + joinDuplicates(components.toString()) + merged.substring(end);
    }

    // Several libraries declare the same component (Firebase's ComponentDiscoveryService, each with its
    // own registrars): as the manifest merger does, one element keeps the children of all.
    static String joinDuplicates(String components) {
        Matcher m = Pattern.compile("<(service|activity|provider|receiver)\\b([^>]*?)(/>|>(.*?)</\\1>)", Pattern.DOTALL)
                .matcher(components);
        Map<String, String[]> byName = new LinkedHashMap<>();
        while (m.find()) {
            Matcher n = Pattern.compile("android:name=\"([^\"]+)\"").matcher(m.group(2));
            String name = n.find() ? n.group(1) : m.group();
            String children = m.group(4) == null ? "" : m.group(4);
            String[] known = byName.get(name);
            if (known == null) {
                byName.put(name, new String[] {m.group(1), m.group(2), children});
            } else {
                known[2] += children;
            }
        }
        StringBuilder out = new StringBuilder();
        for (String[] c : byName.values()) {
            out.append("        <").append(c[0]).append(c[1]).append(">").append(c[2]).append("</").append(c[0]).append(">\n");
        }
        return out.toString();
    }

    static void rewriteResources(Path res) throws IOException {
        for (Path folder : list(res)) {
            Matcher v = VERSION_QUALIFIER.matcher(folder.getFileName().toString());
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) {
                deleteTree(folder);
            }
        }
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : files) {
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) {
                macros.put("@macro/" + m.group(1), m.group(2));
            }
        }
        for (Path f : files) {
            String text = Files.readString(f), before = text;
            for (Map.Entry<String, String> e : macros.entrySet()) {
                text = text.replace(e.getKey() + "<", e.getValue() + "<").replace(e.getKey() + "\"", e.getValue() + "\"");
            }
            if (f.getParent().getFileName().toString().startsWith("values")) {
                text = MACRO.matcher(text).replaceAll("");
                text = ID.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                text = PERCENT_DIMEN.matcher(text).replaceAll("<item type=\"dimen\" name=\"$1\">$2</item>");
                text = FRAMEWORK_ATTR_FORMAT.matcher(text).replaceAll("$1");
                text = FRAMEWORK_ATTR_FORMAT_FIRST.matcher(text).replaceAll("<attr $1");
                text = text.replace("<attr name=\"android:lStar\"/>", "<attr name=\"" + LSTAR + "\"/>");
            } else {
                text = text.replace("\"@id/", "\"@+id/");
            }
            if (!text.equals(before)) {
                Files.writeString(f, text);
            }
        }
    }

    static Lib unpack(Path aar, Path into, Path classes) throws IOException {
        String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        Path dir = into.resolve(name);
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory()) {
                    continue;
                }
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    extractJar(zip.readAllBytes(), classes);
                } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                    Path out = dir.resolve(n);
                    Files.createDirectories(out.getParent());
                    Files.write(out, zip.readAllBytes());
                }
            }
        }
        String pkg = null;
        Path manifest = dir.resolve("AndroidManifest.xml");
        if (Files.exists(manifest)) {
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            pkg = m.find() ? m.group(1) : null;
        }
        Path rTxt = dir.resolve("R.txt");
        return new Lib(name, pkg, dir, Files.exists(rTxt) ? Files.size(rTxt) : 0);
    }

    static void extractJar(byte[] jar, Path classes) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")
                        || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|MF)")) {
                    continue;
                }
                Path out = classes.resolve(n);
                Files.createDirectories(out.getParent());
                Files.write(out, zip.readAllBytes());
            }
        }
    }

    static String fingerprint(Path... roots) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Path root : roots) {
            if (!Files.exists(root)) {
                continue;
            }
            try (Stream<Path> s = Files.walk(root)) {
                for (Path p : s.sorted().collect(Collectors.toList())) {
                    sb.append(p).append(' ').append(Files.getLastModifiedTime(p).toMillis()).append(' ')
                            .append(Files.isDirectory(p) ? 0 : Files.size(p)).append('\n');
                }
            }
        }
        return sb.toString();
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().collect(Collectors.toList());
        }
    }

    static void run(List<String> cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) {
            return;
        }
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(f);
            }
        }
    }
}
