package app.feed

import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.net.UrlFetcher
import eu.belvelia.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Downloads and parses the video feed JSON, then populates
 * [PlayerFragment.adapter] with the parsed items.
 *
 * Shows an empty-state message when the feed is empty or the download fails.
 * The download itself runs on the IO dispatcher.
 */
class FeedLoader(private val fragment: PlayerFragment) : suspend () -> Unit {

    /**
     * Download and parsing both run inside runCatching, so malformed JSON takes the same error
     * path as a failed request.
     */
    override suspend fun invoke() {
        val result = runCatching {
            val json = withContext(Dispatchers.IO) {
                UrlFetcher(
                    url = "https://www.portal.example/index.php?option=com_portalvideos&view=feed&format=json",
                    timeoutMs = 10000,
                    headers = emptyMap(),
                ).fetch()
            }
            CardParser.parseCards(json)
        }
        // A cancelled scope ends here instead of taking the error path.
        currentCoroutineContext().ensureActive()

        // The fragment's view may be gone by the time the download ends; returning here skips
        // every UI update, including hiding the spinner.
        val b = fragment.binding ?: return
        b.progress.isGone = true

        result.onSuccess { cards ->
            if (cards.isEmpty()) {
                b.errorText.text = fragment.requireContext().resources.getString(R.string.feed_empty)
                b.errorLayout.isVisible = true
            }
            // Items are assigned even when empty, so stale cards from an earlier load are cleared.
            fragment.adapter.items = cards
            fragment.adapter.notifyDataSetChanged()
        }

        result.onFailure {
            b.errorText.text = fragment.requireContext().resources.getString(R.string.feed_error)
            b.errorLayout.isVisible = true
        }
    }
}
