package app.feed;

import java.math.BigInteger;

import kotlin.jvm.internal.Intrinsics;

/** Leitet aus einer geteilten TikTok-URL die videoId ab. */
public abstract class TiktokPatterns {

    /**
     * Accepts an optional http or https scheme, an optional www or m host prefix, and one of the
     * listed path forms. The 15 to 19 digit ID must be followed by the end of input or one of
     * ?&#/. so a longer digit run never matches only in part.
     */
    public static final O2.j TIKTOK_URL_PATTERN =
            new O2.j(
                    "^(?:https?://)?(?:(?:www|m)\\.)?tiktok\\.com/"
                            + "(?:@[A-Za-z0-9._]{1,30}/video/|v/|player/v1/|embed/v2/|embed/)"
                            + "([0-9]{15,19})(?=$|[?&#/.])",
                    0);

    /** @return die videoId oder {@code null}, wenn die URL kein TikTok-Video ist */
    public static String extractVideoId(String raw) {
        String trimmed = (String) V2.j.p0(raw).toString();
        if (trimmed == null) {
            return null;
        }
        D0.a_2 match = O2.j.a(TIKTOK_URL_PATTERN, trimmed);
        if (match == null) {
            return null;
        }
        String id = (String) ((V2.b_2) match.H()).get(1);
        if (id == null) {
            return null;
        }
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
