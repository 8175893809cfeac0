/*
 * Routes ViewPager2 page-change events in one of two modes fixed by the constructor, and the mode
 * decides which cast each event method applies to the listeners field. Mode 1 forwards every event
 * to the listed callbacks. Mode 0 writes the selected page into a PlayerFragment and makes that
 * page's holder current.
 */
package app.feed;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Mode 1 fans each event out to a list of callbacks. Mode 0 wraps a PlayerFragment and reacts only
 * to onPageSelected.
 */
public final class CallbackDispatcher extends ViewPager2.OnPageChangeCallback {
    /**
     * Set once at construction; each event method switches on it, and any value other than 0 takes
     * the list path.
     */
    public final int mode;
    /**
     * Holds an ArrayList of callbacks in mode 1 and a PlayerFragment in mode 0; the casts below
     * rely on this matching the mode.
     */
    public final Object listeners;

    public CallbackDispatcher() {
        this.mode = 1;
        // Starts empty with room for three callbacks and grows past that as needed.
        this.listeners = new ArrayList(3);
    }

    public CallbackDispatcher(PlayerFragment playerFragment) {
        this.mode = 0;
        this.listeners = playerFragment;
    }

    @Override // ViewPager2.OnPageChangeCallback
    public void onPageScrollStateChanged(int i) {
        switch (this.mode) {
            case 0:
                // Mode 0 ignores scroll state changes.
                break;
            default:
                try {
                    // Callbacks are called in list order, so earlier entries see each event first.
                    Iterator it = ((ArrayList) this.listeners).iterator();
                    while (it.hasNext()) {
                        ((ViewPager2.OnPageChangeCallback) it.next()).onPageScrollStateChanged(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override // ViewPager2.OnPageChangeCallback
    public void onPageScrolled(int i, float f, int i2) {
        switch (this.mode) {
            case 0:
                // Mode 0 ignores scroll offsets; only the settled selection reaches the fragment.
                break;
            default:
                try {
                    Iterator it = ((ArrayList) this.listeners).iterator();
                    while (it.hasNext()) {
                        ((ViewPager2.OnPageChangeCallback) it.next()).onPageScrolled(i, f, i2);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override // ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int i) {
        switch (this.mode) {
            case 0:
                PlayerFragment playerFragment = (PlayerFragment) this.listeners;
                // The index and the cleared paused flag are stored before the holder lookup, so
                // they change even when no holder is found for this position.
                playerFragment.pageIndex = i;
                playerFragment.paused = false;
                VideoViewHolder holderAt = playerFragment.getHolder(i);
                // With no holder for this position, the current holder stays as it was.
                if (holderAt != null) {
                    playerFragment.setCurrentHolder(holderAt);
                    return;
                }
                return;
            default:
                try {
                    Iterator it = ((ArrayList) this.listeners).iterator();
                    while (it.hasNext()) {
                        ((ViewPager2.OnPageChangeCallback) it.next()).onPageSelected(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }
}
