/*
 * Captures a kind, a callback and a MediaController so that each later run builds a fresh
 * ActionHandler from the same kind and callback and invokes it with that player. Nothing is kept
 * between runs besides these three final fields.
 */
package app.deferred;

import androidx.media3.session.MediaController;

import app.browser.ActionHandler;
import app.functions.Callback;

/**
 * Runs the ActionHandler of the given kind again for callback and player: the retry that
 * ActionHandler's playlist gate posts while a load is running.
 */
public final class DelayedCall implements Runnable {
    public final Callback callback;
    public final int kind;
    public final MediaController player;

    public DelayedCall(Callback callback, int kind, MediaController player) {
        this.callback = callback;
        this.kind = kind;
        this.player = player;
    }

    @Override
    public void run() {
        new ActionHandler(kind, callback).invoke(player);
    }
}
