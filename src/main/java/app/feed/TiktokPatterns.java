/*
 * Extracts a TikTok video ID from a shared link. The input is trimmed and matched against one
 * anchored pattern compiled at class load; the captured digits come back only when their value
 * fits in a signed long. Any other input, such as another site's link or an ID above
 * Long.MAX_VALUE, gives null.
 */
package app.feed;

import java.math.BigInteger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/** Leitet aus einer geteilten TikTok-URL die videoId ab. */
public abstract class TiktokPatterns {

    /**
     * Accepts an optional http or https scheme, an optional www or m host prefix, and one of the
     * listed path forms. The 15 to 19 digit ID must be followed by the end of input or one of
     * ?&#/. so a longer digit run never matches only in part.
     */
    public static final Regex TIKTOK_URL_PATTERN =
            new Regex(
                    "^(?:https?://)?(?:(?:www|m)\\.)?tiktok\\.com/"
                            + "(?:@[A-Za-z0-9._]{1,30}/video/|v/|player/v1/|embed/v2/|embed/)"
                            + "([0-9]{15,19})(?=$|[?&#/.])");

    /** @return die videoId oder {@code null}, wenn die URL kein TikTok-Video ist */
    public static String extractVideoId(String raw) {
        String trimmed = StringsKt.trim(raw).toString();
        if (trimmed == null) {
            return null;
        }
        // The pattern starts with ^, so find only matches at the start:
        // tiktok.com/v/123456789012345 gives that 15-digit ID, while any text before tiktok.com
        // gives null.
        MatchResult match = TIKTOK_URL_PATTERN.find(trimmed, 0);
        if (match == null) {
            return null;
        }
        String id = match.getGroupValues().get(1);
        if (id == null) {
            return null;
        }
        // Cannot throw NumberFormatException: the group holds only 15 to 19 ASCII digits.
        BigInteger value = new BigInteger(id);
        BigInteger max = BigInteger.valueOf(Long.MAX_VALUE);
        Intrinsics.checkNotNullExpressionValue(max, "valueOf(...)");
        // Nineteen digits can exceed a long. For example, 9999999999999999999 is above
        // 9223372036854775807, so it is rejected, while any 15 to 18 digit ID always passes.
        if (value.compareTo(max) <= 0) {
            return id;
        }
        return null;
    }
}
