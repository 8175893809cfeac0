package c;

import android.graphics.Color;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.core.view.WindowCompat;

/**
 * Stand-in for androidx.activity.EdgeToEdge.enable(ComponentActivity) (activity 1.8), which
 * activity 1.2.4 lacks: the window draws behind transparent system bars, done with core's
 * WindowCompat.
 */
public final class o_2 {
    private o_2() {
    }

    public static void a(final ComponentActivity activity) {
        final Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
