package D2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stand-in for kotlin.collections.CollectionsKt (collection copies) under the machine name the code uses. */
public final class g_2 {

    private g_2() {
    }

    /** CollectionsKt.last: the last element; throws when the list is empty. */
    public static Object n0(List list) {
        return CollectionsKt.last(list);
    }

    /** CollectionsKt.toList: a read-only copy. */
    public static List p0(Iterable items) {
        return CollectionsKt.toList(items);
    }

    /** CollectionsKt.toMutableList(Collection): a new ArrayList with the same elements. */
    public static ArrayList q0(Collection items) {
        return (ArrayList) CollectionsKt.toMutableList(items);
    }

    /** CollectionsKt.toMutableList(Iterable): a new mutable list (an ArrayList) with the same elements. */
    public static List r0(Iterable items) {
        return CollectionsKt.toMutableList(items);
    }
}
