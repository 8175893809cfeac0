/*
 * Turns the public item list into one page per VideoItem, building each page's ItemBinding by
 * looking up every required view in the inflated item_video layout. Binding sets visibility by the
 * item's SourceType and attaches fresh listeners carrying the item or holder plus an action code,
 * which route back to the PlayerFragment. The attach and detach hooks keep the fragment's current
 * holder in step with its page index and release the player when the current page leaves the
 * window.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import eu.belvelia.app.R;
import eu.belvelia.app.video.SwipeThroughFrameLayout;

import java.util.List;

import app.binding.ItemBinding;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Adapter showing one video item per page; user actions are forwarded
 * to the hosting PlayerFragment.
 */
public final class VideoAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements are cast to VideoItem on bind; it starts empty, so the count is 0
     * until a list is assigned.
     */
    public List items;
    public final PlayerFragment controller;

    public VideoAdapter(PlayerFragment controller) {
        this.controller = controller;
        this.items = CollectionsKt.emptyList();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself.
        View row = inflater.inflate(R.layout.item_video, parent, false);
        // i always holds the id being looked up, so when a lookup fails the exception below names
        // that view; lookups stop at the first missing one.
        int i = R.id.artist;
        TextView artist = (TextView) ViewBindings.findChildViewById(row, i);
        if (artist != null) {
            i = R.id.btn_card;
            MaterialButton cardButton = (MaterialButton) ViewBindings.findChildViewById(row, i);
            if (cardButton != null) {
                i = R.id.btn_open;
                MaterialButton openButton = (MaterialButton) ViewBindings.findChildViewById(row, i);
                if (openButton != null) {
                    i = R.id.btn_fill;
                    MaterialButton fillButton = (MaterialButton) ViewBindings.findChildViewById(row, i);
                    if (fillButton != null) {
                        i = R.id.btn_sound;
                        MaterialButton soundButton = (MaterialButton) ViewBindings.findChildViewById(row, i);
                        if (soundButton != null) {
                            i = R.id.web_container;
                            SwipeThroughFrameLayout webContainer = (SwipeThroughFrameLayout) ViewBindings.findChildViewById(row, i);
                            if (webContainer != null) {
                                i = R.id.external_label;
                                TextView externalLabel = (TextView) ViewBindings.findChildViewById(row, i);
                                if (externalLabel != null) {
                                    i = R.id.pause_icon;
                                    ImageView pauseIcon = (ImageView) ViewBindings.findChildViewById(row, i);
                                    if (pauseIcon != null) {
                                        i = R.id.player_view;
                                        PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(row, i);
                                        if (playerView != null) {
                                            i = R.id.tap_zone;
                                            View tapZone = ViewBindings.findChildViewById(row, i);
                                            if (tapZone != null) {
                                                i = R.id.title;
                                                TextView title = (TextView) ViewBindings.findChildViewById(row, i);
                                                if (title != null) {
                                                    ItemBinding binding = new ItemBinding();
                                                    // The layout's root has to be a FrameLayout,
                                                    // otherwise this cast throws.
                                                    binding.root = (FrameLayout) row;
                                                    binding.artist = artist;
                                                    binding.cardButton = cardButton;
                                                    binding.openButton = openButton;
                                                    binding.fillButton = fillButton;
                                                    binding.soundButton = soundButton;
                                                    binding.webContainer = webContainer;
                                                    binding.externalLabel = externalLabel;
                                                    binding.pauseIcon = pauseIcon;
                                                    binding.playerView = playerView;
                                                    binding.tapZone = tapZone;
                                                    binding.title = title;
                                                    return new VideoViewHolder(binding);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(row.getResources().getResourceName(i)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
        VideoViewHolder holder = (VideoViewHolder) genericHolder;
        VideoItem item = (VideoItem) items.get(position);
        // Rebinding a recycled holder replaces the item it carries.
        holder.item = item;

        ItemBinding binding = holder.binding;
        binding.title.setText(item.title);
        TextView artistView = binding.artist;
        artistView.setText(item.artist);
        // Blank means empty or whitespace only, so such artist names take no space.
        artistView.setVisibility(StringsKt.isBlank(item.artist) ? View.GONE : View.VISIBLE);

        boolean isDirect = item.kind == SourceType.DIRECT;
        // The player view is shown only for DIRECT items; the tap zone below uses the same test.
        binding.playerView.setVisibility(isDirect ? View.VISIBLE : View.GONE);

        boolean isExternal = item.kind == SourceType.EXTERNAL;
        View externalLabel = binding.externalLabel;
        externalLabel.setVisibility(isExternal ? View.VISIBLE : View.GONE);
        // Holders are recycled, so a pause icon left visible from an earlier paused page is
        // cleared.
        binding.pauseIcon.setVisibility(View.GONE);

        int labelRes;
        // A YouTube reference takes precedence over kind, so a TIKTOK item with one still gets the
        // YouTube label.
        if (item.youtube != null) {
            labelRes = R.string.feed_open_youtube;
        } else if (item.kind == SourceType.TIKTOK) {
            labelRes = R.string.feed_open_tiktok;
        } else {
            labelRes = R.string.feed_open;
        }
        MaterialButton openButton = binding.openButton;
        openButton.setText(labelRes);

        boolean isYoutube = item.kind == SourceType.YOUTUBE;
        View fillButton = binding.fillButton;
        // Only YOUTUBE shows the fill toggle; YOUTUBE_SHORT does not.
        fillButton.setVisibility(isYoutube ? View.VISIBLE : View.GONE);
        // Refreshing here covers pages that were off screen when the fill preference was toggled.
        controller.updateFillLabel(holder);
        // Listeners are replaced on every bind so each captures the current item and holder rather
        // than those of a previous binding.
        fillButton.setOnClickListener(new CardActionListener(this, 0, holder));

        openButton.setOnClickListener(new CardClickListener(this, item, 0));
        externalLabel.setOnClickListener(new CardClickListener(this, item, 1));

        View tapZone = binding.tapZone;
        tapZone.setVisibility(isDirect ? View.VISIBLE : View.GONE);
        // The tap zone is hidden for non-direct items, and action 1 still ignores taps unless this
        // holder is current.
        tapZone.setOnClickListener(new CardActionListener(this, 1, holder));

        // A null card URL hides the card button and leaves the artist name unclickable.
        String cardUrl = controller.resolveCardUrl(item);
        int cardVisibility = cardUrl != null ? View.VISIBLE : View.GONE;
        MaterialButton cardButton = binding.cardButton;
        cardButton.setVisibility(cardVisibility);
        cardButton.setOnClickListener(new CardClickListener(this, item, 2));
        // Both clickable and the listener are reset explicitly so a recycled artist view does not
        // keep the previous item's card action.
        artistView.setClickable(cardUrl != null);
        artistView.setOnClickListener(cardUrl != null ? new CardClickListener(this, item, 3) : null);

        // EXTERNAL and any other kind get no sound button.
        boolean showSound =
                isYoutube
                || item.kind == SourceType.YOUTUBE_SHORT
                || item.kind == SourceType.TIKTOK
                || isDirect;
        View soundButton = binding.soundButton;
        soundButton.setVisibility(showSound ? View.VISIBLE : View.GONE);
        soundButton.setOnClickListener(new ClickHandler(this, holder));

        controller.updateSoundLabel(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder genericHolder) {
        VideoViewHolder holder = (VideoViewHolder) genericHolder;
        // A page becomes current only when it is the one at the fragment's page index and is not
        // already current, so repeated attaches of the current page do nothing.
        if (holder.getBindingAdapterPosition() == controller.pageIndex && holder != controller.currentHolder) {
            controller.setCurrentHolder(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder genericHolder) {
        VideoViewHolder holder = (VideoViewHolder) genericHolder;
        // Detaching any other page leaves playback untouched; here only losing the current page
        // releases the player.
        if (holder == controller.currentHolder) {
            controller.releasePlayer();
        }
    }
}
