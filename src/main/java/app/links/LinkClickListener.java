/*
 * Carries a dialog, a handler and a link, all fixed at construction. A click first dismisses the
 * dialog, then calls the handler with the link's url; the handler's return value is ignored.
 */
package app.links;

import android.app.Dialog;
import android.view.View;

import app.functions.Callback;

/** A tap on a legal link: closes the sheet, then hands the link's url to the handler. */
public final class LinkClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Callback handler;
    public final Link link;

    public LinkClickListener(Dialog dialog, Callback handler, Link link) {
        this.dialog = dialog;
        this.handler = handler;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        handler.invoke(link.url);
    }
}
