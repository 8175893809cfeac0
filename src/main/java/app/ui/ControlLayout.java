// Library internal that only RunnableTask kind 24 uses, declared as far as it does.
package app.ui;

public final class ControlLayout {
    /**
     * Takes no arguments and returns nothing; callers invoke it for its effect.
     */
    public void relayout() {
    }
}
