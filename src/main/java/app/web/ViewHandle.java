package app.web;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Readable name of SwipeRefreshLayout.OnRefreshListener: called when the user pulls to refresh. */
public interface ViewHandle extends SwipeRefreshLayout.OnRefreshListener {
}
