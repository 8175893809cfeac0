package app.browser;

import android.webkit.WebView;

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
}
