// Library internal that only RunnableTask kind 26 uses, declared as far as it does.
package app.fragment;

/**
 * Keeps no state; executePending takes no arguments and returns nothing.
 */
public final class SpecialEffects {
    public void executePending() {
    }
}
