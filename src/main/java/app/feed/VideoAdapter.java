package app.feed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import eu.belvelia.app.R;

import java.util.List;

import app.binding.ItemBinding;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Adapter showing one video item per page; user actions are forwarded
 * to the hosting PlayerFragment.
 */
public final class VideoAdapter extends RecyclerView.Adapter {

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
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(parent.getContext());
        View row = inflater.inflate(R.layout.item_video, parent, false);
        int i = R.id.artist;
        TextView artist = (TextView) ViewBindings.findChildViewById(row, i);
        if (artist != null) {
            i = R.id.btn_card;
            com.google.android.material.button.MaterialButton openInAppVisible = (com.google.android.material.button.MaterialButton) ViewBindings.findChildViewById(row, i);
            if (openInAppVisible != null) {
                i = R.id.btn_open;
                com.google.android.material.button.MaterialButton open = (com.google.android.material.button.MaterialButton) ViewBindings.findChildViewById(row, i);
                if (open != null) {
                    i = R.id.btn_fill;
                    com.google.android.material.button.MaterialButton fillToggle = (com.google.android.material.button.MaterialButton) ViewBindings.findChildViewById(row, i);
                    if (fillToggle != null) {
                        i = R.id.btn_sound;
                        com.google.android.material.button.MaterialButton reopenButton = (com.google.android.material.button.MaterialButton) ViewBindings.findChildViewById(row, i);
                        if (reopenButton != null) {
                            i = R.id.web_container;
                            eu.belvelia.app.video.SwipeThroughFrameLayout frame = (eu.belvelia.app.video.SwipeThroughFrameLayout) ViewBindings.findChildViewById(row, i);
                            if (frame != null) {
                                i = R.id.external_label;
                                TextView mark = (TextView) ViewBindings.findChildViewById(row, i);
                                if (mark != null) {
                                    i = R.id.pause_icon;
                                    ImageView thumb = (ImageView) ViewBindings.findChildViewById(row, i);
                                    if (thumb != null) {
                                        i = R.id.player_view;
                                        androidx.media3.ui.PlayerView playerView = (androidx.media3.ui.PlayerView) ViewBindings.findChildViewById(row, i);
                                        if (playerView != null) {
                                            i = R.id.tap_zone;
                                            android.view.View tapZone = (android.view.View) ViewBindings.findChildViewById(row, i);
                                            if (tapZone != null) {
                                                i = R.id.title;
                                                TextView title = (TextView) ViewBindings.findChildViewById(row, i);
                                                if (title != null) {
                                                    ItemBinding binding = new ItemBinding(0);
                                                    binding.root = (FrameLayout) row;
                                                    binding.artist = artist;
                                                    binding.cardButton = openInAppVisible;
                                                    binding.openButton = open;
                                                    binding.fillButton = fillToggle;
                                                    binding.reopenButton = reopenButton;
                                                    binding.swipeLayout = frame;
                                                    binding.externalLabel = mark;
                                                    binding.pauseIcon = thumb;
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
        // Listeners built below capture item directly, not holder.item, so each one keeps the item
        // it was bound with.
        holder.item = item;

        ItemBinding b2 = holder.binding;
        ((TextView) b2.title).setText(item.title);
        TextView artistView = (TextView) b2.artist;
        artistView.setText(item.artist);
        artistView.setVisibility(StringsKt.isBlank(item.artist) ? View.GONE : View.VISIBLE);

        boolean isDirect = item.kind == SourceType.DIRECT;
        ((PlayerView) b2.playerView).setVisibility(isDirect ? View.VISIBLE : View.GONE);

        boolean isExternal = item.kind == SourceType.EXTERNAL;
        View externalLabel = (TextView) b2.externalLabel;
        externalLabel.setVisibility(isExternal ? View.VISIBLE : View.GONE);
        ((ImageView) b2.pauseIcon).setVisibility(View.GONE);

        int labelRes;
        // A youtube reference wins over kind. An item that has one gets this label whatever its
        // kind is.
        if (item.youtube != null) {
            labelRes = R.string.feed_open_youtube;
        } else if (item.kind == SourceType.TIKTOK) {
            labelRes = R.string.feed_open_tiktok;
        } else {
            labelRes = R.string.feed_open;
        }
        MaterialButton openButton = (MaterialButton) b2.openButton;
        openButton.setText(labelRes);

        boolean isYoutube = item.kind == SourceType.YOUTUBE;
        View fillButton = (MaterialButton) b2.fillButton;
        fillButton.setVisibility(isYoutube ? View.VISIBLE : View.GONE);
        // Runs even when the fill button is hidden, so a recycled holder's label tracks the
        // current preference.
        controller.updateFillLabel(holder);
        fillButton.setOnClickListener(new CardActionListener(this, 0, holder));

        openButton.setOnClickListener(new CardClickListener(this, item, 0));
        externalLabel.setOnClickListener(new CardClickListener(this, item, 1));

        View tapZone = (View) b2.tapZone;
        tapZone.setVisibility(isDirect ? View.VISIBLE : View.GONE);
        // The listener is attached for every kind, but the zone is visible only for DIRECT items.
        tapZone.setOnClickListener(new CardActionListener(this, 1, holder));

        // A null card URL hides the card button and makes the artist line unclickable. The
        // listener is set to null so a recycled view drops the previous item's handler.
        String cardUrl = controller.resolveCardUrl(item);
        int reopenVisibility = cardUrl != null ? View.VISIBLE : View.GONE;
        MaterialButton cardReopen = (MaterialButton) b2.cardButton;
        cardReopen.setVisibility(reopenVisibility);
        cardReopen.setOnClickListener(new CardClickListener(this, item, 2));
        artistView.setClickable(cardUrl != null);
        artistView.setOnClickListener(cardUrl != null ? new CardClickListener(this, item, 3) : null);

        // EXTERNAL and any other kind get no reopen button.
        boolean showReopen =
                isYoutube
                || item.kind == SourceType.YOUTUBE_SHORT
                || item.kind == SourceType.TIKTOK
                || isDirect;
        View reopenButton = (MaterialButton) b2.reopenButton;
        reopenButton.setVisibility(showReopen ? View.VISIBLE : View.GONE);
        reopenButton.setOnClickListener(new ClickHandler(this, holder));

        controller.updateSoundLabel(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder genericHolder) {
        VideoViewHolder holder = (VideoViewHolder) genericHolder;
        // The identity check avoids making the same holder current a second time.
        if (holder.getBindingAdapterPosition() == controller.pageIndex && holder != controller.currentHolder) {
            controller.setCurrentHolder(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder genericHolder) {
        VideoViewHolder holder = (VideoViewHolder) genericHolder;
        // Only losing the current holder releases the player; other pages leave without effect.
        if (holder == controller.currentHolder) {
            controller.releasePlayer();
        }
    }
}
