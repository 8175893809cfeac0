/*
 * Immutable feed entry with value equality over all nine fields, plus regular expressions shared
 * as static constants for checking URLs and slugs.
 */
package app.feed;

import java.util.Objects;

import kotlin.text.Regex;

/**
 * A single entry in the video feed.
 */
public final class VideoItem {
    public final String id;
    public final String title;
    public final String artist;
    public final String url;
    public final SourceType kind;
    public final VideoRef youtube;
    public final String tiktokId;
    public final String slug;
    public final String cardUrl;

    public VideoItem(String id, String title, String artist, String url,
                     SourceType kind, VideoRef youtube, String tiktokId,
                     String slug, String cardUrl) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.url = url;
        this.kind = kind;
        this.youtube = youtube;
        this.tiktokId = tiktokId;
        this.slug = slug;
        this.cardUrl = cardUrl;
    }

    /**
     * Matches a URL ending in .mp4, .m4v, .webm or .m3u8, optionally followed by a query string;
     * the match is case-sensitive, so .MP4 fails, and a trailing #fragment fails too.
     */
    public static final Regex videoFilePattern =
            new Regex("\\.(mp4|m4v|webm|m3u8)(\\?.*)?$");

    /**
     * Lowercase letters, digits, underscore and hyphen, with the first character a letter or
     * digit: my-song_2 matches, -song and Song do not.
     */
    public static final Regex slugPattern =
            new Regex("^[a-z0-9][a-z0-9_-]*$");

    /**
     * Requires https; group 1 is the host and group 2 the card id after /card/, which must start
     * with a letter or digit, with one optional trailing slash and nothing after.
     */
    public static final Regex cardUrlPattern =
            new Regex("^https://([^/]+)/card/([A-Za-z0-9][A-Za-z0-9_-]*)/?$");

    public static final Regex hostPattern =
            new Regex("^https://([^/]+)");

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoItem)) return false;
        VideoItem that = (VideoItem) o;
        if (!Objects.equals(id, that.id)) return false;
        if (!Objects.equals(title, that.title)) return false;
        if (!Objects.equals(artist, that.artist)) return false;
        if (!Objects.equals(url, that.url)) return false;
        // kind is compared by reference rather than with equals.
        if (kind != that.kind) return false;
        if (!Objects.equals(youtube, that.youtube)) return false;
        if (!Objects.equals(tiktokId, that.tiktokId)) return false;
        if (!Objects.equals(slug, that.slug)) return false;
        if (!Objects.equals(cardUrl, that.cardUrl)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + artist.hashCode();
        result = 31 * result + url.hashCode();
        result = 31 * result + kind.hashCode();
        // youtube and tiktokId contribute 0 when null; the fields are combined in the same order
        // as equals compares them.
        result = 31 * result + (youtube == null ? 0 : youtube.hashCode());
        result = 31 * result + (tiktokId == null ? 0 : tiktokId.hashCode());
        result = 31 * result + slug.hashCode();
        result = 31 * result + cardUrl.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("VideoItem(id=");
        sb.append(id);
        sb.append(", title=");
        sb.append(title);
        sb.append(", artist=");
        sb.append(artist);
        sb.append(", url=");
        sb.append(url);
        sb.append(", kind=");
        sb.append(kind);
        sb.append(", youtube=");
        sb.append(youtube);
        sb.append(", tiktokId=");
        sb.append(tiktokId);
        sb.append(", slug=");
        sb.append(slug);
        sb.append(", cardUrl=");
        sb.append(cardUrl);
        sb.append(")");
        return sb.toString();
    }
}
