// Library internal that only RunnableTask kind 12 uses, declared as far as it does.
package app.endicon;

/**
 * Keeps no state; its one method takes a single boolean, show.
 */
public final class ClearIconDelegate {
    public void animateIcon(boolean show) {
    }
}
