/*
 * Robolectric tests of the feed tab inside a running MainActivity, with the feed and the clip
 * served by PortalRule. open starts the activity and clicks the feed tab. await and idle pump the
 * main looper while the fetch runs in real time. page jumps the pager, and html reads the markup
 * last loaded into the fragment's WebView. The tests cover error and empty feeds, the YouTube and
 * TikTok embed pages with their buttons, and a direct clip played by the shared player.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import androidx.media3.common.Player;
import eu.belvelia.app.MainActivity;
import eu.belvelia.app.R;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import portal.PortalRule;

/** The feed tab as MainActivity hosts it, fed by the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest {
    static final String FEED = "https://www.portal.example/index.php?option=com_portalvideos&view=feed&format=json";
    static final String CLIP = "https://www.portal.example/v/clip.mp4";
    static final String CARDS = "{\"items\":["
            + "{\"url\":\"https://youtu.be/abcdefghijk\",\"title\":\"Y\",\"artist\":\"A\",\"slug\":\"my-card\"},"
            + "{\"url\":\"https://www.tiktok.com/@me/video/123456789012345\",\"artist\":\"B\","
            + "\"cardUrl\":\"https://radio-portal.example/card/Other/\"},"
            + "{\"url\":\"" + CLIP + "\"}]}";

    @Rule public PortalRule portal = new PortalRule();
    MainActivity activity;
    PlayerFragment feed;

    void open() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        feed = (PlayerFragment) activity.findFragment(MainActivity.TAB_FEED);
        activity.findViewById(R.id.main_tab_feed).performClick();
        await();
    }

    /** Idles the main looper until the fetch has ended. */
    void await() throws Exception {
        // At most 500 rounds, about five seconds of real sleep, until the progress bar is hidden;
        // the final idle then runs what the end of the fetch posted.
        for (int i = 0; i < 500 && feed.binding.progress.getVisibility() == View.VISIBLE; i++) idle();
        idle();
    }

    static void idle() throws Exception {
        // The sleep gives the fetch thread real time; idleFor then moves the main looper's clock
        // by 10 ms and runs the tasks that became due.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    void page(int index) throws Exception {
        // false jumps without a smooth scroll, so one idle settles the new page.
        feed.binding.pager.setCurrentItem(index, false);
        idle();
    }

    String html() {
        return shadowOf(feed.webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void failedAndEmptyFeedsShowTheirMessagesAndRetryFetchesAgain() throws Exception {
        // No feed body is registered yet, so the first fetch fails with the error text; an empty
        // array then gives the empty text, and three cards hide the error screen.
        open();
        assertEquals(View.VISIBLE, feed.binding.errorLayout.getVisibility());
        assertEquals(activity.getString(R.string.feed_error), feed.binding.errorText.getText().toString());
        portal.put(FEED, "[]");
        feed.binding.retryButton.performClick();
        await();
        assertEquals(activity.getString(R.string.feed_empty), feed.binding.errorText.getText().toString());
        portal.put(FEED, CARDS);
        feed.binding.retryButton.performClick();
        await();
        assertEquals(View.GONE, feed.binding.errorLayout.getVisibility());
        assertEquals(3, feed.adapter.getItemCount());
    }

    @Test
    public void youtubeCardPlaysEmbeddedWithFillAndSoundAndOpensOutsideOrInHome() throws Exception {
        portal.put(FEED, CARDS);
        open();
        VideoViewHolder h = feed.currentHolder;
        assertSame(feed.getHolder(0), h);
        // The embed starts muted with autoplay; the ampersand is escaped because the address sits
        // inside HTML markup.
        assertTrue(html().contains("youtube-nocookie.com/embed/abcdefghijk?autoplay=1&amp;mute=1"));
        assertTrue(html().contains("<body class=\"wide fill\">"));
        ShadowWebView web = shadowOf(feed.webView);
        // Once the page finishes, the fragment pushes the current sound state into it; the sound
        // and fill buttons call the page's functions and relabel themselves.
        web.getWebViewClient().onPageFinished(feed.webView, "about:blank");
        assertEquals("hsrdSetSound(false)", web.getLastEvaluatedJavascript());
        h.binding.soundButton.performClick();
        assertEquals("hsrdSetSound(true)", web.getLastEvaluatedJavascript());
        assertEquals(activity.getString(R.string.feed_sound_on), h.binding.soundButton.getText().toString());
        h.binding.fillButton.performClick();
        assertEquals("hsrdSetFill(false)", web.getLastEvaluatedJavascript());
        assertEquals(activity.getString(R.string.feed_fit_wide), h.binding.fillButton.getText().toString());
        // Leaving the tab drops the page; coming back loads it with the new fill setting.
        activity.findViewById(R.id.main_tab_home).performClick();
        assertNull(feed.webView);
        activity.findViewById(R.id.main_tab_feed).performClick();
        assertTrue(html().contains("<body class=\"wide\">"));

        // Opening outside launches the plain watch address and also drops the embedded page.
        h.binding.openButton.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.youtube.com/watch?v=abcdefghijk", view.getDataString());
        assertNull(feed.webView);
        // The card button switches to the home tab and loads the slug-based card link there.
        h.binding.cardButton.performClick();
        assertEquals(MainActivity.TAB_HOME, activity.currentTab);
        WebView home = activity.findViewById(R.id.browser_web_view);
        assertEquals("https://www.radio-portal.example/card/my-card/", shadowOf(home).getLastLoadedUrl());
    }

    @Test
    public void swipingPlaysTiktokThenDirectVideoAndReleasesTheOldPage() throws Exception {
        portal.put(FEED, CARDS);
        portal.put(CLIP, silentWav());
        open();
        WebView youtube = feed.webView;
        page(1);
        // Paging on destroys the previous WebView, so only one embed lives at a time.
        assertTrue(shadowOf(youtube).wasDestroyCalled());
        VideoViewHolder tiktok = feed.currentHolder;
        assertSame(feed.getHolder(1), tiktok);
        assertTrue(html().contains("https://www.tiktok.com/player/v1/123456789012345?autoplay=1&amp;loop=1"));
        // The TikTok page's user agent must not carry the "; wv)" marker.
        assertFalse(feed.webView.getSettings().getUserAgentString().contains("; wv)"));
        // Tapping the artist loads the lowercased cardUrl link in the home tab; the feed tab is
        // then clicked again to go on.
        tiktok.binding.artist.performClick();
        assertEquals("https://www.radio-portal.example/card/other/",
                shadowOf((WebView) activity.findViewById(R.id.browser_web_view)).getLastLoadedUrl());
        activity.findViewById(R.id.main_tab_feed).performClick();

        page(2);
        // A direct clip needs no WebView: it plays muted in the fragment's own player, attached to
        // the holder's PlayerView.
        assertNull(feed.webView);
        VideoViewHolder direct = feed.currentHolder;
        Player player = direct.binding.playerView.getPlayer();
        assertSame(feed.player, player);
        assertEquals(CLIP, player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(0f, player.getVolume(), 0f);
        // Waits until the clip actually plays before pause is tested.
        for (int i = 0; i < 500 && !player.isPlaying(); i++) idle();
        // Each tap toggles pause, shown by the pause icon and mirrored in playWhenReady and the
        // fragment's paused flag.
        direct.binding.tapZone.performClick();
        assertTrue(feed.paused);
        assertFalse(player.getPlayWhenReady());
        assertEquals(View.VISIBLE, direct.binding.pauseIcon.getVisibility());
        direct.binding.tapZone.performClick();
        assertTrue(player.getPlayWhenReady());
        assertEquals(View.GONE, direct.binding.pauseIcon.getVisibility());

        // Leaving the direct page detaches the player from its view and stops it back to idle.
        page(1);
        assertNull(direct.binding.playerView.getPlayer());
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }

    /** One second of silent 8 kHz mono PCM as a WAV file; the player finds its format by sniffing. */
    static byte[] silentWav() {
        // A 44-byte RIFF header plus 16000 zero data bytes: PCM format 1, one channel, 8000
        // samples per second, 2 bytes per sample, so 16000 bytes make one second.
        ByteBuffer b = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16);
        b.putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(16000);
        return b.array();
    }
}
