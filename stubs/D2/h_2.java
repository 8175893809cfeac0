package D2;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stand-in for kotlin.collections.CollectionsKt (lastIndex) under the machine name the code uses. */
public final class h_2 {

    private h_2() {
    }

    /** CollectionsKt.getLastIndex: size - 1. */
    public static int j0(List list) {
        return CollectionsKt.getLastIndex(list);
    }
}
