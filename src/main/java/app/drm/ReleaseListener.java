// Library internal that only RunnableTask kind 21 uses, declared as far as it does.
package app.drm;

public interface ReleaseListener {
    /**
     * Called with the key of the release being reported, as an untyped Object.
     */
    void onRelease(Object key);
}
