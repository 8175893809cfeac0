// Library internal that only RunnableTask kind 27 uses, declared as far as it does.
package app.sync;

public final class CountDownTask {
    /**
     * Final, so every caller synchronizing on it uses one shared monitor; cancelled starts false
     * and failure null.
     */
    public final Object lock = new Object();
    public boolean cancelled;
    public long remaining;
    public Throwable failure;

    public void finish() {
    }
}
