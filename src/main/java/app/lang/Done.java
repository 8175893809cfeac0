/*
 * A single shared instance; the private constructor prevents any second one.
 */
package app.lang;

/** The value a callback returns when it has nothing to return (Kotlin's Unit). */
public final class Done {
    public static final Done INSTANCE = new Done();

    private Done() {
    }
}
