package app.feed;

import android.widget.FrameLayout;

import app.binding.ItemBinding;
import t1.V_2;

/** Holds the views of one feed page. */
public final class VideoViewHolder extends V_2 {

    /**
     * Set on each bind; null until the holder is first bound.
     */
    public VideoItem item;
    public final ItemBinding binding;

    public VideoViewHolder(ItemBinding binding) {
        super((FrameLayout) binding.root);
        this.binding = binding;
    }
}
