/*
 * Only the compiled pattern lives here; callers read its groups themselves. For example,
 * youtu.be/abcdefghijk?t=5 matches with group 2 abcdefghijk, while a 12-character id fails,
 * because the lookahead rejects a twelfth id character.
 */
package app.feed;

import kotlin.text.Regex;

/** Erkennt YouTube-Links (watch?v=, youtu.be/, shorts/, embed/) und deren Video-ID. */
public final class YoutubePatterns {

    /**
     * Group 1 is "shorts" for a Shorts link and empty otherwise; group 2 is the 11-character
     * video id, which must be followed by the end of input or one of ?&#/.
     */
    public static final Regex urlPattern =
            new Regex(
                    "^(?:https?://)?(?:(?:www|m)\\.)?"
                            + "(?:youtube\\.com/(?:watch\\?(?:[^#]*&)?v=|embed/|(shorts)/)|youtu\\.be/)"
                            + "([A-Za-z0-9_-]{11})(?=$|[?&#/])");

    private YoutubePatterns() {
    }
}
