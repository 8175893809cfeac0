/*
 * Robolectric tests of WebBridge driving the real MusicService. setUp registers a three-song
 * playlist and four WAV files with PortalRule, creates the service and routes bindings to its
 * binder, and resets WebBridge's static state. It then sends the hello message, whose reply proxy
 * records every state message in states. play sends a play message and waits, through waitFor,
 * until the controller plays that song. tearDown undoes the shared state so that the tests stay
 * independent.
 */
package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import androidx.media3.session.MediaController;
import androidx.media3.session.MediaSessionService;
import androidx.webkit.JavaScriptReplyProxy;
import eu.belvelia.app.player.MusicService;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import portal.PortalRule;

/** A page drives the radio through HsrdNative messages; the controller is bound to the real MusicService. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    static final String SITE = "https://radio.example/";
    @Rule public PortalRule portal = new PortalRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> states = new ArrayList<>();
    private ServiceController<MusicService> service;
    private WebView page;

    @Before
    public void setUp() throws Exception {
        // Song urls are relative and are resolved against the playlist address; only song a has a
        // cover, and only a and b have artists.
        portal.put(SITE + "list.json", "{\"songs\":[{\"url\":\"a.wav\",\"title\":\"A\",\"artist\":\"Ann\",\"cover\":\"a.jpg\",\"id\":1},"
                + "{\"url\":\"b.wav\",\"title\":\"B\",\"artist\":\"Bob\",\"id\":2},{\"url\":\"c.wav\",\"title\":\"C\",\"id\":3}]}");
        // d.wav is served but is not in the playlist, for the insert case.
        for (String name : new String[] {"a", "b", "c", "d"}) {
            portal.put(SITE + name + ".wav", wav());
        }
        service = Robolectric.buildService(MusicService.class).create();
        // Binding to MusicService now returns this instance's binder, so a MediaController built
        // by WebBridge connects to the created service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.get().onBind(new Intent(MediaSessionService.SERVICE_INTERFACE)));
        // WebBridge keeps its state in static fields, which outlive a test, so each field is reset
        // before hello.
        WebBridge.context = app;
        WebBridge.player = null;
        WebBridge.controllerFuture = null;
        WebBridge.ready = false;
        WebBridge.timestamp = 0;
        page = new WebView(app);
        WebBridge.onMessage(page, "{\"type\":\"hello\",\"playlistUrl\":\"" + SITE + "list.json\"}", new JavaScriptReplyProxy() {
            @Override
            public void postMessage(String message) {
                states.add(message);
            }
        });
    }

    @After
    public void tearDown() {
        // Releases the controller, destroys the service, then idles the main looper so the work
        // those releases posted runs within this test.
        WebBridge.sessions.clear();
        if (WebBridge.player != null) {
            WebBridge.player.release();
        }
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MediaController play(String name, String title) throws Exception {
        WebBridge.onMessage(null, "{\"type\":\"play\",\"url\":\"" + SITE + name + "\",\"title\":\"" + title + "\",\"play\":true}", null);
        // Seeks are taken once the item is ready.
        waitFor(() -> WebBridge.player != null && WebBridge.player.getMediaItemCount() > 0
                && (SITE + name).equals(WebBridge.player.getCurrentMediaItem().mediaId) && WebBridge.player.isPlaying());
        return WebBridge.player;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 1000 rounds of 10 ms looper time and 20 ms real sleep, about 20 seconds, then
        // asserts the condition so that a timeout fails the test.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Thirty seconds of 8 kHz 8-bit mono silence. */
    static byte[] wav() {
        // 8000 one-byte samples per second for 30 seconds gives 240000 bytes behind the 44-byte
        // header.
        int size = 240000;
        ByteBuffer b = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(size);
        return b.array();
    }

    @Test
    public void helloThenPlayLoadsThePlaylistAndPlaysTheSong() throws Exception {
        // The second song waits while the first one's playlist load runs, then retries.
        WebBridge.onMessage(null, "{\"type\":\"play\",\"url\":\"" + SITE + "c.wav\"}", null);
        MediaController player = play("b.wav", "B");
        // Afterwards the queue holds the whole three-song playlist, b is current and playing, and
        // playlistUrl is still the address from hello.
        assertEquals(3, player.getMediaItemCount());
        assertTrue(player.getPlayWhenReady());
        assertEquals(SITE + "list.json", WebBridge.playlistUrl);
        // An unknown song is inserted after the current one; a known one is moved to.
        int current = player.getCurrentMediaItemIndex();
        // d.wav is not in the queue, so it goes right after the current item and becomes current;
        // b.wav is in the queue, so a later play only moves to it and the count stays 4.
        assertEquals(current + 1, play("d.wav", "D").getCurrentMediaItemIndex());
        assertEquals(4, play("b.wav", "B").getMediaItemCount());
    }

    @Test
    public void nextMovesToTheFollowingItem() throws Exception {
        MediaController player = play("a.wav", "A");
        String first = player.getMediaItemAt(0).mediaId;
        // Plays whichever song sits at index 0 by its relative name, so that next has a known item
        // to reach at index 1.
        play(first.substring(SITE.length()), "");
        String second = player.getMediaItemAt(1).mediaId;
        WebBridge.onMessage(null, "{\"type\":\"next\"}", null);
        waitFor(() -> second.equals(player.getCurrentMediaItem().mediaId));
    }

    @Test
    public void seekMovesThePosition() throws Exception {
        MediaController player = play("c.wav", "C");
        // Playing alone can't get there within a wait.
        WebBridge.onMessage(null, "{\"type\":\"seek\",\"ms\":25000}", null);
        // A seek to 25000 ms fits inside the 30-second file.
        waitFor(() -> player.getCurrentPosition() >= 25000);
    }

    @Test
    public void pageReceivesTheStateOfThePlayer() throws Exception {
        play("a.wav", "A");
        // States arrive many times; the last one with playing true must carry song a's fields, the
        // cover resolved against the site, and a non-negative position and duration.
        waitFor(() -> !states.isEmpty() && states.get(states.size() - 1).contains("\"playing\":true"));
        JSONObject state = new JSONObject(states.get(states.size() - 1));
        assertEquals("state", state.getString("type"));
        assertEquals(SITE + "a.wav", state.getString("url"));
        assertEquals("A", state.getString("title"));
        assertEquals("Ann", state.getString("artist"));
        assertEquals(SITE + "a.jpg", state.getString("cover"));
        assertTrue(state.getLong("posMs") >= 0 && state.getLong("durMs") >= 0);
    }
}
