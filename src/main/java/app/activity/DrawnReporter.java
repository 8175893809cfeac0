// Library internal that only RunnableTask kind 8 uses, declared as far as it does.
package app.activity;

public final class DrawnReporter {
    /**
     * Public and mutable, so callers store, read and clear the Runnable directly.
     */
    public Runnable pendingTask;
}
