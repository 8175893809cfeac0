/*
 * Gives Java code Kotlin's null contracts through static methods, each forwarding to one
 * kotlin.jvm.internal.Intrinsics call and adding nothing. The check methods return normally for a
 * non-null value and throw otherwise, so they belong at the top of a method, before the value is
 * used. isEqual returns true for two nulls and false when only one side is null.
 */
package app.checks;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's compiled null and equality checks (kotlin.jvm.internal.Intrinsics) under readable names. */
public final class NullChecks {

    private NullChecks() {
    }

    /** Intrinsics.checkNotNullParameter: throws when the non-null parameter name is null. */
    public static void requireParam(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** Intrinsics.checkNotNull: throws NullPointerException when value is null. */
    public static void requireNonNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** Intrinsics.checkNotNullExpressionValue: throws when a platform call returned null. */
    public static void requireExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Intrinsics.areEqual: null-safe equals. */
    public static boolean isEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
