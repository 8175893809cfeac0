package D2;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stand-in for kotlin.collections.EmptyList under the machine name the code uses. */
public final class o_2 {
    /** CollectionsKt.emptyList(). */
    public static final List k = CollectionsKt.emptyList();

    private o_2() {
    }
}
