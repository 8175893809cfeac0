// Library internal that only RunnableTask kind 19 uses, declared as far as it does.
package app.session;

public final class PendingTask {
    /**
     * Takes no arguments and returns nothing; callers invoke it for its effect.
     */
    public void execute() {
    }
}
