/*
 * Handles clicks for feed pages and the in-app browser through one listener class whose action
 * code picks the behaviour and fixes what owner and target must be: 0 and 1 expect a VideoAdapter
 * and a VideoViewHolder, and any other code expects a WebViewFragment and a WebView. Actions 0 and
 * 1 read and write state held on the adapter's PlayerFragment, such as its preferences, current
 * holder, player and paused flag.
 */
package app.feed;

import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.WebViewFragment;
import databinding.FragmentFeedBinding;

import kotlin.Lazy;

public final class CardActionListener implements View.OnClickListener {
    public final int action;
    public final Object owner;
    public final Object target;

    public CardActionListener(Object owner, int action, Object target) {
        this.action = action;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0: {
                // Toggle the wide-fill preference and refresh the label of every visible page
                PlayerFragment owner = ((VideoAdapter) this.owner).controller;
                VideoViewHolder holder = (VideoViewHolder) target;
                Lazy<SharedPreferences> prefs = owner.preferences;
                // A missing key reads as true, so the first toggle stores false.
                boolean next = !prefs.getValue().getBoolean("wide_fill", true);
                prefs.getValue().edit().putBoolean("wide_fill", next).apply();
                owner.updateFillLabel(holder);
                if (holder == owner.currentHolder && owner.webView != null) {
                    // apply() updates the in-memory preferences at once, so the read below already
                    // returns the new value; the script runs only when the clicked page is the
                    // current one and a web view exists.
                    owner.webView.evaluateJavascript(
                            "hsrdSetFill(" + prefs.getValue().getBoolean("wide_fill", true) + ")", null);
                }
                FragmentFeedBinding binding = owner.binding;
                View child0 = binding != null ? binding.pager.getChildAt(0) : null;
                RecyclerView rv = child0 instanceof RecyclerView ? (RecyclerView) child0 : null;
                // Without a binding or a RecyclerView child, only the clicked page's label has
                // been refreshed; pages bound later get theirs from onBindViewHolder.
                if (rv == null) return;
                for (int j = 0; j < rv.getChildCount(); j++) {
                    RecyclerView.ViewHolder child = rv.getChildViewHolder(rv.getChildAt(j));
                    VideoViewHolder vvh = child instanceof VideoViewHolder ? (VideoViewHolder) child : null;
                    if (vvh != null) owner.updateFillLabel(vvh);
                }
                return;
            }
            case 1: {
                // Toggle play/pause on the current page
                PlayerFragment owner = ((VideoAdapter) this.owner).controller;
                VideoViewHolder holder = (VideoViewHolder) target;
                ExoPlayer p = owner.player;
                // Clicks from any page other than the current one, or with no player, are ignored.
                if (p == null || holder != owner.currentHolder) return;
                // The flag records the new state: a playing video gives true and is paused, a
                // paused one gives false and resumes.
                owner.paused = p.isPlaying();
                if (owner.paused) p.pause(); else p.play();
                holder.binding.pauseIcon.setVisibility(owner.paused ? View.VISIBLE : View.GONE);
                return;
            }
            default: {
                // Hide the error view and load the page again
                ((WebViewFragment) owner).binding.errorLayout.setVisibility(View.GONE);
                String u = ((WebViewFragment) owner).pendingUrl;
                WebView wv = (WebView) target;
                // A pending URL is loaded in preference to reloading the current page.
                if (u != null) wv.loadUrl(u); else wv.reload();
            }
        }
    }
}
