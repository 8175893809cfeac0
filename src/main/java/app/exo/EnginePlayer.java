// Library internal that only RunnableTask kind 20 uses, declared as far as it does.
package app.exo;

public final class EnginePlayer {
    /**
     * Public boolean, false until a caller sets it.
     */
    public boolean needsRecovery;
}
