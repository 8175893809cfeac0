// Library internal that only RunnableTask kind 9 uses, declared as far as it does.
package app.activity;

/**
 * Keeps no fields; refreshMenu is static and takes the host it works on as its argument.
 */
public final class ComponentHost {
    public static void refreshMenu(ComponentHost host) {
    }
}
