package B1;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;

/** Stand-in for kotlin.collections.CollectionsKt (listOf) and CoroutineContext.plus under the machine name the code uses. */
public final class b_2 {

    private b_2() {
    }

    /** CollectionsKt.listOf(element): an immutable one-element list. */
    public static List N(Object element) {
        return CollectionsKt.listOf(element);
    }

    /** CoroutineContext.plus: context with the elements of other added, other's winning on the same key. */
    public static CoroutineContext Y(CoroutineContext context, CoroutineContext other) {
        return context.plus(other);
    }
}
