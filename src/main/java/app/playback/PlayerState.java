/*
 * Immutable snapshot of what the controller is playing. WebBridge.broadcastState builds it and
 * copies each field into the JSON "state" message for pages. equals, hashCode and toString cover
 * all seven fields, and toString uses the same posMs and durMs names as that message.
 */
package app.playback;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerState {

    public final boolean playing;

    public final String url;

    public final String title;
    public final String artist;
    public final String cover;

    /**
     * Playback position in milliseconds as read from the controller; broadcastState sends a
     * negative value as 0.
     */
    public final long positionMs;

    /**
     * Duration in milliseconds, already set to 0 by broadcastState when the controller reports a
     * non-positive or unknown duration.
     */
    public final long durationMs;

    /**
     * The four strings must be non-null, and a null is rejected with an exception naming the
     * parameter; broadcastState passes empty strings for missing metadata.
     */
    public PlayerState(boolean playing, String url, String title, String artist, String cover, long positionMs, long durationMs) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(artist, "artist");
        Intrinsics.checkNotNullParameter(cover, "cover");
        this.playing = playing;
        this.url = url;
        this.title = title;
        this.artist = artist;
        this.cover = cover;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance is equal at once; otherwise it must be a PlayerState and all seven
        // fields must match.
        if (this != obj) {
            if (!(obj instanceof PlayerState)) {
                return false;
            }
            PlayerState playerState = (PlayerState) obj;
            if (this.playing != playerState.playing || !Intrinsics.areEqual(this.url, playerState.url) || !Intrinsics.areEqual(this.title, playerState.title) || !Intrinsics.areEqual(this.artist, playerState.artist) || !Intrinsics.areEqual(this.cover, playerState.cover) || this.positionMs != playerState.positionMs || this.durationMs != playerState.durationMs) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain over the fields in declaration order; the two longs are
        // folded in below with Long.hashCode.
        int result = ((((Boolean.hashCode(this.playing) * 31 + this.url.hashCode()) * 31 + this.title.hashCode()) * 31 + this.artist.hashCode()) * 31 + this.cover.hashCode()) * 31;
        return Long.hashCode(this.durationMs) + ((Long.hashCode(this.positionMs) + result) * 31);
    }

    @Override
    public final String toString() {
        return "PlayerState(playing=" + this.playing + ", url=" + this.url + ", title=" + this.title + ", artist=" + this.artist + ", cover=" + this.cover + ", posMs=" + this.positionMs + ", durMs=" + this.durationMs + ")";
    }
}
