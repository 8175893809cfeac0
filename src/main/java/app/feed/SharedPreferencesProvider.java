package app.feed;

import android.content.SharedPreferences;

public final class SharedPreferencesProvider implements N2.a_2 {
    public final PlayerFragment host;

    public SharedPreferencesProvider(PlayerFragment host) {
        this.host = host;
    }

    /**
     * Looks up the "video_feed" preferences of the host on every call, in mode 0 (private).
     */
    @Override
    public final Object b() {
        SharedPreferences sharedPreferences;
        sharedPreferences = host.requireContext().getSharedPreferences("video_feed", 0);
        return sharedPreferences;
    }
}
