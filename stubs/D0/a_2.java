package D0;

import java.util.regex.Matcher;

/** Stand-in for kotlin.text.MatchResult (the stdlib's MatcherMatchResult) under the machine name the code uses. */
public final class a_2 {
    public final Matcher matcher;
    public final CharSequence input;

    public a_2(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }

    /** MatchResult.groupValues: the text of each group, "" for a group that did not take part. */
    public final V2.b_2 H() {
        return new V2.b_2(matcher);
    }
}
