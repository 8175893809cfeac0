/*
 * Checks how MainActivity routes URLs into the home tab's WebView and how it switches between the
 * home and feed tabs. The start extras choose the first page: EXTRA_LOAD_URL is loaded as given,
 * EXTRA_HANDOFF_TOKEN is joined to SESSION_HANDOFF_PATH, and an intent with neither gets BASE_URL.
 * A later intent carrying a URL brings the home tab back. Every link in the legal sheet, opened
 * from main_legal, closes the sheet and loads its page in the home tab, whichever tab was open.
 */
package eu.belvelia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.browser.WebViewFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PAGE = BuildConfig.BASE_URL + "/index.php/radio/";

    /**
     * start("none", null) gives an intent with neither the load nor the handoff extra, and the
     * last check of the second test shows that such a start loads plain BASE_URL.
     */
    private static ActivityController<MainActivity> start(String extra, String value) {
        Intent intent = new Intent().putExtra(extra, value);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * The URL is read from the WebView's shadow, so this works even while the home tab is hidden.
     */
    private static String homeUrl(MainActivity activity) {
        WebViewFragment home = (WebViewFragment) activity.findFragment(MainActivity.TAB_HOME);
        return shadowOf(home.binding.webView).getLastLoadedUrl();
    }

    @Test
    public void startsWithTheGivenUrlInTheHomeTab() {
        MainActivity activity = start(MainActivity.EXTRA_LOAD_URL, PAGE).get();
        assertEquals(PAGE, homeUrl(activity));
        assertTrue(activity.findFragment(MainActivity.TAB_FEED).isHidden());
    }

    @Test
    public void handoffTokenAndLaterIntentsLoadInTheHomeTab() {
        ActivityController<MainActivity> controller = start(MainActivity.EXTRA_HANDOFF_TOKEN, "t0k");
        MainActivity activity = controller.get();
        // The token is joined to SESSION_HANDOFF_PATH with an & and not a ?.
        assertEquals(BuildConfig.BASE_URL + BuildConfig.SESSION_HANDOFF_PATH + "&token=t0k", homeUrl(activity));
        activity.findViewById(R.id.main_tab_feed).performClick();
        assertTrue(activity.findFragment(MainActivity.TAB_HOME).isHidden());
        // newIntent delivers the URL to the running activity while the feed tab is showing, and
        // the activity must unhide home and make it current again.
        controller.newIntent(new Intent().putExtra(MainActivity.EXTRA_LOAD_URL, PAGE));
        assertEquals(MainActivity.TAB_HOME, activity.currentTab);
        assertFalse(activity.findFragment(MainActivity.TAB_HOME).isHidden());
        assertEquals(PAGE, homeUrl(activity));
        assertEquals(BuildConfig.BASE_URL, homeUrl(start("none", null).get()));
    }

    private static LinearLayout openSheet(MainActivity activity) {
        // Each click opens a new sheet, so the latest dialog is the one just opened.
        activity.findViewById(R.id.main_legal).performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.footer_legal_container);
    }

    @Test
    public void legalLinkFromTheFeedTabClosesTheSheetAndLoadsInTheHomeTab() {
        MainActivity activity = start("none", null).get();
        activity.findViewById(R.id.main_tab_feed).performClick();
        LinearLayout links = openSheet(activity);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Five links with a divider between each two.
        assertEquals(9, links.getChildCount());
        TextView impressum = (TextView) links.getChildAt(0);
        // Links sit at the even indexes, the first at 0 and the fifth at 8.
        assertEquals("Impressum", impressum.getText().toString());
        impressum.performClick();
        assertFalse(sheet.isShowing());
        assertEquals(MainActivity.TAB_HOME, activity.currentTab);
        // Impressum leads to the contact-us page, which loads in home although the feed tab was
        // open.
        assertEquals(BuildConfig.BASE_URL + "/index.php/contact-us/", homeUrl(activity));
    }

    @Test
    public void closeButtonDismissesAndALinkFromTheHomeTabLoadsThere() {
        MainActivity activity = start("none", null).get();
        openSheet(activity);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.footer_close).performClick();
        assertFalse(sheet.isShowing());
        // This is the fifth link, at index 8, of a newly opened sheet, because the closed sheet is
        // no longer the latest dialog.
        openSheet(activity).getChildAt(8).performClick();
        assertEquals(BuildConfig.BASE_URL + "/index.php/rechtsverletzung-melden/", homeUrl(activity));
    }
}
