// Library internal that only RunnableTask kind 2 uses, declared as far as it does.
package app.player;

import androidx.media3.common.Player;

public final class SurfaceListener {
    /**
     * Media3 Player reference, public and mutable, null until a caller sets it.
     */
    public Player player;
}
