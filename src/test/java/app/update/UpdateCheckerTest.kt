/*
 * Drives UpdateChecker.checkForUpdate under Robolectric against version files that PortalRule
 * serves at url, and inspects the AlertDialog the check leaves on screen. check and download carry
 * each step: check serves the file and runs the check to the end of the main looper, and download
 * presses the positive button and reads where the started intent points. All checks in one test
 * share the hsrd_update prefs, and a stored last_check makes the next check show nothing, so the
 * first test clears them before each further check.
 */
package app.update

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.browser.WebViewFragment
import eu.belvelia.app.MainActivity
import eu.belvelia.app.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import portal.PortalRule

@RunWith(RobolectricTestRunner::class)
class UpdateCheckerTest {
    @get:Rule val portal = PortalRule()
    private val url = "https://updates.example/app/version.json"
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val prefs = activity.getSharedPreferences("hsrd_update", 0)

    /** Runs the check as PageRefreshJob does; returns the dialog it showed, or null. */
    private fun check(json: String?): AlertDialog? {
        if (json != null) portal.put(url, json)
        // Dialogs shown so far are counted so that only one opened by this check is returned,
        // since the shown list keeps every earlier dialog of the test.
        val shown = ShadowDialog.getShownDialogs().size
        runBlocking { UpdateChecker.checkForUpdate(activity, false) }
        // Anything the check posted to the main thread runs here, before the dialog list is read.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getShownDialogs().drop(shown).lastOrNull() as AlertDialog?
    }

    private fun download(dialog: AlertDialog): String? {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // This is the data of the next intent the activity started, or null when the click started
        // none.
        return shadowOf(activity).nextStartedActivity?.dataString
    }

    @Test
    fun newerVersionShowsNamesAndChangelogAndDownloadOpensPageOrFallback() {
        val dialog = check("""{"versionCode":9,"versionName":"0.7.0","changelog":"Neu: Radio",
            "downloadPage":"https://updates.example/dl/"}""")!!
        assertEquals(activity.getString(R.string.update_title),
            dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals(activity.getString(R.string.update_message, "0.7.0", "0.6.1") + "\n\nNeu: Radio",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // A downloadPage on https is opened as given.
        assertEquals("https://updates.example/dl/", download(dialog))

        prefs.edit().clear().commit()
        // No versionName or changelog is needed for a dialog, and this file stays served for the
        // check(null) at the end of the test.
        val later = check("""{"versionCode":9,"downloadPage":"http://updates.example/dl/"}""")!!
        later.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(later.isShowing)
        // Later only closes the dialog and opens no page.
        assertNull(shadowOf(activity).nextStartedActivity)
        prefs.edit().clear().commit()
        assertEquals("https://updates.example/app/", download(check(null)!!))
    }

    @Test
    fun finishedPageInTheMainScreenRunsTheCheck() {
        portal.put(url, """{"versionCode":9,"versionName":"0.7.0"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val webView = (main.findFragment(MainActivity.TAB_HOME) as WebViewFragment).binding!!.webView
        // The home tab's WebView client gets onPageFinished directly, as a finished page load
        // would call it.
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://www.radio-portal.example/")
        // The check started from onPageFinished ends after the call returns, so the main looper is
        // drained every 20 ms until a dialog shows or 10 s pass.
        val deadline = System.currentTimeMillis() + 10_000
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Without a changelog, the message is the update_message text alone, with no blank line
        // and no added text.
        assertEquals(activity.getString(R.string.update_message, "0.7.0", "0.6.1"),
            ShadowDialog.getLatestDialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun recentCheckFailedFetchAndBadFileShowNothingAndOnlyParsedFileRecordsCheck() {
        // No file is served yet, so the fetch fails.
        assertNull(check(null))
        assertNull(check("no json"))
        // Neither the failed fetch nor the unparsable file recorded a check.
        assertEquals(0L, prefs.getLong("last_check", 0))
        // versionCode 8 brings no dialog, but because the file parsed, last_check is recorded.
        assertNull(check("""{"versionCode":8}"""))
        val checkedAt = prefs.getLong("last_check", 0)
        // versionCode 9 shows a dialog in the first test, but right after a recorded check it is
        // skipped and last_check stays as it was.
        assertNull(check("""{"versionCode":9}"""))
        assertEquals(checkedAt, prefs.getLong("last_check", 0))
    }
}
