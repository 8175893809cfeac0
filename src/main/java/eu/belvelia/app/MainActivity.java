/*
 * Hosts two tab fragments in one container. On a fresh start it adds the web fragment, given the
 * intent's address or the base address, and a hidden feed fragment in one commitNow transaction.
 * Tab buttons call showTab, which switches visibility synchronously and records the tag in
 * currentTab, saved across recreation. A later intent to this running activity arrives through
 * onNewIntent and loads its address in the home tab; a handoff token takes precedence over a plain
 * load address.
 */
package eu.belvelia.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.browser.WebViewFragment;
import app.feed.ClickHandler;
import app.feed.PlayerFragment;
import app.playback.WebBridge;

/**
 * Main screen: the site in the home tab (WebViewFragment) and the video feed tab (PlayerFragment),
 * both kept added and switched by showing one and hiding the other, plus the legal links sheet.
 */
public class MainActivity extends AppCompatActivity {
    /** Extra: a URL to load in the home tab. */
    public static final String EXTRA_LOAD_URL = "eu.belvelia.app.LOAD_URL";
    /** Extra: a session handoff token from the sign-in; the home tab loads the handoff address with it. */
    public static final String EXTRA_HANDOFF_TOKEN = "eu.belvelia.app.HANDOFF_TOKEN";
    public static final String TAB_HOME = "home";
    public static final String TAB_FEED = "feed";

    /** Tag of the tab shown now. */
    public String currentTab = TAB_HOME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The playback bridge connects its controller with this context.
        WebBridge.context = getApplicationContext();
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            String url = urlFrom(getIntent());
            Bundle args = new Bundle();
            // Without either extra, the home tab gets BuildConfig.BASE_URL under the "url"
            // argument key.
            args.putString("url", url != null ? url : BuildConfig.BASE_URL);
            WebViewFragment home = new WebViewFragment();
            home.setArguments(args);
            PlayerFragment feed = new PlayerFragment();
            // commitNow applies the adds at once, so findFragment finds both tags as soon as
            // onCreate returns; the feed starts hidden, matching currentTab's default of home.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, home, TAB_HOME)
                    .add(R.id.main_container, feed, TAB_FEED)
                    .hide(feed)
                    .commitNow();
        } else {
            // The fragment manager restores both tabs with their shown or hidden state.
            currentTab = savedInstanceState.getString("currentTab", TAB_HOME);
        }
        // Set on every create, recreation included, because the views are new each time.
        findViewById(R.id.main_tab_home).setOnClickListener(v -> showTab(TAB_HOME));
        findViewById(R.id.main_tab_feed).setOnClickListener(v -> showTab(TAB_FEED));
        findViewById(R.id.main_legal).setOnClickListener(new ClickHandler(11, this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return this newer intent instead of the launch one.
        setIntent(intent);
        String url = urlFrom(intent);
        if (url != null) {
            loadUrlInHome(url);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, so a recreated activity keeps reporting the tab the restored
        // fragments actually show.
        outState.putString("currentTab", currentTab);
    }

    /** The fragment of the tab with this tag, or null. */
    public Fragment findFragment(String tab) {
        return getSupportFragmentManager().findFragmentByTag(tab);
    }

    /** Shows the home tab and loads url in it. */
    public void loadUrlInHome(String url) {
        // Home is shown first so the load is visible; the cast relies on onCreate having added a
        // WebViewFragment under the home tag.
        showTab(TAB_HOME);
        ((WebViewFragment) findFragment(TAB_HOME)).loadUrl(url);
    }

    /** Shows the tab with this tag and hides the other. */
    public void showTab(String tab) {
        // The tab to hide is derived: home hides feed and any other tag hides home, so callers
        // pass only TAB_HOME or TAB_FEED.
        getSupportFragmentManager().beginTransaction()
                .show(findFragment(tab))
                .hide(findFragment(TAB_HOME.equals(tab) ? TAB_FEED : TAB_HOME))
                .commitNow();
        currentTab = tab;
    }

    /**
     * The URL an intent asks for: the session handoff address with the token as its "token"
     * query parameter, else the LOAD_URL extra, else null.
     */
    private static String urlFrom(Intent intent) {
        String token = intent.getStringExtra(EXTRA_HANDOFF_TOKEN);
        if (token != null) {
            // appendQueryParameter percent-encodes the token, so a token containing spaces or &
            // stays one parameter; the handoff path is joined to the base address as plain text.
            return Uri.parse(BuildConfig.BASE_URL + BuildConfig.SESSION_HANDOFF_PATH).buildUpon()
                    .appendQueryParameter("token", token).build().toString();
        }
        return intent.getStringExtra(EXTRA_LOAD_URL);
    }
}
