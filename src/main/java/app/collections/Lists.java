/*
 * Copies any Iterable into a read-only List through Kotlin's toList, keeping the source's
 * iteration order.
 */
package app.collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** List copies. */
public final class Lists {

    private Lists() {
    }

    /** A read-only copy that later changes to items do not reach (CollectionsKt.toList). */
    public static <T> List<T> copyOf(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }
}
