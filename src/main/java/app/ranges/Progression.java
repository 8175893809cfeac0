package app.ranges;

/** An arithmetic progression of ints (Kotlin's IntProgression). */
public interface Progression extends Iterable<Integer> {
}
