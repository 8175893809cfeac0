package V2;

import java.nio.charset.Charset;

/** Stand-in for kotlin.text.Charsets under the machine name the code uses. */
public final class a_2 {
    /** Charsets.UTF_8. */
    public static final Charset a = kotlin.text.Charsets.UTF_8;

    private a_2() {
    }
}
