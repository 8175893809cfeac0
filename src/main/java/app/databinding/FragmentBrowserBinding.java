/*
 * Inflates fragment_browser and looks up its web view, pull-to-refresh layout, retry button,
 * progress bar and error panel once, so callers reach them as final fields. Inflation always
 * passes attachToRoot false and adds the view to the parent itself when asked, which keeps the
 * value passed on as root the inflated layout rather than the parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import eu.belvelia.app.R;

/** View binding of the browser tab's layout, fragment_browser. */
public final class FragmentBrowserBinding {
    public final FrameLayout root;
    public final WebView webView;
    public final SwipeRefreshLayout swipeRefresh;
    /** The retry button inside errorLayout. */
    public final MaterialButton button;
    public final LinearProgressIndicator indicator;
    public final LinearLayout errorLayout;

    private FragmentBrowserBinding(FrameLayout root) {
        this.root = root;
        this.webView = root.findViewById(R.id.browser_web_view);
        this.swipeRefresh = root.findViewById(R.id.browser_swipe_refresh);
        this.button = root.findViewById(R.id.browser_retry);
        this.indicator = root.findViewById(R.id.browser_progress);
        this.errorLayout = root.findViewById(R.id.browser_error_layout);
    }

    public static FragmentBrowserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_browser, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        // The cast holds only while fragment_browser's root element is a FrameLayout.
        return new FragmentBrowserBinding((FrameLayout) root);
    }
}
