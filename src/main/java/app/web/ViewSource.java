package app.web;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Readable name of SwipeRefreshLayout.OnChildScrollUpCallback: tells the layout whether its child
 * can still scroll up, so a pull only refreshes at the top.
 */
public interface ViewSource extends SwipeRefreshLayout.OnChildScrollUpCallback {
}
