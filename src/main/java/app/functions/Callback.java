/*
 * One abstract method, so Java lambdas can implement it; results come back as Object.
 */
package app.functions;

/** A function of one argument (Kotlin's Function1); Kotlin code may call it as callback(p). */
public interface Callback {
    Object invoke(Object p);
}
