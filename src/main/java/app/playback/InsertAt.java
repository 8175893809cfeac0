/*
 * Value object carrying one queue index as a MoveTarget. Two instances are equal only when both
 * are InsertAt with the same index. The hash is the index's own hash, so equal instances always
 * hash alike.
 */
package app.playback;

import queue.MoveTarget;

public final class InsertAt extends MoveTarget {

    public final int index;

    public InsertAt(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof InsertAt) {
            if (this.index == ((InsertAt) obj).index) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return "InsertAt(index=" + this.index + ")";
    }
}
