package app.feed;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

import app.shared.LinkAction;

public final class VideoWebViewClient extends WebViewClient {
    public final PlayerFragment fragment;

    public VideoWebViewClient(PlayerFragment playerFragment) {
        this.fragment = playerFragment;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String str) {
        O2.g_2.e(webView, "view");
        // After each finished load, the page gets the current sound state so it matches soundOn.
        webView.evaluateJavascript("hsrdSetSound(" + this.fragment.soundOn + ")", null);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        O2.g_2.e(webView, "view");
        O2.g_2.e(webResourceRequest, "request");
        String scheme = webResourceRequest.getUrl().getScheme();
        if (scheme != null) {
            // Locale.ROOT keeps "HTTP" matching "http" whatever the device locale. A null scheme
            // takes the non-web branch.
            scheme = scheme.toLowerCase(Locale.ROOT);
            O2.g_2.d(scheme, "toLowerCase(...)");
        }
        PlayerFragment playerFragment = this.fragment;
        if (O2.g_2.a(scheme, "http") || O2.g_2.a(scheme, "https")) {
            // Web loads in subframes go ahead inside the WebView. A main-frame web load never
            // replaces the page.
            if (!webResourceRequest.isForMainFrame()) {
                return false;
            }
            // Only a user gesture opens the address outside. Without one, the load is simply
            // dropped.
            if (webResourceRequest.hasGesture()) {
                Context requireContext = playerFragment.requireContext();
                String uri = webResourceRequest.getUrl().toString();
                O2.g_2.d(uri, "toString(...)");
                LinkAction.openExternally(requireContext, uri);
            }
            return true;
        }
        // Non-web schemes are never loaded here. With a gesture they are handed to openUrl.
        if (webResourceRequest.hasGesture()) {
            Context requireContext2 = playerFragment.requireContext();
            String uri2 = webResourceRequest.getUrl().toString();
            O2.g_2.d(uri2, "toString(...)");
            LinkAction.openExternally(requireContext2, uri2);
        }
        return true;
    }
}
