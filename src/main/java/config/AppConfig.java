/*
 * Exposes BuildConfig.BASE_URL both as a constant and through getBaseUrl, which returns that same
 * value.
 */
package config;

import eu.belvelia.app.BuildConfig;

/** The portal's base address, as the build sets it. */
public final class AppConfig {
    public static final String baseUrl = BuildConfig.BASE_URL;

    private AppConfig() {
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
