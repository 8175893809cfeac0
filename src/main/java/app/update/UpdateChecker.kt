/*
 * Decides whether to offer an app update by fetching a JSON version record, parsing it into
 * UpdateInfo and, when the remote versionCode is above 8, showing a dialog with a download link.
 * Unless forced, checks are throttled through a timestamp in private SharedPreferences. A network
 * or parse error ends the check silently, so the next call tries again.
 */
package app.update

import androidx.appcompat.app.AppCompatActivity
import app.net.UrlFetcher
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.belvelia.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object UpdateChecker {

    private const val VERSION_URL = "https://updates.example/app/version.json"
    private const val DOWNLOAD_PAGE_FALLBACK = "https://updates.example/app/"
    private const val TIMEOUT_MS = 10000
    private const val UPDATE_INTERVAL_MS = 43_200_000L

    fun parseUpdateInfo(json: String): UpdateInfo {
        val obj = JSONObject(json)
        return UpdateInfo(
            versionCode = obj.getInt("versionCode"),
            versionName = obj.optString("versionName", obj.getInt("versionCode").toString()),
            apkUrl = obj.optString("apkUrl").takeIf { it.startsWith("https://") },
            downloadPage = obj.optString("downloadPage").takeIf { it.startsWith("https://") },
            changelog = obj.optString("changelog").takeIf { it.isNotBlank() },
        )
    }

    /**
     * Only the fetch moves to the IO dispatcher, so parsing and the dialog run on the caller's
     * context, which must be the main thread for show().
     */
    suspend fun checkForUpdate(activity: AppCompatActivity, force: Boolean) {
        val prefs = activity.getSharedPreferences("hsrd_update", android.content.Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        // A negative difference (clock turned back) does not block a new check.
        if (!force && (now - prefs.getLong("last_check", 0)) in 0 until UPDATE_INTERVAL_MS) return

        val info = runCatching {
            val raw = withContext(Dispatchers.IO) {
                UrlFetcher(VERSION_URL, TIMEOUT_MS).fetch()
            }
            parseUpdateInfo(raw)
        }.getOrNull() ?: return

        // The time is saved only after a successful parse, even when no dialog follows.
        prefs.edit().putLong("last_check", now).apply()

        if (info.versionCode <= 8) return
        // The activity may have closed during the suspended fetch; in that case no dialog is
        // shown.
        if (activity.isFinishing || activity.isDestroyed) return

        // apkUrl is not used here; only downloadPage or the fixed page is offered.
        val downloadUrl = info.downloadPage ?: DOWNLOAD_PAGE_FALLBACK
        val msg = buildString {
            append(activity.getString(R.string.update_message, info.versionName, "0.6.1"))
            info.changelog?.let { append("\n\n").append(it) }
        }

        // The positive button hands the chosen page to UpdateDialogListener, and the negative
        // button only dismisses the dialog.
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.update_title)
            .setMessage(msg)
            .setPositiveButton(R.string.update_download, UpdateDialogListener(activity, downloadUrl))
            .setNegativeButton(R.string.update_later, null)
            .create()
            .show()
    }
}
