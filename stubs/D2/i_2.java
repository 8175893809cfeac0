package D2;

import kotlin.collections.CollectionsKt;

/** Stand-in for kotlin.collections.CollectionsKt (collectionSizeOrDefault) under the machine name the code uses. */
public final class i_2 {

    private i_2() {
    }

    /** CollectionsKt.collectionSizeOrDefault(items, 10): the size of a collection, else 10. */
    public static int l0(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
