// Library internal that only RunnableTask kind 23 uses, declared as far as it does.
package app.ui;

public final class ControlOverlay {
    /**
     * Takes the wanted visibility as a single boolean.
     */
    public void setVisible(boolean visible) {
    }
}
