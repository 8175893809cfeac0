/*
 * Robolectric tests of CardParser and PlayerFragment.resolveCardUrl. card wraps one JSON entry in
 * an array and parses it. kindOf reduces the result to its kind, plus any YouTube id and short
 * flag or any TikTok id, so each assertion reads as an input and its expected string.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that turn feed entries into cards, and the card link. */
@RunWith(RobolectricTestRunner.class)
public class CardParserTest {

    static VideoItem card(String json) {
        return CardParser.parseCards("[" + json + "]").get(0);
    }

    static String kindOf(String url) {
        VideoItem item = card("{\"url\":\"" + url + "\"}");
        return item.kind + (item.youtube != null ? " " + item.youtube.id + " " + item.youtube.isShort : "")
                + (item.tiktokId != null ? " " + item.tiktokId : "");
    }

    @Test
    public void sortsUrlsIntoYoutubeShortsTiktokDirectAndExternal() {
        // Watch, short-link and embed forms on any YouTube host give the same 11-character id; the
        // leading space and query of the shorts case are dropped, and 12 characters fall to
        // EXTERNAL.
        assertEquals("YOUTUBE abcdefghijk false", kindOf("https://www.youtube.com/watch?v=abcdefghijk&t=3"));
        assertEquals("YOUTUBE abc-efg_ijk false", kindOf("youtu.be/abc-efg_ijk"));
        assertEquals("YOUTUBE abcdefghijk false", kindOf("https://m.youtube.com/embed/abcdefghijk"));
        assertEquals("YOUTUBE_SHORT abcdefghijk true", kindOf(" https://youtube.com/shorts/abcdefghijk?si=x "));
        assertEquals("EXTERNAL", kindOf("https://www.youtube.com/watch?v=abcdefghijkl"));
        assertEquals("TIKTOK 123456789012345", kindOf("https://www.tiktok.com/@a.b/video/123456789012345?x=1"));
        // A 15-digit id and a 19-digit id equal to Long.MAX_VALUE pass; a 19-digit value above it,
        // 14 digits and 20 digits are EXTERNAL.
        assertEquals("TIKTOK 9223372036854775807", kindOf("tiktok.com/embed/v2/9223372036854775807"));
        assertEquals("EXTERNAL", kindOf("https://www.tiktok.com/v/9999999999999999999"));
        assertEquals("EXTERNAL", kindOf("https://www.tiktok.com/v/12345678901234"));
        assertEquals("EXTERNAL", kindOf("https://www.tiktok.com/v/12345678901234567890"));
        // DIRECT needs https and a lowercase .mp4 or .m3u8 path, with or without a query; http or
        // .MP4 is EXTERNAL.
        assertEquals("DIRECT", kindOf("https://cdn.example/v/a.mp4?t=1"));
        assertEquals("DIRECT", kindOf("https://cdn.example/live.m3u8"));
        assertEquals("EXTERNAL", kindOf("http://cdn.example/v/a.mp4"));
        assertEquals("EXTERNAL", kindOf("https://cdn.example/v/a.MP4"));
        assertEquals("EXTERNAL", kindOf("https://vimeo.example/123"));
    }

    @Test
    public void skipsEntriesWithoutUrlAndTakesArrayOrItems() {
        List<VideoItem> items = CardParser.parseCards(
                "{\"items\":[1,{\"url\":\" \"},{\"id\":\"x\",\"url\":\"https://a.example/\"},{\"url\":\"https://b.example/\"}]}");
        // Of the four entries, the number and the blank url are skipped; the id falls back to the
        // entry's index in items, 3 here, and the title falls back to empty.
        assertEquals(2, items.size());
        assertEquals("x", items.get(0).id);
        assertEquals("3", items.get(1).id);
        assertEquals("", items.get(1).title);
        // An items value that is not an array yields no cards rather than an error.
        assertEquals(0, CardParser.parseCards("{\"items\":{}}").size());
        assertEquals(1, CardParser.parseCards("[{\"url\":\"https://a.example/\"}]").size());
    }

    @Test
    public void cardLinkComesFromSlugOrFromCardUrlOnThePortalHost() {
        PlayerFragment fragment = new PlayerFragment();
        String base = "https://www.radio-portal.example/card/";
        // A slug wins over cardUrl and is lowercased into the card path with a trailing slash.
        assertEquals(base + "my-card/", fragment.resolveCardUrl(card(
                "{\"url\":\"u\",\"slug\":\"My-Card\",\"cardUrl\":\"https://www.radio-portal.example/card/other\"}")));
        // A slug starting with a hyphen is not used, so the link comes from cardUrl, whose host
        // case is ignored and whose path is lowercased.
        assertEquals(base + "other/", fragment.resolveCardUrl(card(
                "{\"url\":\"u\",\"slug\":\"-x\",\"cardUrl\":\"https://WWW.Radio-Portal.example/card/Other/\"}")));
        assertEquals(base + "b_2/", fragment.resolveCardUrl(card(
                "{\"url\":\"u\",\"cardUrl\":\"https://radio-portal.example/card/b_2\"}")));
        // A cardUrl on another host or outside the card path gives null, as does a card with
        // neither field.
        assertNull(fragment.resolveCardUrl(card("{\"url\":\"u\",\"cardUrl\":\"https://evil.example/card/b/\"}")));
        assertNull(fragment.resolveCardUrl(card("{\"url\":\"u\",\"cardUrl\":\"https://radio-portal.example/x/b/\"}")));
        assertNull(fragment.resolveCardUrl(card("{\"url\":\"u\"}")));
    }
}
