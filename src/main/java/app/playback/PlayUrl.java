/*
 * Command to play one song, built by WebBridge.readCommand only when the play message's address
 * resolves. The play flag is taken from the message and is true when the key is absent.
 */
package app.playback;

import bridge.WebCommand;

import kotlin.jvm.internal.Intrinsics;

public final class PlayUrl extends WebCommand {

    public final Song song;

    public final boolean play;

    public PlayUrl(Song song, boolean play) {
        this.song = song;
        this.play = play;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayUrl)) {
            return false;
        }
        PlayUrl playUrl = (PlayUrl) obj;
        // Intrinsics.areEqual compares the songs with null handled, so two null songs count as
        // equal here.
        if (Intrinsics.areEqual(this.song, playUrl.song) && this.play == playUrl.play) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For example, a song hash of h gives h*31 + 1231 when play is true and h*31 + 1237 when
        // false.
        int hashCode = this.song.hashCode();
        return Boolean.hashCode(this.play) + (hashCode * 31);
    }

    @Override
    public final String toString() {
        return "PlayUrl(song=" + this.song + ", play=" + this.play + ")";
    }
}
