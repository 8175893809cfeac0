/*
 * Forwards a click to the adapter's PlayerFragment for the captured item: action 0 or 1 opens it
 * externally, 2 or any other value opens it in the app.
 */
package app.feed;

public final class CardClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final VideoAdapter adapter;
    public final VideoItem item;

    public CardClickListener(VideoAdapter adapter, VideoItem item, int action) {
        this.action = action;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(android.view.View it) {
        switch (action) {
            case 0: {
                adapter.controller.openExternal(item);
                return;
            }
            case 1: {
                adapter.controller.openExternal(item);
                return;
            }
            case 2: {
                adapter.controller.openInApp(item);
                return;
            }
            default: {
                // VideoAdapter gives the artist name action 3, which lands here.
                adapter.controller.openInApp(item);
            }
        }
    }
}
