// Library internal that only RunnableTask kind 20 uses, declared as far as it does.
package app.exo;

public final class PlaybackMonitor {
    /**
     * Final, so the Handle and its player slot exist as long as the monitor does.
     */
    public final Handle handle = new Handle();
    public long elapsedMs;

    public static final class Handle {
        public Object player;
    }
}
