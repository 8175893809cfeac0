/*
 * Runnable behind the periodic state push. While the controller is playing it pushes the state and
 * posts itself again on the main handler. Once playback stops or there is no controller, it does
 * not reschedule, which ends the loop until PollingListener posts it again.
 */
package app.playback;

import android.os.Handler;

import androidx.media3.session.MediaController;

public final class StatePoller implements Runnable {
    // Re-sends the player state every 5 seconds while playing.
    @Override // java.lang.Runnable
    public final void run() {
        MediaController current = WebBridge.player;
        // Checked before each push, so a poll that fires after playback stopped sends nothing.
        if (current != null && current.isPlaying()) {
            Handler handler = WebBridge.handler;
            WebBridge.broadcastState();
            handler.postDelayed(this, 5000L);
        }
    }
}
