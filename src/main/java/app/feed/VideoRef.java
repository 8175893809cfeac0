/*
 * Immutable pair of a video id and a Shorts flag, equal when both match; its toString prints the
 * prefix Video( rather than the class name.
 */
package app.feed;

import java.util.Objects;

/** Reference to a YouTube video; isShort marks a Shorts video. */
public final class VideoRef {
    public final String id;
    public final boolean isShort;

    public VideoRef(String id, boolean isShort) {
        this.id = id;
        this.isShort = isShort;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoRef)) return false;
        VideoRef that = (VideoRef) o;
        if (!Objects.equals(id, that.id)) return false;
        if (isShort != that.isShort) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        // Boolean.hashCode gives 1231 for true and 1237 for false, so two refs with the same id
        // differ in hash by their flag.
        result = 31 * result + Boolean.hashCode(isShort);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Video(id=");
        sb.append(id);
        sb.append(", isShort=");
        sb.append(isShort);
        sb.append(")");
        return sb.toString();
    }
}
