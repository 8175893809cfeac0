/*
 * A suspending function object that runs UpdateChecker.checkForUpdate for the stored activity with
 * false, so it can be launched directly as a coroutine block.
 */
package app.site

import app.update.UpdateChecker
import eu.belvelia.app.MainActivity

/** Work run after each finished page while the activity is started: the throttled update check. */
class PageRefreshJob(private val activity: MainActivity) : suspend () -> Unit {
    override suspend fun invoke() = UpdateChecker.checkForUpdate(activity, false)
}
