package C2;

/** Stand-in for kotlin.Pair under the machine name the code uses. */
public final class c_2 {
    /** Pair.first. */
    public final Object k;
    /** Pair.second. */
    public final Object l;

    public c_2(Object first, Object second) {
        this.k = first;
        this.l = second;
    }
}
