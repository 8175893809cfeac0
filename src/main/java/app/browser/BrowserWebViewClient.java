/*
 * Keeps navigation for the site inside the fragment's WebView and mirrors page state in the
 * fragment's layout. A started load hides the error layout. A finished load stops the refresh
 * spinner, writes cookies out and, while MainActivity is at least STARTED, launches
 * PageRefreshJob. A main-frame error shows the error layout and records the failed URL in
 * pendingUrl. Main-frame navigations to other hosts or schemes are handed to
 * LinkAction.openExternally.
 */
package app.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;

import app.databinding.FragmentBrowserBinding;
import app.checks.NullChecks;
import app.coroutines.Launcher;
import app.shared.LinkAction;
import app.site.PageRefreshJob;
import app.site.SiteConfig;
import app.strings.StringUtils;

import eu.belvelia.app.MainActivity;

import java.util.Locale;

public final class BrowserWebViewClient extends WebViewClient {
    public final WebViewFragment fragment;

    public BrowserWebViewClient(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String url) {
        MainActivity mainActivity;
        NullChecks.requireParam(webView, "view");
        WebViewFragment webViewFragment = this.fragment;
        FragmentBrowserBinding binding = webViewFragment.binding;
        NullChecks.requireNonNull(binding);
        binding.swipeRefresh.setRefreshing(false);
        // flush writes the in-memory cookie store to persistent storage, so cookies set by the
        // page survive the app process ending.
        CookieManager.getInstance().flush();
        FragmentActivity hostActivity = webViewFragment.getActivity();
        if (hostActivity instanceof MainActivity) {
            mainActivity = (MainActivity) hostActivity;
        } else {
            mainActivity = null;
        }
        // The refresh job runs on the activity's lifecycle scope. It is skipped when the host is
        // not a MainActivity or its lifecycle is below STARTED.
        if (mainActivity != null && mainActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            Launcher.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), null, new PageRefreshJob(mainActivity), 3);
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        NullChecks.requireParam(webView, "view");
        // Starting a new load hides any earlier error.
        FragmentBrowserBinding binding = this.fragment.binding;
        NullChecks.requireNonNull(binding);
        binding.errorLayout.setVisibility(View.GONE);
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        NullChecks.requireParam(webView, "view");
        NullChecks.requireParam(webResourceRequest, "request");
        NullChecks.requireParam(webResourceError, "error");
        // Only main-frame failures show the error layout; failed subresources
        // are ignored. The failed URL is kept in pendingUrl.
        if (webResourceRequest.isForMainFrame()) {
            String failedUrl = webResourceRequest.getUrl().toString();
            WebViewFragment webViewFragment = this.fragment;
            webViewFragment.pendingUrl = failedUrl;
            FragmentBrowserBinding binding = webViewFragment.binding;
            NullChecks.requireNonNull(binding);
            binding.swipeRefresh.setRefreshing(false);
            binding.errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        NullChecks.requireParam(webView, "view");
        NullChecks.requireParam(webResourceRequest, "request");
        // Returning false lets the WebView load the request itself, so subframe navigations are
        // never intercepted.
        if (!webResourceRequest.isForMainFrame()) {
            return false;
        }
        Uri url = webResourceRequest.getUrl();
        String homeUrl = SiteConfig.homeUrl;
        String scheme = url == null ? null : url.getScheme();
        String lowerScheme = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
        // Only https links to the site itself stay inside the WebView
        if (lowerScheme != null && lowerScheme.equals("https")) {
            String host = url.getHost();
            String lowerHost = host != null ? host.toLowerCase(Locale.ROOT) : null;
            if (lowerHost != null) {
                String siteHost = StringUtils.hostOf(SiteConfig.siteAddress);
                if (lowerHost.equals(siteHost) || lowerHost.equals("www.".concat(siteHost))) {
                    return false;
                }
            }
        }
        // Any other link is opened outside the app, and returning true cancels the load in the
        // WebView.
        Context context = this.fragment.requireContext();
        String link = url.toString();
        NullChecks.requireExpression(link, "toString(...)");
        LinkAction.openExternally(context, link);
        return true;
    }
}
