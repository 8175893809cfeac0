/*
 * Wraps Kotlin's IntProgression for Java callers. Both ends are inclusive: IndexRange(1, 4, 1)
 * yields 1, 2, 3, 4, while first above last with a positive step yields nothing, as EMPTY does.
 */
package app.ranges;

import kotlin.ranges.IntProgression;

/** Ints from first to last by step (Kotlin's IntRange / IntProgression). */
public final class IndexRange implements Progression {
    /** The empty range 1..0. */
    public static final IndexRange EMPTY = new IndexRange(1, 0, 1);

    public final IntProgression progression;

    public IndexRange(int first, int last, int step) {
        this.progression = IntProgression.Companion.fromClosedRange(first, last, step);
    }

    @Override
    public ProgressionIterator iterator() {
        return new ProgressionIterator(progression.iterator());
    }
}
