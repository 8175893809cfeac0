/*
 * Starts an external viewer for a url through an implicit ACTION_VIEW intent, choosing flags by
 * the kind of context passed. If no installed app can view the url, startActivity throws
 * ActivityNotFoundException, which reaches the caller uncaught.
 */
package app.shared;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links outside the app; also the base of the placement types (MoveTo, InsertAt).
 */
public abstract class LinkAction {

    /** Hands url to the app that views it (ACTION_VIEW). */
    public static void openExternally(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Started from a non-Activity context, the intent needs a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
