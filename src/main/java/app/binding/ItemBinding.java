/*
 * Holds the views of one feed page as plain mutable fields. It has no inflation or lookup of its
 * own and no constructor arguments. Whoever builds the page assigns each field, so every field
 * stays null until that code has run.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.google.android.material.button.MaterialButton;

import eu.belvelia.app.video.SwipeThroughFrameLayout;

/**
 * View binding of one feed page (item_video); VideoAdapter fills the fields. webContainer holds the
 * page's WebView.
 */
public final class ItemBinding {
    public FrameLayout root;
    public TextView artist;
    public MaterialButton cardButton;
    public MaterialButton openButton;
    public MaterialButton fillButton;
    public MaterialButton soundButton;
    public SwipeThroughFrameLayout webContainer;
    public TextView externalLabel;
    public ImageView pauseIcon;
    public PlayerView playerView;
    public View tapZone;
    public TextView title;
}
