/*
 * Runs the app's music playback as a media session service. onCreate builds a single ExoPlayer,
 * attaches a QueueListener that is handed this service so it can count and reset errorCount, and
 * wraps the player in one MediaSession. onGetSession returns that same session to every
 * controller, and onDestroy releases the session and the player. toMediaItem is the static bridge
 * from a Song to a queue item, keyed by the song's url.
 */
package eu.belvelia.app.player;

import android.net.Uri;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;

import app.playback.QueueListener;
import app.playback.Song;

/**
 * The radio's media session service: one ExoPlayer for music behind a MediaSession. While it
 * plays, MediaSessionService keeps it in the foreground with the session's notification.
 */
public class MusicService extends MediaSessionService {
    /**
     * Errors since the last successful start; QueueListener skips failed items while it stays below
     * the item count.
     */
    public int errorCount;
    public final Object lock = new Object();
    private ExoPlayer player;
    private MediaSession session;

    @Override
    public void onCreate() {
        super.onCreate();
        AudioAttributes music = new AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build();
        // Passing true makes the player manage audio focus itself, and the noisy flag pauses
        // playback when output would fall back to the speaker, for example when headphones are
        // unplugged.
        player = new ExoPlayer.Builder(this).setAudioAttributes(music, true).setHandleAudioBecomingNoisy(true).build();
        player.addListener(new QueueListener(this, player));
        session = new MediaSession.Builder(this, player).build();
    }

    @Override
    public MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo) {
        return session;
    }

    @Override
    public void onDestroy() {
        session.release();
        player.release();
        super.onDestroy();
    }

    /** The queue item for song: its url is both media id and address; the cover is the artwork. */
    public static MediaItem toMediaItem(Song song) {
        MediaMetadata metadata = new MediaMetadata.Builder().setTitle(song.title).setArtist(song.artist)
                .setArtworkUri(song.cover.isEmpty() ? null : Uri.parse(song.cover)).build();
        return new MediaItem.Builder().setMediaId(song.url).setUri(song.url).setMediaMetadata(metadata).build();
    }
}
