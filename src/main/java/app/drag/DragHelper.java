// Library internal that only RunnableTask kind 11 uses, declared as far as it does.
package app.drag;

public final class DragHelper {
    /**
     * Returns false on every call, so a caller repeating while it returns true stops at once.
     */
    public boolean continueSettling() {
        return false;
    }
}
