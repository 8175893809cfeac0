/*
 * Runs one of several callback jobs chosen by kind, with target holding what that job needs: a URL
 * to load into the given WebView, the MainActivity that routes a URL to its current tab, a Context
 * for converting dp to pixels, a PlayUrl to queue and play through a MediaController, or a
 * Callback to hand a controller to once its queue is usable. The type of target must match kind or
 * a cast fails. Every branch except the dp conversion returns Done.INSTANCE.
 */
package app.browser;

import android.content.Context;
import android.util.TypedValue;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.session.MediaController;

import app.checks.NullChecks;
import app.collections.Sizes;
import app.coroutines.Launcher;
import app.deferred.DelayedCall;
import app.functions.Callback;
import app.lang.Done;
import app.lang.UnmatchedBranchException;
import app.playback.InsertAt;
import app.playback.MoveTo;
import app.playback.PlayUrl;
import app.playback.PlaylistLoader;
import app.playback.Song;
import app.playback.WebBridge;
import app.ranges.IndexRange;
import app.ranges.Progression;
import app.ranges.ProgressionIterator;
import app.shared.LinkAction;
import app.text.UrlKey;

import eu.belvelia.app.MainActivity;
import eu.belvelia.app.player.MusicService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ActionHandler implements Callback {
    public final int kind;
    public final Object target;

    public ActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // app.functions.Callback
    public final Object invoke(Object p) {
        Done done = Done.INSTANCE;
        Object p0 = this.target;
        switch (this.kind) {
            case 0:
                WebView webView = (WebView) p;
                NullChecks.requireParam(webView, "it");
                webView.loadUrl((String) p0);
                return done;
            case 1:
                String url = (String) p;
                NullChecks.requireParam(url, "url");
                MainActivity mainActivity = (MainActivity) p0;
                // Only a WebViewFragment on the current tab loads the URL itself. Any other
                // fragment, or none, sends the URL to the home view through loadUrlInHome.
                Fragment currentFragment = mainActivity.findFragment(mainActivity.currentTab);
                WebViewFragment webViewFragment = currentFragment instanceof WebViewFragment ? (WebViewFragment) currentFragment : null;
                if (webViewFragment != null) {
                    webViewFragment.loadUrl(url);
                } else {
                    mainActivity.loadUrlInHome(url);
                }
                return done;
            case 2:
                // Converts p from dp to pixels (COMPLEX_UNIT_DIP), truncating toward
                // zero: 10 dp at density 2.75 gives 27.5, returned as 27.
                return Integer.valueOf((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ((Integer) p).intValue(), ((Context) p0).getResources().getDisplayMetrics()));
            case 3:
                MediaController controller = (MediaController) p;
                NullChecks.requireParam(controller, "c");
                PlayUrl playUrl = (PlayUrl) ((UrlKey) p0);
                Song song = playUrl.song;
                // Collects the mediaId of each queued item from index 0 to itemCount - 1, so the
                // song can be looked up by URL.
                int itemCount = controller.getMediaItemCount();
                Progression indices = itemCount <= Integer.MIN_VALUE ? IndexRange.EMPTY : new IndexRange(0, itemCount - 1, 1);
                List<String> itemIds = new ArrayList<>(Sizes.capacityOf(indices));
                ProgressionIterator it = (ProgressionIterator) indices.iterator();
                while (it.hasNext) {
                    itemIds.add(controller.getMediaItemAt(it.nextInt()).mediaId);
                }
                int currentIndex = controller.getCurrentMediaItemIndex();
                String songUrl = song.url;
                // Linear search: foundIndex ends at the first position whose id equals the song
                // URL after UrlKey.normalize on both sides, or at -1 when none does. Null ids
                // never match. With ids [a, b, c] and a match at c, foundIndex ends at 2.
                Iterator<String> it2 = itemIds.iterator();
                int foundIndex = 0;
                while (true) {
                    if (!it2.hasNext()) {
                        foundIndex = -1;
                        break;
                    }
                    String next = it2.next();
                    if (!(next != null ? NullChecks.isEqual(UrlKey.normalize(next), UrlKey.normalize(songUrl)) : false)) {
                        foundIndex++;
                    } else {
                        break;
                    }
                }
                // Unknown songs are inserted right after the current item
                LinkAction placement = foundIndex >= 0 ? new MoveTo(foundIndex) : new InsertAt(currentIndex < 0 ? 0 : (currentIndex + 1 > itemIds.size() ? itemIds.size() : currentIndex + 1));
                if (placement instanceof MoveTo) {
                    int moveIndex = ((MoveTo) placement).index;
                    // The item that is already current is seeked to 0 only once playback has ended;
                    // otherwise it keeps playing where it is.
                    if (moveIndex != controller.getCurrentMediaItemIndex() || controller.getPlaybackState() == Player.STATE_ENDED) {
                        controller.seekTo(moveIndex, 0L);
                    }
                } else {
                    if (!(placement instanceof InsertAt)) {
                        throw new UnmatchedBranchException();
                    }
                    InsertAt insertAt = (InsertAt) placement;
                    MediaItem item = MusicService.toMediaItem(song);
                    controller.addMediaItem(insertAt.index, item);
                    controller.seekTo(insertAt.index, 0L);
                }
                // prepare() runs only while the player is idle, before the optional play().
                if (controller.getPlaybackState() == Player.STATE_IDLE) {
                    controller.prepare();
                }
                // play is applied after prepare, so a song queued with play false is only
                // positioned and prepared.
                if (playUrl.play) {
                    controller.play();
                }
                return done;
            default:
                MediaController player = (MediaController) p;
                NullChecks.requireParam(player, "c");
                // The queue counts as stale when the bridge timestamp is more than 1,800,000 ms
                // (30 minutes) old.
                boolean stale = System.currentTimeMillis() - WebBridge.timestamp > 1800000L;
                Callback callback = (Callback) p0;
                // The callback gets the controller at once when the queue is non-empty and either
                // fresh or still playing. Otherwise, if ready is already set, the call is retried
                // after 1500 ms. If not, ready is set before PlaylistLoader is launched, so while
                // it stays true, later calls take the retry path instead of launching another
                // loader.
                if (player.getMediaItemCount() > 0 && (!stale || player.isPlaying())) {
                    callback.invoke(player);
                } else if (WebBridge.ready) {
                    DelayedCall delayedCall = new DelayedCall(callback, 29, player);
                    WebBridge.handler.postDelayed(delayedCall, 1500L);
                } else {
                    WebBridge.ready = true;
                    Launcher.launch(WebBridge.scope, null, new PlaylistLoader(player, callback), 3);
                }
                return done;
        }
    }
}
