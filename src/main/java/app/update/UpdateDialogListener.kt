/*
 * Whichever dialog button it is attached to, a click starts an ACTION_VIEW intent for url from the
 * stored activity, ignoring which. If no app handles the url, startActivity throws
 * ActivityNotFoundException.
 */
package app.update

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

/** The update dialog's download button: opens the download page outside the app. */
class UpdateDialogListener(
    private val activity: Activity,
    private val url: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
