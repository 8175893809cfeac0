/*
 * Four shared commands with no fields, created once each. Code tells them apart by identity (==),
 * since Object's equals is kept.
 */
package app.playback;

import bridge.WebCommand;

public final class PlaybackCommand extends WebCommand {
    public static final PlaybackCommand NEXT = new PlaybackCommand();
    public static final PlaybackCommand PREVIOUS = new PlaybackCommand();
    public static final PlaybackCommand REPEAT = new PlaybackCommand();
    public static final PlaybackCommand SHUFFLE = new PlaybackCommand();
}
