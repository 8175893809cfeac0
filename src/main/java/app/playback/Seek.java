/*
 * Command to jump to a position in milliseconds, made from a "seek" message's ms value, which
 * optLong gives as 0 when the key is absent. WebBridge.control passes it to
 * MediaController.seekTo. Two seeks are equal when ms is equal.
 */
package app.playback;

import bridge.WebCommand;

public final class Seek extends WebCommand {

    public final long ms;

    public Seek(long ms) {
        this.ms = ms;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Seek) {
            if (this.ms == ((Seek) obj).ms) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.ms);
    }

    @Override
    public final String toString() {
        return "Seek(ms=" + this.ms + ")";
    }
}
