package app.feed;

/** Wie eine Karten-URL eingebettet bzw. abgespielt wird. */
public enum SourceType {
    /**
     * Shorts fill the whole viewport, while YOUTUBE uses the 16:9 layout.
     */
    YOUTUBE_SHORT,
    YOUTUBE,
    TIKTOK,
    DIRECT,
    /** Nicht einbettbar. */
    EXTERNAL
}
