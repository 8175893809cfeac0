/*
 * Keeps a PlayerFragment's embedded web page in step with the feed's sound setting and decides
 * which navigations the WebView may load itself. After each page finishes, the fragment's current
 * soundOn value is pushed into the page script. Each navigation offered to
 * shouldOverrideUrlLoading is sorted by scheme, frame and user gesture, and is either loaded in
 * place, handed to LinkAction, or dropped.
 */
package app.feed;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

import app.shared.LinkAction;

import kotlin.jvm.internal.Intrinsics;

public final class VideoWebViewClient extends WebViewClient {
    public final PlayerFragment fragment;

    public VideoWebViewClient(PlayerFragment playerFragment) {
        this.fragment = playerFragment;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String str) {
        Intrinsics.checkNotNullParameter(webView, "view");
        // Runs after every load, so a reloaded page picks up a sound state that was toggled
        // earlier.
        webView.evaluateJavascript("hsrdSetSound(" + this.fragment.soundOn + ")", null);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        // getScheme() is null for a URI without a scheme; such a request skips the web branch and
        // is treated like any other non-web scheme.
        String scheme = webResourceRequest.getUrl().getScheme();
        if (scheme != null) {
            // Lower-casing with Locale.ROOT lets HTTP or Https match without locale-specific case
            // rules.
            scheme = scheme.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(scheme, "toLowerCase(...)");
        }
        PlayerFragment playerFragment = this.fragment;
        if (Intrinsics.areEqual(scheme, "http") || Intrinsics.areEqual(scheme, "https")) {
            // Returning false lets the WebView load web requests from sub-frames itself.
            if (!webResourceRequest.isForMainFrame()) {
                return false;
            }
            // Main-frame web navigation is always cancelled; only a user gesture sends it outside,
            // so navigation started without a gesture goes nowhere.
            if (webResourceRequest.hasGesture()) {
                Context requireContext = playerFragment.requireContext();
                String uri = webResourceRequest.getUrl().toString();
                Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
                LinkAction.openExternally(requireContext, uri);
            }
            return true;
        }
        // Non-web schemes are never loaded here. With a gesture they are opened outside the app.
        if (webResourceRequest.hasGesture()) {
            Context requireContext2 = playerFragment.requireContext();
            String uri2 = webResourceRequest.getUrl().toString();
            Intrinsics.checkNotNullExpressionValue(uri2, "toString(...)");
            LinkAction.openExternally(requireContext2, uri2);
        }
        return true;
    }
}
