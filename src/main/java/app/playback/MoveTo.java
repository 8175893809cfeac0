/*
 * Carries one queue index as a MoveTarget, like InsertAt but as a separate type. An InsertAt and a
 * MoveTo with the same index are never equal, because equals checks for MoveTo itself.
 */
package app.playback;

import queue.MoveTarget;

public final class MoveTo extends MoveTarget {

    public final int index;

    public MoveTo(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MoveTo) {
            if (this.index == ((MoveTo) obj).index) {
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
        return "To(index=" + this.index + ")";
    }
}
