/*
 * Static hub between web pages and the media session. Pages send JSON messages that readCommand
 * turns into commands, and onMessage routes them to a lazily connected MediaController through
 * withPlayer. broadcastState posts a JSON "state" message back to every registered page. All state
 * is static and shared: context, controller, pending future and callbacks, page sessions and the
 * playlist base address. The main-thread handler, with StatePoller and PollingListener, drives
 * repeated pushes while playing.
 */
package app.playback;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.core.os.ExecutorCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;
import androidx.webkit.JavaScriptReplyProxy;

import app.browser.ActionHandler;
import app.functions.Callback;
import app.task.RunnableTask;

import bridge.WebCommand;

import com.google.common.util.concurrent.ListenableFuture;

import eu.belvelia.app.player.MusicService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import org.json.JSONObject;

public final class WebBridge {
    /**
     * Must be set before withPlayer can start a connection; until then callbacks only queue.
     */
    public static Context context;
    /**
     * Set by the first connection attempt; while it is non-null, later withPlayer calls only queue
     * their callbacks.
     */
    public static ListenableFuture<MediaController> controllerFuture;
    /**
     * The connected controller; while it is null, withPlayer queues callbacks and broadcastState
     * sends nothing.
     */
    public static MediaController player;
    public static long timestamp;
    public static boolean ready = false;
    /**
     * Bound to the main looper, so StatePoller runs and reschedules on the main thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final CoroutineScope scope;

    static {
        // A supervisor job with the main dispatcher.
        scope = CoroutineScopeKt.MainScope();
    }

    /**
     * Callbacks waiting for a controller, added in call order by withPlayer.
     */
    public static final ArrayList pendingCallbacks = new ArrayList();
    /**
     * Maps each page's WebView to its reply proxy. Weak keys let a collected view's entry drop
     * out, and broadcastState also removes entries whose post fails.
     */
    public static final WeakHashMap sessions = new WeakHashMap();
    public static String playlistUrl = "https://radio.example/index.php?option=com_songs&view=playlist&format=json";
    /**
     * Shared instances: PollingListener posts and removes this same poller object, so
     * removeCallbacks cancels any pending poll.
     */
    public static final StatePoller poller = new StatePoller();
    public static final PollingListener listener = new PollingListener();

    /**
     * Runs the callback at once and on the caller's thread when a controller is connected;
     * otherwise it is queued. Only the first queued call with a context starts a connection. If
     * context is still null, nothing starts, and a later call after context is set will start it,
     * because controllerFuture is still null.
     */
    public static void withPlayer(Callback callback) {
        MediaController current = player;
        if (current != null) {
            callback.invoke(current);
            return;
        }
        pendingCallbacks.add(callback);
        if (controllerFuture != null) {
            return;
        }
        Context ctx = context;
        if (ctx == null) {
            return;
        }
        // Connect a controller to MusicService; the callbacks run once it is ready.
        SessionToken token = new SessionToken(ctx, new ComponentName(ctx, MusicService.class));
        Bundle bundle = Bundle.EMPTY;
        ListenableFuture<MediaController> future = new MediaController.Builder(ctx, token).setConnectionHints(bundle).buildAsync();
        controllerFuture = future;
        RunnableTask onReady = new RunnableTask(28, future);
        Executor executor;
        // Both branches give an executor on the main thread: API 28 and later use the context's
        // main executor, and older versions wrap a main-looper Handler.
        if (Build.VERSION.SDK_INT >= 28) {
            executor = ContextCompat.getMainExecutor(ctx);
        } else {
            Handler mainHandler = new Handler(ctx.getMainLooper());
            executor = ExecutorCompat.create(mainHandler);
        }
        future.addListener(onReady, executor);
    }

    /**
     * Handles one HsrdNative message from a page: "hello" keeps the page's reply proxy in sessions,
     * takes its https playlist address and pushes the state; the other commands run on the player.
     */
    public static void onMessage(WebView view, String data, JavaScriptReplyProxy replyProxy) {
        // Null for unknown types or unreadable JSON, and such messages fall through every branch
        // and are ignored.
        WebCommand command = readCommand(data);
        if (command instanceof PlaylistUrl) {
            sessions.put(view, replyProxy);
            String url = ((PlaylistUrl) command).url;
            // A null or non-https address leaves the previous base in place, but the session is
            // still registered.
            if (url != null && url.startsWith("https://")) {
                playlistUrl = url;
            }
            // Sends the state to every registered page, the new one included.
            broadcastState();
        } else if (command instanceof PlayUrl) {
            // The playlist gate (kind 29) first, then the song is moved to or inserted (kind 3).
            withPlayer(new ActionHandler(29, new ActionHandler(3, command)));
        } else if (command != null) {
            // Here the command is a Seek or one of the four PlaybackCommand values, the only other
            // results readCommand produces.
            withPlayer(c -> control((MediaController) c, command));
        }
    }

