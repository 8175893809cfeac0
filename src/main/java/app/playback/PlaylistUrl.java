/*
 * Command made from a "hello" message. It carries the page's playlist address, which
 * WebBridge.onMessage adopts as the base for resolving song addresses. Equality and hash follow
 * the url, including when it is null.
 */
package app.playback;

import bridge.WebCommand;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistUrl extends WebCommand {
    /**
     * Null when the hello message had no playlistUrl key, because readCommand reads it with a null
     * fallback.
     */
    public final String url;

    public PlaylistUrl(String url) {
        this.url = url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaylistUrl)) {
            return false;
        }
        return Intrinsics.areEqual(this.url, ((PlaylistUrl) obj).url);
    }

    @Override
    public final int hashCode() {
        String str = this.url;
        // A null url hashes to 0, matching equals, which treats two null urls as equal.
        if (str == null) {
            return 0;
        }
        return str.hashCode();
    }

    @Override
    public final String toString() {
        return "Hello(playlistUrl=" + this.url + ")";
    }
}
