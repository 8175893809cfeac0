package app.config;

import app.strings.StringUtils;
import eu.belvelia.app.BuildConfig;

/** Build-time settings under the names the browser code reads. */
public final class Config {
    /** Host of the site without "www.", e.g. radio-portal.example. */
    public static final String DOMAIN = StringUtils.hostOf(BuildConfig.BASE_URL);

    private Config() {
    }
}
