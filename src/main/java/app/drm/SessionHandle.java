// Library internal that only RunnableTask kind 22 uses, declared as far as it does.
package app.drm;

public final class SessionHandle {
    /**
     * Takes the completion value as an untyped Object and returns nothing.
     */
    public void complete(Object value) {
    }
}
