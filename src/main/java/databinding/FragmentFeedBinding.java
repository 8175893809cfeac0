/*
 * Holds the feed screen's views in final fields that the constructor takes as already-found views;
 * it neither inflates nor looks up anything. Keeping the progress bar, error panel, error text,
 * pager and retry button in one object lets them be passed around together. No argument is
 * checked, so a null view stays null.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

/** View binding of the video feed layout (fragment_feed), built by PlayerFragment. */
public final class FragmentFeedBinding {
    public final FrameLayout root;
    public final ProgressBar progress;
    public final LinearLayout errorLayout;
    public final TextView errorText;
    public final ViewPager2 pager;
    public final MaterialButton retryButton;

    public FragmentFeedBinding(FrameLayout root, ProgressBar progress, LinearLayout errorLayout,
                        TextView errorText, ViewPager2 pager, MaterialButton retryButton) {
        this.root = root;
        this.progress = progress;
        this.errorLayout = errorLayout;
        this.errorText = errorText;
        this.pager = pager;
        this.retryButton = retryButton;
    }
}
