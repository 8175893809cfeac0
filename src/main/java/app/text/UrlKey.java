/*
 * Turns an address into a comparison key by parsing it with java.net.URI and rebuilding only
 * scheme, host, a non-default port, path and query. Unparsable input, or input lacking a scheme or
 * host, comes back trimmed instead of throwing.
 */
package app.text;

import java.net.URI;
import java.util.Locale;

/**
 * Base of the page commands; its normalize gives the form under which two spellings of one address
 * compare equal (also called UrlNormalizer).
 */
public abstract class UrlKey {

    /**
     * Lower-cases scheme and host and drops a default port, a trailing slash of the path and the
     * fragment; an address that does not parse with a host is only trimmed.
     */
    public static String normalize(String url) {
        // A null url throws NullPointerException here, before the try, so it reaches the caller.
        String trimmed = url.trim();
        try {
            URI uri = new URI(trimmed);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (scheme == null || host == null) {
                return trimmed;
            }
            scheme = scheme.toLowerCase(Locale.ROOT);
            int port = uri.getPort();
            boolean defaultPort = (port == 443 && scheme.equals("https")) || (port == 80 && scheme.equals("http"));
            String path = uri.getRawPath() == null ? "" : uri.getRawPath();
            if (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            String query = uri.getRawQuery();
            return scheme + "://" + host.toLowerCase(Locale.ROOT) + (port < 0 || defaultPort ? "" : ":" + port) + path + (query == null ? "" : "?" + query);
        } catch (Exception e) {
            return trimmed;
        }
    }
}
