/*
 * Both constants hold the same BuildConfig.BASE_URL value, fixed at build time, under two names.
 */
package app.site;

import eu.belvelia.app.BuildConfig;

/** The site the browser tab shows. */
public final class SiteConfig {
    public static final String homeUrl = BuildConfig.BASE_URL;
    public static final String siteAddress = BuildConfig.BASE_URL;

    private SiteConfig() {
    }
}
