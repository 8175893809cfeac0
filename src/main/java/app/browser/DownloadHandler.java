/*
 * Hands every download the WebView starts to LinkAction.openExternally, using the fragment's
 * context, instead of saving it in the app. The user agent, content disposition, MIME type and
 * length are ignored, and requireContext throws if the fragment is detached.
 */
package app.browser;

import android.content.Context;
import android.webkit.DownloadListener;

import app.checks.NullChecks;
import app.shared.LinkAction;

public final class DownloadHandler implements DownloadListener {
    public final WebViewFragment fragment;

    public DownloadHandler(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Context context = this.fragment.requireContext();
        NullChecks.requireNonNull(url);
        LinkAction.openExternally(context, url);
    }
}
