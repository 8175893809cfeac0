package app.playback;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlaylistParser {
    public static List parseSongs(String json, String base) {
        Intrinsics.checkNotNullParameter(base, "base");
        List songs = CollectionsKt.emptyList();
        if (json != null && !StringsKt.isBlank(json)) {
            JSONObject root;
            try {
                root = new JSONObject(json);
            } catch (Exception e) {
                return songs;
            }
            JSONArray array = root.optJSONArray("songs");
            if (array == null) {
                return songs;
            }
            ArrayList list = new ArrayList();
            songs = list;
            HashSet seenUrls = new HashSet();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject entry = array.optJSONObject(i);
                if (entry != null) {
                    String url = resolveUrl(entry.optString("url"), base);
                    if (url != null && seenUrls.add(url)) {
                        String title = sanitize(entry.optString("title"));
                        if (title.length() == 0) {
                            title = "Example Radio";
                        }
                        String artist = sanitize(entry.optString("artist"));
                        String cover = resolveUrl(entry.optString("cover"), base);
                        if (cover == null) {
                            cover = "";
                        }
                        int id = entry.optInt("id", 0);
                        list.add(new Song(id, url, title, artist, cover));
                        if (list.size() >= 200) {
                            return songs;
                        }
                    }
                }
            }
        }
        return songs;
    }

    public static String resolveUrl(String raw, String base) {
        Intrinsics.checkNotNullParameter(base, "base");
        String trimmed = raw != null ? StringsKt.trim(raw).toString() : null;
        if (trimmed == null) {
            trimmed = "";
        }
        if (trimmed.length() != 0 && !trimmed.equals("null") && trimmed.length() <= 2000) {
            try {
                URI resolved = new URI(base).resolve(new URI(StringsKt.replace(trimmed, " ", "%20", false)));
                if (!"https".equalsIgnoreCase(resolved.getScheme())) {
                    return null;
                }
                String host = resolved.getHost();
                if (host != null && host.length() != 0) {
                    return resolved.toString();
                }
                return null;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static String sanitize(String str) {
        if (str == null || str.equals("null")) {
            return "";
        }
        Pattern pattern = Pattern.compile("[\\u0000-\\u001f\\u007f]");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        String replaced = pattern.matcher(str).replaceAll(" ");
        Intrinsics.checkNotNullExpressionValue(replaced, "replaceAll(...)");
        String string = StringsKt.trim(replaced).toString();
        if (string.length() > 200) {
            String truncated = string.substring(0, 200);
            Intrinsics.checkNotNullExpressionValue(truncated, "substring(...)");
            return truncated;
        }
        return string;
    }
}
