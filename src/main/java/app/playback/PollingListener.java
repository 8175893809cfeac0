package app.playback;

import android.os.Handler;

import g0.W_2;
import g0.X_2;
import g0.Z_2;

public final class PollingListener implements X_2 {
    // Pushes the state on relevant player events and restarts the periodic poll while playing.
    @Override // g0.X_2
    public final void D(Z_2 player, W_2 events) {
        O2.g_2.e(player, "player");
        // Only these five event codes cause a push; any other event leaves the poll schedule
        // untouched.
        if (events.a.a(new int[]{7, 1, 11, 4, 14})) {
            Handler handler = WebBridge.handler;
            WebBridge.broadcastState();
            // Drops any queued poll first, so at most one poller is pending after each event.
            handler.removeCallbacks(WebBridge.poller);
            if (player.F()) {
                handler.postDelayed(WebBridge.poller, 5000L);
            }
        }
    }
}
