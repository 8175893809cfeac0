/*
 * Turns a JSON card feed into VideoItems. The trimmed text is read either as a bare array or as an
 * object whose "items" array is used. Each entry with a non-blank url is classified by URL into a
 * SourceType and copied into a VideoItem. Entries that are not objects, or that lack a url, are
 * dropped. Malformed JSON escapes as the original JSONException.
 */
package app.feed;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CardParser {

    /**
     * Parst eine Karten-Antwort (Array oder { items: [...] }) in VideoItems.
     */
    public static ArrayList<VideoItem> parseCards(String json) {
        try {
            // Only a leading "[" after trimming selects the array form. Anything else must parse
            // as an object, and an object without an "items" array yields null.
            JSONArray items = StringsKt.trim(json).toString()
                .startsWith("[")
                ? new JSONArray(StringsKt.trim(json).toString())
                : new JSONObject(StringsKt.trim(json).toString())
                    .optJSONArray("items");
            // A missing items array gives an empty list, e.g. {"foo":1} returns [].
            if (items == null) items = new JSONArray();

            ArrayList<VideoItem> result = new ArrayList<VideoItem>(items.length());
            for (int n = items.length(), i = 0; i < n; i++) {
                JSONObject obj = items.optJSONObject(i);
                if (obj == null) continue;
                String url = StringsKt.trim(obj.optString("url"))
                    .toString();
                if (url.length() == 0) continue;

                // Quelle bestimmen: YouTube, TikTok, direktes Video oder extern.
                VideoRef youtubeRef = null;
                MatchResult match = YoutubePatterns.urlPattern.find(StringsKt.trim(url).toString(), 0);
                if (match != null) {
                    // A non-empty group 1 marks the link as a Short, and group 2 becomes the
                    // VideoRef id.
                    boolean isShort = match.getGroupValues().get(1).length() > 0;
                    youtubeRef = new VideoRef(match.getGroupValues().get(2), isShort);
                }
                Pair cls;
                // Checks run in order, so a YouTube match is never tested for TikTok. Only https
                // links that match the video-file pattern count as DIRECT.
                if (youtubeRef != null) {
                    cls = new Pair(youtubeRef.isShort ? SourceType.YOUTUBE_SHORT : SourceType.YOUTUBE, youtubeRef);
                } else if (TiktokPatterns.extractVideoId(url) != null) {
                    cls = new Pair(SourceType.TIKTOK, null);
                } else if (url.startsWith("https://")
                        && VideoItem.videoFilePattern.containsMatchIn(url)) {
                    cls = new Pair(SourceType.DIRECT, null);
                } else {
                    cls = new Pair(SourceType.EXTERNAL, null);
                }
                SourceType kind = (SourceType) cls.getFirst();
                VideoRef ref = (VideoRef) cls.getSecond();

                // Without an "id" key the array index is used, e.g. the fourth entry gets id "3".
                String id    = obj.optString("id", String.valueOf(i));
                String title = obj.optString("title");
                String type  = obj.optString("artist");
                String tiktokId = kind == SourceType.TIKTOK
                    ? TiktokPatterns.extractVideoId(url) : null;
                // Slug und cardUrl für den Kartenlink.
                String slug = obj.optString("slug");
                String cardUrl = obj.optString("cardUrl");
                result.add(new VideoItem(id, title, type, url, kind, ref, tiktokId, slug, cardUrl));
            }
            return result;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Reicht eine geprüfte Ausnahme unverändert weiter, ohne sie zu deklarieren.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the checked exception object itself is thrown. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
