package q;

import android.app.ActivityOptions;

/** Stand-in for androidx.browser's Custom Tabs helper (absent here) that makes the launch options. */
public final class a_2 {
    private a_2() {
    }

    public static ActivityOptions a() {
        return ActivityOptions.makeBasic();
    }
}
