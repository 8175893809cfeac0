package androidx.activity;

import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowCompat;

/**
 * Stand-in for androidx.activity.EdgeToEdge (activity 1.8), which activity 1.2.4 lacks: enable
 * lets the window draw behind transparent system bars, done with core's WindowCompat.
 */
public final class EdgeToEdge {
    private EdgeToEdge() {
    }

    /**
     * Transparent bars only; the real enable also adjusts icon contrast.
     */
    public static void enable(final ComponentActivity activity) {
        final Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
