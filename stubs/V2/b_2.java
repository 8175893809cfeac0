package V2;

import java.util.AbstractList;
import java.util.regex.MatchResult;

/** Stand-in for the group values list of kotlin.text.MatchResult under the machine name the code uses. */
public final class b_2 extends AbstractList<String> {
    public final MatchResult match;

    public b_2(MatchResult match) {
        this.match = match;
    }

    /** Group index's text, or "" when that group did not take part, as groupValues gives it. */
    @Override
    public String get(int index) {
        String group = match.group(index);
        return group != null ? group : "";
    }

    @Override
    public int size() {
        return match.groupCount() + 1;
    }
}
