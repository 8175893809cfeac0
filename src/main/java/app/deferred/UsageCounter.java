// Library internal that only RunnableTask kind 1 uses, declared as far as it does.
package app.deferred;

public final class UsageCounter {
    /**
     * Public mutable count that callers read and change directly, starting at zero.
     */
    public int count;
}
