/*
 * Pairs one page's ItemBinding, rooted at its FrameLayout, with the VideoItem that
 * onBindViewHolder last assigned to that page.
 */
package app.feed;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemBinding;

/** Holds the views of one feed page. */
public final class VideoViewHolder extends RecyclerView.ViewHolder {

    public VideoItem item;
    public final ItemBinding binding;

    public VideoViewHolder(ItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
