package app.feed;

/** Erkennt YouTube-Links (watch?v=, youtu.be/, shorts/, embed/) und deren Video-ID. */
public final class YoutubePatterns {

    /**
     * Group 1 is "shorts" for a Shorts link and empty otherwise; group 2 is the 11-character
     * video id, which must be followed by the end of input or one of ?&#/.
     */
    public static final O2.j urlPattern =
            new O2.j(
                    "^(?:https?://)?(?:(?:www|m)\\.)?"
                            + "(?:youtube\\.com/(?:watch\\?(?:[^#]*&)?v=|embed/|(shorts)/)|youtu\\.be/)"
                            + "([A-Za-z0-9_-]{11})(?=$|[?&#/])",
                    0);

    private YoutubePatterns() {
    }
}
