/*
 * Parent for a feed page's WebView that swallows the child's requests to stop interception.
 */
package eu.belvelia.app.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds a feed page's WebView and lets swipes through to the pager: the WebView's requests not to
 * intercept its touches stop here, so the vertical pager can still take a swipe and page on.
 */
public final class SwipeThroughFrameLayout extends FrameLayout {

    public SwipeThroughFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Not calling super is the point: the request never reaches the pager, so whatever the WebView
     * asks, an ancestor may still intercept a vertical swipe.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Not passed on to the parents.
    }
}
