package app.feed;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;

public final class SharedPreferencesProvider implements Function0<SharedPreferences> {
    public final PlayerFragment host;

    public SharedPreferencesProvider(PlayerFragment host) {
        this.host = host;
    }

    /**
     * Looks up the private "video_feed" preferences of the host on every call.
     */
    @Override
    public final SharedPreferences invoke() {
        return host.requireContext().getSharedPreferences("video_feed", Context.MODE_PRIVATE);
    }
}
