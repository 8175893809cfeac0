// Library internal that only RunnableTask kind 0 uses, declared as far as it does.
package app.concurrent;

/**
 * A Runnable built from a target object, an int index and an argument; run() takes nothing
 * further.
 */
public final class IndexedRunnable implements Runnable {
    public IndexedRunnable(Object target, int index, Object argument) {
    }

    @Override
    public void run() {
    }
}
