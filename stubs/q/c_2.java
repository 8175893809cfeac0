package q;

import android.app.ActivityOptions;

/** Stand-in for androidx.browser's Custom Tabs helper (absent here) for the API 34 share-identity option. */
public final class c_2 {
    private c_2() {
    }

    public static void a(final ActivityOptions options, final boolean enabled) {
        options.setShareIdentityEnabled(enabled);
    }
}
