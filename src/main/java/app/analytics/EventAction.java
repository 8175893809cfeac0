// Library internal that only RunnableTask kind 15 uses, declared as far as it does.
package app.analytics;

/**
 * Built from one int kind and handed to EventCollector.sendEvent as its action.
 */
public final class EventAction {
    public EventAction(int kind) {
    }
}
