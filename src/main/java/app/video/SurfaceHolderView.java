// Library internal that only RunnableTask kind 2 uses, declared as far as it does.
package app.video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.player.SurfaceListener;

import java.util.ArrayList;

public final class SurfaceHolderView {
    /**
     * Final list, created empty with the view; callers add and remove listeners directly.
     */
    public final ArrayList<SurfaceListener> listeners = new ArrayList<>();
    /**
     * Public and mutable, so surface and surfaceTexture stay null until a caller assigns them.
     */
    public Surface surface;
    public SurfaceTexture surfaceTexture;
}
