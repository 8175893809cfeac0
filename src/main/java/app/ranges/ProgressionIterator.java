/*
 * Adapts a Kotlin IntIterator to java.util.Iterator. hasNext is read once at construction and
 * again after each nextInt, so hasNext() only returns that cached field. next() boxes nextInt's
 * int into an Integer.
 */
package app.ranges;

import java.util.Iterator;

import kotlin.collections.IntIterator;

/** Walks a Progression; the field hasNext is kept current after each nextInt(). */
public final class ProgressionIterator implements Iterator<Integer> {
    public final IntIterator iterator;
    public boolean hasNext;

    public ProgressionIterator(IntIterator iterator) {
        this.iterator = iterator;
        this.hasNext = iterator.hasNext();
    }

    /** The next int of the progression. */
    public int nextInt() {
        int value = iterator.nextInt();
        hasNext = iterator.hasNext();
        return value;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public Integer next() {
        return nextInt();
    }
}
