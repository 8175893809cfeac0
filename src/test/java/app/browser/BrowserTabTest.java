/*
 * Robolectric tests of the home tab's WebViewFragment as MainActivity builds it. JUnit makes a new
 * instance for each test, so the fields start a fresh activity and pull out the fragment, its
 * binding, its WebView and the installed WebViewClient. The tests call the client's callbacks
 * directly with hand-made requests and check the started intents, the visibility changes and the
 * loaded URLs. They cover link routing, downloads, the error screen with retry, pull-to-refresh
 * and the progress indicator.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.databinding.FragmentBrowserBinding;
import eu.belvelia.app.MainActivity;
import eu.belvelia.app.R;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BrowserTabTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final WebViewFragment fragment = (WebViewFragment) activity.findFragment(MainActivity.TAB_HOME);
    private final FragmentBrowserBinding binding = fragment.binding;
    private final WebView webView = binding.webView;
    private final WebViewClient client = shadowOf(webView).getWebViewClient();

    /**
     * Builds a GET request for url; mainFrame chooses between a page load and a subresource such
     * as a script or frame.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * Takes the next intent the activity started, joined as action and data, or null if there is
     * none; each call consumes one intent, so a null right after an action proves that action
     * opened nothing.
     */
    private String openedOutside() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void externalLinkOpensOutsideWhileSiteLinkStays() {
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://other.example/a", true)));
        assertEquals(Intent.ACTION_VIEW + " https://other.example/a", openedOutside());
        // A link on the portal host returns false, so the WebView loads it itself and no intent is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://www.radio-portal.example/a", true)));
        assertNull(openedOutside());
    }

    @Test
    public void linkAndDownloadBranches() {
        // Host matching ignores case, and a subframe request is never taken over, even for another
        // host.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://RADIO-portal.example/", true)));
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://other.example/frame", false)));
        assertNull(openedOutside());
        // Plain http on the portal host still goes outside, so only https addresses of the site
        // stay in the app.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("http://www.radio-portal.example/", true)));
        assertEquals(Intent.ACTION_VIEW + " http://www.radio-portal.example/", openedOutside());
        // A download is handed to the system as a view intent on the file address, whatever its
        // mime type or length.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://x.example/f.mp3", "", "", "audio/mpeg", 1);
        assertEquals(Intent.ACTION_VIEW + " https://x.example/f.mp3", openedOutside());
    }

    @Test
    public void mainFrameErrorShowsErrorLayoutAndRetryLoadsPendingUrl() {
        String failed = "https://www.radio-portal.example/down";
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "down"; }
        };
        // An error on a subresource leaves the error screen hidden; only a main-frame error shows
        // it.
        client.onReceivedError(webView, request("https://cdn.example/x.js", false), error);
        assertEquals(View.GONE, binding.errorLayout.getVisibility());
        client.onReceivedError(webView, request(failed, true), error);
        assertEquals(View.VISIBLE, binding.errorLayout.getVisibility());
        // Retry hides the screen and loads the address that failed.
        binding.button.performClick();
        assertEquals(View.GONE, binding.errorLayout.getVisibility());
        assertEquals(failed, shadowOf(webView).getLastLoadedUrl());
        client.onReceivedError(webView, request(failed, true), error);
        // A new page starting hides an error screen that is showing.
        client.onPageStarted(webView, failed, null);
        assertEquals(View.GONE, binding.errorLayout.getVisibility());
    }

    @Test
    public void pullToRefreshReloadsOnlyAtTheTop() {
        SwipeRefreshLayout swipe = binding.swipeRefresh;
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        // canChildScrollUp turns true once the page is scrolled down, which keeps the pull gesture
        // from starting anywhere but the top.
        assertFalse(swipe.canChildScrollUp());
        webView.scrollTo(0, 50);
        assertTrue(swipe.canChildScrollUp());
        swipe.setRefreshing(true);
        client.onPageFinished(webView, "https://www.radio-portal.example/");
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void progressAndUrlAskedForBeforeTheViewExists() {
        // The indicator shows while progress is below 100 and hides at 100.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, binding.indicator.getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, binding.indicator.getVisibility());

        // A fragment asked to load a URL before it has a view must keep that URL and load it,
        // instead of its url argument, once the view exists.
        WebViewFragment late = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", "https://www.radio-portal.example/");
        late.setArguments(args);
        late.loadUrl("https://www.radio-portal.example/asked");
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_container, late).commitNow();
        assertEquals("https://www.radio-portal.example/asked", shadowOf(late.binding.webView).getLastLoadedUrl());
    }
}
