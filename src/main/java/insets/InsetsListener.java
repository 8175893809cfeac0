/*
 * Applies the system bar insets as padding on the view it is set on, widened on each side by a
 * margin given in dp.
 */
package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Pads a view by the system bar insets plus a fixed margin (in dp) on every side. */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    private final int marginDp;

    public InsetsListener(final int marginDp) {
        this.marginDp = marginDp;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat insets) {
        final Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Converts dp to pixels with the display density and rounds to the nearest pixel; for
        // example, 8 dp at density 2.625 gives 21 px.
        final int margin = Math.round(marginDp * view.getResources().getDisplayMetrics().density);
        view.setPadding(bars.left + margin, bars.top + margin, bars.right + margin, bars.bottom + margin);
        // Nothing is consumed: the insets are returned as they came in.
        return insets;
    }
}
