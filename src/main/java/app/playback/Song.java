/*
 * One playable track: address, display title and artist, cover address, and a numeric id.
 * PlaylistParser.parseSongs builds these from playlist entries and WebBridge.readCommand builds
 * them from play messages. Both resolve the addresses with PlaylistParser.resolveUrl and clean the
 * text with sanitize. An id defaults to 0 and a missing cover becomes an empty string.
 */
package app.playback;

import kotlin.jvm.internal.Intrinsics;

public final class Song {

    public final String url;

    public final String title;

    public final String artist;
    public final String cover;
    public final int id;

    /**
     * Only artist and cover are checked against null here; url and title are stored as given.
     */
    public Song(int id, String url, String title, String artist, String cover) {
        Intrinsics.checkNotNullParameter(artist, "artist");
        Intrinsics.checkNotNullParameter(cover, "cover");
        this.url = url;
        this.title = title;
        this.artist = artist;
        this.cover = cover;
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Song)) {
            return false;
        }
        Song song = (Song) obj;
        // Equality needs all five fields to match, so two entries with the same address but
        // different ids differ.
        if (!Intrinsics.areEqual(this.url, song.url) || !Intrinsics.areEqual(this.title, song.title) || !Intrinsics.areEqual(this.artist, song.artist) || !Intrinsics.areEqual(this.cover, song.cover) || this.id != song.id) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Same 31-multiplier chain as the other value types, with id added last.
        return Integer.hashCode(this.id) + (((this.url.hashCode() * 31 + this.title.hashCode()) * 31 + this.artist.hashCode()) * 31 + this.cover.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "Song(url=" + this.url + ", title=" + this.title + ", artist=" + this.artist + ", cover=" + this.cover + ", id=" + this.id + ")";
    }
}
