// Library internal that only RunnableTask kind 4 uses, declared as far as it does.
package app.emoji;

import android.content.Context;

import app.callbacks.LoadCallback;
import app.fonts.FontInfo;

public final class FontMetadataLoader {
    /**
     * Final, so every caller synchronizing on it uses one shared monitor.
     */
    public final Object lock = new Object();
    /**
     * Context and callback are public and mutable; callers assign them directly.
     */
    public Context context;
    public LoadCallback callback;

    public FontInfo fetchFont() {
        throw new UnsupportedOperationException();
    }

    public void cleanUp() {
    }
}
