package S2;

import java.util.Iterator;

import kotlin.collections.IntIterator;

/** Stand-in for kotlin.ranges.IntProgressionIterator under the machine name the code uses. */
public final class b_2 implements Iterator<Integer> {
    public final IntIterator iterator;
    /** IntProgressionIterator.hasNext, kept current after each a(). */
    public boolean m;

    public b_2(IntIterator iterator) {
        this.iterator = iterator;
        this.m = iterator.hasNext();
    }

    /** IntIterator.nextInt. */
    public int a() {
        int value = iterator.nextInt();
        m = iterator.hasNext();
        return value;
    }

    @Override
    public boolean hasNext() {
        return m;
    }

    @Override
    public Integer next() {
        return a();
    }
}
