package O2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for kotlin.text.Regex under the machine name the code uses. */
public final class j {
    /** The compiled java.util.regex.Pattern (Regex.nativePattern). */
    public final Pattern l;

    public j(String pattern, int flags) {
        this.l = Pattern.compile(pattern, flags);
    }

    public j(String pattern) {
        this.l = Pattern.compile(pattern);
    }

    /** Regex.find(input, 0): the first match from the start of input, or null. */
    public static D0.a_2 a(j regex, CharSequence input) {
        Matcher matcher = regex.l.matcher(input);
        return matcher.find(0) ? new D0.a_2(matcher, input) : null;
    }
}
