package V2;

import kotlin.text.StringsKt;

/** Stand-in for kotlin.text.StringsKt under the machine name the code uses. */
public final class j {

    private j() {
    }

    /** StringsKt.isBlank: empty or only whitespace. */
    public static boolean k0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** StringsKt.removePrefix(text, "www."): the host without a leading "www.". */
    public static String l0(String text) {
        return StringsKt.removePrefix(text, "www.");
    }

    /** StringsKt.replace: every occurrence of oldValue replaced, case-sensitive. */
    public static String m0(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    /** StringsKt.trim: leading and trailing whitespace removed. */
    public static CharSequence p0(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** StringsKt.trimEnd: the given characters removed from the end. */
    public static String q0(String text, char... chars) {
        return StringsKt.trimEnd(text, chars);
    }
}
