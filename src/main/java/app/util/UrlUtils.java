package app.util;

/** Address helpers. */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * base (no trailing slash) joined with path; null when base is not an https address, so the
     * caller leaves that entry out.
     */
    public static String resolvePath(String base, String path) {
        if (base == null || !base.startsWith("https://")) {
            return null;
        }
        return base + (path.startsWith("/") ? path : "/" + path);
    }
}
