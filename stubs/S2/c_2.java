package S2;

import kotlin.ranges.IntProgression;

/** Stand-in for kotlin.ranges.IntProgression under the machine name the code uses. */
public final class c_2 implements Iterable<Integer> {
    public final IntProgression progression;

    public c_2(int first, int last, int step) {
        this.progression = IntProgression.Companion.fromClosedRange(first, last, step);
    }

    /** IntProgression.iterator. */
    @Override
    public b_2 iterator() {
        return new b_2(progression.iterator());
    }
}
