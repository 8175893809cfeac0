package app.playback;

import W2.B_2;
import W2.Q_2;
import W2.c0_2;
import W2.r_2;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import eu.belvelia.app.player.MusicService;

import g0.I;
import g0.L_2;

import j0.w_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

import o1.A_2;
import o1.u_2;
import o1.v_2;
import o1.x1_2;
import o1.x_2;
import o1.y_2;

import org.json.JSONObject;

/**
 * Process-wide playback state shared through static fields.
 */
public final class WebBridge {
    public static Context context;
    public static A_2 controller;
    public static y_2 player;
    public static long timestamp;
    public static boolean ready = false;
    /**
     * Bound to the main looper, so every posted poll runs on the main thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final a3.c_2 scope;

    static {
        c0_2 job = new c0_2(null);
        c3.e_2 defaultDispatcher = B_2.a;
        F2.i_2 scopeContext = B1.b_2.Y(job, a3.n_2.a);
        scope = new a3.c_2(scopeContext.c(r_2.l) == null ? scopeContext.b(new Q_2(null)) : scopeContext);
    }

    /**
     * Callbacks waiting in withPlayer until a player is available.
     */
    public static final ArrayList pendingCallbacks = new ArrayList();
    /**
     * Weak keys: a session leaves the map once its key is garbage-collected, besides the explicit
     * removal in broadcastState.
     */
    public static final WeakHashMap sessions = new WeakHashMap();
    public static String playlistUrl = "https://radio.example/index.php?option=com_songs&view=playlist&format=json";
    public static final StatePoller poller = new StatePoller();
    public static final PollingListener listener = new PollingListener();

    /**
     * Runs callback at once when a player exists. Otherwise it queues the callback and starts at
     * most one controller connection.
     */
    public static void withPlayer(N2.l_2 callback) {
        y_2 current = player;
        if (current != null) {
            callback.a(current);
            return;
        }
        pendingCallbacks.add(callback);
        // A connection was already started, so the queued callback waits for that one.
        if (controller != null) {
            return;
        }
        Context ctx = context;
        // Without a context nothing can connect, and the callback stays queued until a later call
        // finds a context.
        if (ctx == null) {
            return;
        }
        // Connect a controller to MusicService; the callbacks run once it is ready.
        x1_2 token = new x1_2(ctx, new ComponentName(ctx, MusicService.class));
        Bundle bundle = Bundle.EMPTY;
        v_2 controllerListener = new v_2();
        Looper looper = w_2.t();
        A_2 controllerFuture = new A_2(looper);
        D0.a_2 loader = token.a.p() ? new D0.a_2(24, new l0.j(ctx)) : null;
        y_2 mediaController = new y_2(ctx, token, bundle, controllerListener, looper, controllerFuture, loader);
        w_2.Q(new Handler(looper), new u_2(controllerFuture, mediaController, 0));
        // Stored before the ready listener is attached, so a withPlayer call made in between only
        // queues and does not open a second connection.
        controller = controllerFuture;
        C.a_2 onReady = new C.a_2(28, controllerFuture);
        Executor executor;
        // API 28 and later take the executor from ctx. Older versions wrap a Handler on ctx's main
        // looper.
        if (Build.VERSION.SDK_INT >= 28) {
            executor = D.a_2.b(ctx);
        } else {
            Handler mainHandler = new Handler(ctx.getMainLooper());
            executor = new J.c_2(mainHandler, 0);
        }
        controllerFuture.a(onReady, executor);
    }

    /**
     * Posts one JSON "state" message to every registered session. It does nothing when there is no
     * player or no session. Sessions whose post throws are removed afterwards.
     */
    public static void broadcastState() {
        String url;
        PlayerState playerState;
        String title;
        String artist;
        String cover;
        Long duration;
        try {
            if (player != null && !sessions.isEmpty()) {
                y_2 current = player;
                if (current == null) {
                    playerState = new PlayerState(false, "", "", "", "", 0L, 0L);
                } else {
                    I mediaItem = current.a();
                    L_2 metadata = current.S();
                    O2.g_2.d(metadata, "getMediaMetadata(...)");
                    boolean playing = current.F() || (current.x() && current.g() == 2);
                    // Missing item or metadata fields become empty strings, so the message always
                    // carries every key.
                    if (mediaItem == null || (url = mediaItem.a) == null) {
                        url = "";
                    }
                    CharSequence titleText = metadata.a;
                    if (titleText == null || (title = titleText.toString()) == null) {
                        title = "";
                    }
                    CharSequence artistText = metadata.b;
                    if (artistText == null || (artist = artistText.toString()) == null) {
                        artist = "";
                    }
                    Uri uri = metadata.m;
                    if (uri == null || (cover = uri.toString()) == null) {
                        cover = "";
                    }
                    long position = current.X();
                    current.l0();
                    x_2 impl = current.c;
                    if (impl.b0()) {
                        duration = Long.valueOf(impl.h0());
                    } else {
                        // This sentinel is non-positive, so it is reported as a duration of 0
                        // below.
                        duration = -9223372036854775807L;
                    }
                    playerState = new PlayerState(playing, url, title, artist, cover, position, duration.longValue() <= 0 ? 0L : duration.longValue());
                }
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("type", "state");
                jSONObject.put("playing", playerState.playing);
                jSONObject.put("url", playerState.url);
                jSONObject.put("title", playerState.title);
                jSONObject.put("artist", playerState.artist);
                jSONObject.put("cover", playerState.cover);
                // A negative position is sent as 0; duration was already clamped when the state
                // was built.
                jSONObject.put("posMs", playerState.positionMs >= 0 ? playerState.positionMs : 0);
                jSONObject.put("durMs", playerState.durationMs >= 0 ? playerState.durationMs : 0);
                String string = jSONObject.toString();
                O2.g_2.d(string, "toString(...)");
                // Stale keys are removed after the loop, because removing inside the entrySet
                // iteration would throw ConcurrentModificationException.
                ArrayList staleKeys = new ArrayList();
                for (Map.Entry entry : (Set<Map.Entry>) sessions.entrySet()) {
                    Object key = entry.getKey();
                    G1.g_2 replyProxy = (G1.g_2) entry.getValue();
                    try {
                        replyProxy.getClass();
                        // Any exception here, the unsupported-feature one included, marks the
                        // session as stale.
                        if (G1.l_2.c.b()) {
                            replyProxy.a.postMessage(string);
                        } else {
                            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                        }
                    } catch (Exception e) {
                        staleKeys.add(key);
                    }
                }
                Iterator it = staleKeys.iterator();
                while (it.hasNext()) {
                    sessions.remove(it.next());
                }
            }
        } catch (Throwable th) {
            // Rethrows checked exceptions such as JSONException from put without wrapping them.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
