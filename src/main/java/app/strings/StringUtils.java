/*
 * Reduces an address to a bare lowercase host, so that www and non-www forms compare equal.
 */
package app.strings;

import java.net.URI;
import java.util.Locale;

/** String helpers for addresses. */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * The lowercased host of address without a leading "www.", so callers can match both forms;
     * an address without a host is taken as the host itself.
     */
    public static String hostOf(String address) {
        String host = URI.create(address).getHost();
        String lower = (host != null ? host : address).toLowerCase(Locale.ROOT);
        return lower.startsWith("www.") ? lower.substring(4) : lower;
    }
}
