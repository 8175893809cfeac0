package q;

import android.os.LocaleList;

/**
 * Stand-in for androidx.browser's Custom Tabs helper (absent here) that gives the default locale
 * as an Accept-Language value, or null when there is none.
 */
public final class b_2 {
    private b_2() {
    }

    public static String a() {
        final LocaleList locales = LocaleList.getAdjustedDefault();
        return locales.size() > 0 ? locales.get(0).toLanguageTag() : null;
    }
}
