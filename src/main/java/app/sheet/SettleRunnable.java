// Library internal that only RunnableTask kind 11 uses, declared as far as it does.
package app.sheet;

public final class SettleRunnable {
    public Object behavior;
    /**
     * Public flag callers set and clear; settleTo and targetState both use an int state.
     */
    public boolean posted;
    public int targetState;

    public void settleTo(int state) {
    }
}
