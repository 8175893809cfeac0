/*
 * Loads a song list off the main thread, replaces the controller's queue with it, and then passes
 * the player to the callback. The playlist address comes from WebBridge, and WebBridge's ready
 * flag and timestamp are updated on the way. The class is itself a suspend function, so it can be
 * passed wherever one is expected.
 */
package app.playback

import androidx.media3.session.MediaController
import app.functions.Callback
import app.net.UrlFetcher
import app.text.UrlKey as UrlNormalizer
import eu.belvelia.app.player.MusicService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.random.Random

class PlaylistLoader(
    private val player: MediaController,
    private val callback: Callback
) : suspend () -> Unit {
    override suspend fun invoke() = load()

    suspend fun load() {
        var songs: List<Song> = emptyList()
        // A failure to fetch, parse or cast is swallowed and leaves songs empty.
        try {
            val body = withContext(Dispatchers.IO) { UrlFetcher(WebBridge.playlistUrl, 10000).fetch() }
            // Relative song addresses are resolved against the playlist's own address.
            songs = PlaylistParser.parseSongs(body, WebBridge.playlistUrl) as List<Song>
        } catch (_: Exception) {}

        // ready is cleared on every run, whether songs loaded or not.
        WebBridge.ready = false

        // The callback still runs when nothing loaded, and timestamp is left unchanged.
        if (songs.isEmpty()) {
            callback(player)
            return
        }

        WebBridge.timestamp = System.currentTimeMillis()

        val currentTrack = player.currentMediaItem
        val currentUrl = currentTrack?.mediaId
        // URLs are compared after normalizing both sides. A null currentUrl matches nothing, so
        // currentSong stays null.
        val currentSong = songs.firstOrNull { currentUrl != null && UrlNormalizer.normalize(it.url) == UrlNormalizer.normalize(currentUrl) }
        // The identity check removes only that one Song object, so other entries with an equal URL
        // stay in the shuffled rest.
        val songsRearranged = songs.filter { it !== currentSong }.toMutableList().apply { shuffle(Random) }
        // The song that is already playing stays first so playback can resume at its position.
        val sessionSongs = if (currentSong != null) listOf(currentSong) + songsRearranged else songsRearranged

        var startPos = 0L
        // sessionSongs cannot be empty here because songs was not. Example: if the current item is
        // at 42000 ms and its song was found, it comes first and startPos becomes 42000; otherwise
        // playback starts at 0.
        if (currentUrl != null && UrlNormalizer.normalize(sessionSongs.first().url) == UrlNormalizer.normalize(currentUrl)) {
            startPos = player.currentPosition
        }

        // Index 0 with startPos replaces the whole queue, and prepare then loads the new items.
        player.setMediaItems(sessionSongs.map { MusicService.toMediaItem(it) }, 0, startPos)
        player.prepare()
        callback(player)
    }
}
