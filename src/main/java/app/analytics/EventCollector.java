// Library internal that only RunnableTask kind 15 uses, declared as far as it does.
package app.analytics;

import androidx.media3.common.util.ListenerSet;

public final class EventCollector {
    /**
     * Media3 ListenerSet of the collector's listeners, public so callers reach it directly.
     */
    public ListenerSet<Object> listeners;

    /**
     * Returns an untyped Object, the same type sendEvent takes as its event time.
     */
    public Object currentEventTime() {
        return null;
    }

    public void sendEvent(Object eventTime, int eventFlag, EventAction action) {
    }
}