    /**
     * The command of a message, a JSON object with a "type"; null for other types and unreadable
     * messages. A song's addresses are resolved as the playlist's are.
     */
    public static WebCommand readCommand(String data) {
        try {
            JSONObject message = new JSONObject(data);
            // optString gives an empty string when "type" is missing, which lands in default.
            switch (message.optString("type")) {
                case "hello":
                    return new PlaylistUrl(message.optString("playlistUrl", null));
                case "play":
                    String url = PlaylistParser.resolveUrl(message.optString("url"), playlistUrl);
                    String cover = PlaylistParser.resolveUrl(message.optString("cover"), playlistUrl);
                    // id defaults to 0 through optInt, and a missing or rejected cover becomes an
                    // empty string.
                    Song song = new Song(message.optInt("id"), url, PlaylistParser.sanitize(message.optString("title")), PlaylistParser.sanitize(message.optString("artist")), cover == null ? "" : cover);
                    // A play message whose address does not resolve to https with a host is
                    // dropped entirely.
                    return url == null ? null : new PlayUrl(song, message.optBoolean("play", true));
                case "seek":
                    return new Seek(message.optLong("ms"));
                case "next":
                    return PlaybackCommand.NEXT;
                case "previous":
                    return PlaybackCommand.PREVIOUS;
                case "repeat":
                    return PlaybackCommand.REPEAT;
                case "shuffle":
                    return PlaybackCommand.SHUFFLE;
                default:
                    return null;
            }
        } catch (Exception e) {
            // Malformed JSON, or any other exception while reading, yields no command.
            return null;
        }
    }

    /** Seek, next, previous, repeat (all or off) and shuffle (on or off) on the controller. */
    private static Object control(MediaController c, WebCommand command) {
        if (command instanceof Seek) {
            c.seekTo(((Seek) command).ms);
        } else if (command == PlaybackCommand.NEXT) {
            c.seekToNext();
        } else if (command == PlaybackCommand.PREVIOUS) {
            c.seekToPrevious();
        } else if (command == PlaybackCommand.REPEAT) {
            // Flips between OFF and ALL, so a controller in REPEAT_MODE_ONE goes to OFF.
            c.setRepeatMode(c.getRepeatMode() == Player.REPEAT_MODE_OFF ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        } else {
            c.setShuffleModeEnabled(!c.getShuffleModeEnabled());
        }
        return null;
    }

    public static void broadcastState() {
        String url;
        PlayerState playerState;
        String title;
        String artist;
        String cover;
        Long duration;
        try {
            // Nothing is built or sent when no controller is connected or no page has said hello.
            if (player != null && !sessions.isEmpty()) {
                MediaController current = player;
                if (current == null) {
                    playerState = new PlayerState(false, "", "", "", "", 0L, 0L);
                } else {
                    MediaItem mediaItem = current.getCurrentMediaItem();
                    MediaMetadata metadata = current.getMediaMetadata();
                    Intrinsics.checkNotNullExpressionValue(metadata, "getMediaMetadata(...)");
                    // Counts as playing also while buffering with playWhenReady set, not only when
                    // isPlaying is true.
                    boolean playing = current.isPlaying() || (current.getPlayWhenReady() && current.getPlaybackState() == Player.STATE_BUFFERING);
                    // The page sees the media item's ID as the url, and an empty string when there
                    // is no current item.
                    if (mediaItem == null || (url = mediaItem.mediaId) == null) {
                        url = "";
                    }
                    CharSequence titleText = metadata.title;
                    if (titleText == null || (title = titleText.toString()) == null) {
                        title = "";
                    }
                    CharSequence artistText = metadata.artist;
                    if (artistText == null || (artist = artistText.toString()) == null) {
                        artist = "";
                    }
                    Uri uri = metadata.artworkUri;
                    if (uri == null || (cover = uri.toString()) == null) {
                        cover = "";
                    }
                    long position = current.getCurrentPosition();
                    if (current.isConnected()) {
                        duration = Long.valueOf(current.getDuration());
                    } else {
                        // Used when the controller is not connected. Like any non-positive
                        // duration, it is sent as 0 by the check below.
                        duration = -9223372036854775807L;
                    }
                    playerState = new PlayerState(playing, url, title, artist, cover, position, duration.longValue() <= 0 ? 0L : duration.longValue());
                }
                JSONObject message = new JSONObject();
                message.put("type", "state");
                message.put("playing", playerState.playing);
                message.put("url", playerState.url);
                message.put("title", playerState.title);
                message.put("artist", playerState.artist);
                message.put("cover", playerState.cover);
                // A negative position is sent as 0.
                message.put("posMs", playerState.positionMs >= 0 ? playerState.positionMs : 0);
                message.put("durMs", playerState.durationMs >= 0 ? playerState.durationMs : 0);
                String json = message.toString();
                Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
                // Failed proxies are collected and removed after the loop, because removing from
                // the WeakHashMap while iterating its entry set would break the iteration.
                ArrayList staleKeys = new ArrayList();
                for (Map.Entry entry : (Set<Map.Entry>) sessions.entrySet()) {
                    Object key = entry.getKey();
                    JavaScriptReplyProxy replyProxy = (JavaScriptReplyProxy) entry.getValue();
                    try {
                        replyProxy.getClass();
                        replyProxy.postMessage(json);
                    } catch (Exception e) {
                        // A failing post drops only that page's session; the other pages still
                        // receive the message.
                        staleKeys.add(key);
                    }
                }
                Iterator it = staleKeys.iterator();
                while (it.hasNext()) {
                    sessions.remove(it.next());
                }
            }
        } catch (Throwable th) {
            // Errors outside the per-page posts, such as from controller calls or JSON building,
            // go back to the caller unchanged, including checked ones.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
