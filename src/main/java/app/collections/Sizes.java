/*
 * Picks an initial list capacity: a Collection's own size, or 10 for any other Iterable, whose
 * size is unknown without iterating it.
 */
package app.collections;

import kotlin.collections.CollectionsKt;

/** Initial capacities for lists built from an Iterable. */
public final class Sizes {

    private Sizes() {
    }

    /** The size of a collection, else 10 (CollectionsKt.collectionSizeOrDefault). */
    public static int capacityOf(Iterable<?> items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
