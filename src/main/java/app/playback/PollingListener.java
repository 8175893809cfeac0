package app.playback;

import android.os.Handler;

import androidx.media3.common.Player;

import kotlin.jvm.internal.Intrinsics;

public final class PollingListener implements Player.Listener {
    // Pushes the state on relevant player events and restarts the periodic poll while playing.
    @Override // androidx.media3.common.Player.Listener
    public final void onEvents(Player player, Player.Events events) {
        Intrinsics.checkNotNullParameter(player, "player");
        // Only these five events cause a push; any other event leaves the poll schedule
        // untouched.
        if (events.containsAny(Player.EVENT_IS_PLAYING_CHANGED, Player.EVENT_MEDIA_ITEM_TRANSITION, Player.EVENT_POSITION_DISCONTINUITY,
                Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_MEDIA_METADATA_CHANGED)) {
            Handler handler = WebBridge.handler;
            WebBridge.broadcastState();
            // Drops any queued poll first, so at most one poller is pending after each event.
            handler.removeCallbacks(WebBridge.poller);
            if (player.isPlaying()) {
                handler.postDelayed(WebBridge.poller, 5000L);
            }
        }
    }
}
