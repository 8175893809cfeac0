package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import app.text.UrlKey;
import eu.belvelia.app.player.MusicService;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under playback: playlist parsing, page messages, queue reshuffle and error skips. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackRulesTest {

    @Test
    public void playlistIsParsedAgainstItsOwnAddress() {
        String base = "https://radio.example/list/index.json";
        List<Song> songs = PlaylistParser.parseSongs("{\"songs\":[{\"url\":\"a b.mp3\",\"title\":\"\\u0007 T \",\"cover\":\"/c.jpg\",\"id\":4},"
                + "{\"url\":\"http://radio.example/x.mp3\"},{\"url\":\"https://radio.example/list/a%20b.mp3\"},{\"url\":null},"
                + "{\"url\":\"https://other.example/y.mp3\",\"artist\":\"R\"}]}", base);
        assertEquals(2, songs.size());
        assertEquals(new Song(4, "https://radio.example/list/a%20b.mp3", "T", "", "https://radio.example/c.jpg"), songs.get(0));
        assertEquals(new Song(0, "https://other.example/y.mp3", "Example Radio", "R", ""), songs.get(1));
        assertEquals(0, PlaylistParser.parseSongs("[]", base).size());
        assertEquals("https://radio.example/a?x=1", UrlKey.normalize(" HTTPS://Radio.Example:443/a/?x=1#top"));
    }

    @Test
    public void pageMessagesBecomeCommands() {
        WebBridge.playlistUrl = "https://radio.example/list.json";
        assertEquals(new PlaylistUrl("https://radio.example/p.json"), WebBridge.readCommand("{\"type\":\"hello\",\"playlistUrl\":\"https://radio.example/p.json\"}"));
        assertEquals(new PlayUrl(new Song(7, "https://radio.example/s.mp3", "S", "A", ""), false),
                WebBridge.readCommand("{\"type\":\"play\",\"url\":\"s.mp3\",\"title\":\"S\",\"artist\":\"A\",\"id\":7,\"play\":false}"));
        assertEquals(new Seek(1500), WebBridge.readCommand("{\"type\":\"seek\",\"ms\":1500}"));
        assertSame(PlaybackCommand.SHUFFLE, WebBridge.readCommand("{\"type\":\"shuffle\"}"));
        assertNull(WebBridge.readCommand("{\"type\":\"play\",\"url\":\"http://radio.example/s.mp3\"}"));
        assertNull(WebBridge.readCommand("{\"type\":\"volume\"}"));
        assertNull(WebBridge.readCommand("not json"));
    }

    private static ExoPlayer queue(int count) {
        ExoPlayer player = new ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build();
        for (int i = 0; i < count; i++) {
            player.addMediaItem(new MediaItem.Builder().setMediaId("id" + i).setUri("https://radio.example/" + i).build());
        }
        return player;
    }

    private static List<String> ids(ExoPlayer player) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < player.getMediaItemCount(); i++) {
            ids.add(player.getMediaItemAt(i).mediaId);
        }
        return ids;
    }

    @Test
    public void lastItemReshufflesTheEarlierOnesOnly() {
        ExoPlayer player = queue(5);
        QueueListener listener = new QueueListener(new MusicService(), player);
        listener.onMediaItemTransition(null, 0);
        assertEquals(List.of("id0", "id1", "id2", "id3", "id4"), ids(player));
        player.seekTo(4, 0);
        listener.onMediaItemTransition(null, 0);
        assertEquals("id4", ids(player).get(4));
        assertEquals(new HashSet<>(List.of("id0", "id1", "id2", "id3")), new HashSet<>(ids(player).subList(0, 4)));
        assertEquals(4, player.getCurrentMediaItemIndex());
        player.release();
    }

    @Test
    public void errorsSkipUntilEveryItemFailed() {
        ExoPlayer player = queue(3);
        MusicService service = new MusicService();
        QueueListener listener = new QueueListener(service, player);
        PlaybackException error = new PlaybackException("x", null, PlaybackException.ERROR_CODE_IO_UNSPECIFIED);
        listener.onPlayerError(error);
        listener.onPlayerError(error);
        assertEquals(2, player.getCurrentMediaItemIndex());
        listener.onPlayerError(error);
        assertEquals(2, player.getCurrentMediaItemIndex());
        assertEquals(3, service.errorCount);
        listener.onIsPlayingChanged(true);
        assertEquals(0, service.errorCount);
        player.release();
    }
}
