package app.browser;

import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.web.ViewHandle;
import app.web.ViewSource;

/**
 * Wraps one WebView so it can serve as both a ViewHandle and a ViewSource.
 */
public final class WebViewHolder implements ViewHandle, ViewSource {
    public final WebView webView;

    public WebViewHolder(WebView webView) {
        this.webView = webView;
    }

    /** Pull to refresh reloads the page. */
    @Override
    public void onRefresh() {
        webView.reload();
    }

    /** A pull refreshes only when the page is scrolled to its top. */
    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        return webView.getScrollY() > 0;
    }
}
