/*
 * Serves as one shared click listener whose behavior is picked by an integer kind, with the target
 * object cast to whatever type that kind expects. Kind 1 toggles feed sound across the web page,
 * the ExoPlayer and the visible video rows; kinds 7 and 9 reset audio and text track selection on
 * a media3 Player; kind 11 builds and shows a bottom sheet of legal links. Any kind outside 0 to
 * 11 dismisses a BottomSheetDialog, which is how the close button of the kind 11 sheet works. A
 * target of the wrong type for its kind fails with a ClassCastException at click time.
 */
package app.feed;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.ActionHandler;
import config.AppConfig;
import databinding.FragmentFeedBinding;
import app.links.Link;
import app.links.LinkClickListener;
import app.util.UrlUtils;

import eu.belvelia.app.MainActivity;
import eu.belvelia.app.R;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;

import j2.v_2;

import androidx.media3.exoplayer.ExoPlayer;

import q1.r_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick and does not change after construction.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast that the chosen kind applies in onClick.
     */
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ClickHandler(VideoAdapter videoAdapter, VideoViewHolder videoViewHolder) {
        this.kind = 1;
        // The sound toggle reaches the fragment later through this adapter's controller field.
        this.target = videoAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((PlayerFragment) obj).showLoading();
                return;
            case 1:
                PlayerFragment playerFragment = ((VideoAdapter) obj).controller;
                // getClass() throws NullPointerException when the adapter has no controller,
                // before any state changes.
                playerFragment.getClass();
                // Worked case: with sound off, soundOn becomes true, the page runs
                // hsrdSetSound(true) and the player volume becomes 1.0; the next click reverses
                // all three.
                boolean soundOn = !playerFragment.soundOn;
                playerFragment.soundOn = soundOn;
                WebView webView = playerFragment.webView;
                // The web view and the player are each optional; a missing one is skipped while
                // the other is still updated.
                if (webView != null) {
                    webView.evaluateJavascript("hsrdSetSound(" + soundOn + ")", null);
                }
                ExoPlayer exoPlayer = playerFragment.player;
                if (exoPlayer != null) {
                    exoPlayer.setVolume(playerFragment.soundOn ? 1.0f : 0.0f);
                }
                FragmentFeedBinding binding = playerFragment.binding;
                // ViewPager2 keeps its pages in an inner RecyclerView as its first child; if the
                // binding is gone or that child is another type, no labels are refreshed.
                View childAt = binding != null ? binding.pager.getChildAt(0) : null;
                RecyclerView recyclerView = childAt instanceof RecyclerView ? (RecyclerView) childAt : null;
                if (recyclerView != null) {
                    // Only rows currently attached to the RecyclerView are visited; rows bound
                    // later are not touched here.
                    int childCount = recyclerView.getChildCount();
                    for (int i2 = 0; i2 < childCount; i2++) {
                        RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i2));
                        VideoViewHolder videoViewHolder = childViewHolder instanceof VideoViewHolder ? (VideoViewHolder) childViewHolder : null;
                        if (videoViewHolder != null) {
                            playerFragment.updateSoundLabel(videoViewHolder);
                        }
                    }
                    return;
                }
                return;
            case 2:
                ((com.google.android.material.datepicker.k) obj).M();
                throw null;
            case 3:
                j2.d_2 clearTextDelegate = (j2.d_2) obj;
                // The text is cleared in place through its Editable, keeping the same EditText,
                // and q() runs only when an EditText is present.
                EditText editText = clearTextDelegate.i;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextDelegate.q();
                    return;
                }
                return;
            case 4:
                ((j2.k) obj).u();
                return;
            case 5:
                v_2 passwordDelegate = (v_2) obj;
                TextView textView = passwordDelegate.f;
                if (textView != null) {
                    // The cursor position is saved before the transformation changes so it can be
                    // put back; getSelectionEnd gives -1 when there is no selection, so restoring
                    // is skipped then.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordDelegate.f;
                    // Plain text becomes masked and masked text becomes plain, so each click flips
                    // the state.
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordDelegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordDelegate.f.setTransformationMethod(null);
                    }
                    if (selectionEnd >= 0) {
                        passwordDelegate.f.setSelection(selectionEnd);
                    }
                    passwordDelegate.q();
                    return;
                }
                return;
            case 6:
                r_2 controlView = (r_2) obj;
                // Passes the inverse of v0 to k, so repeated clicks alternate between the two
                // values.
                controlView.k(!controlView.v0);
                return;
            case 7:
                r_2 audioControlView = ((q1.f_2) obj).g;
                Player player = audioControlView.t0;
                // With no player, or without the track selection command, the settings window stays
                // open and nothing changes.
                if (player == null || !player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    return;
                }
                TrackSelectionParameters trackSelectionParameters = player.getTrackSelectionParameters();
                // Drops manual audio track overrides and re-enables the audio track type, so the
                // player chooses audio on its own again.
                player.setTrackSelectionParameters(trackSelectionParameters.buildUpon().clearOverridesOfType(C.TRACK_TYPE_AUDIO).setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false).build());
                String string = audioControlView.getResources().getString(R.string.exo_track_selection_auto);
                // Slot 1 of p.e is set to the exo_track_selection_auto string before u is
                // dismissed.
                audioControlView.p.e[1] = string;
                audioControlView.u.dismiss();
                return;
            case 8:
                final q1.l_2 optionHolder = (q1.l_2) obj;
                // The position from b() picks the action: 0 shows q at J and 1 shows s at J.
                final int position = optionHolder.b();
                final r_2 settingsControlView = optionHolder.x;
                final View anchor = settingsControlView.J;
                // Rows 0 and 1 open their sub-list at the anchor view. Every other row
                // only closes the settings window.
                if (position == 0) {
                    // getClass() throws NullPointerException when J is null, before d is called.
                    anchor.getClass();
                    settingsControlView.d(settingsControlView.q, anchor);
                    return;
                } else if (position != 1) {
                    settingsControlView.u.dismiss();
                    return;
                } else {
                    anchor.getClass();
                    settingsControlView.d(settingsControlView.s, anchor);
                    return;
                }
            case 9:
                r_2 textControlView = ((q1.f_2) obj).g;
                Player textPlayer = textControlView.t0;
                if (textPlayer != null && textPlayer.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    TrackSelectionParameters textParameters = textPlayer.getTrackSelectionParameters();
                    // Clears manual text track overrides and ignores every selection flag except
                    // the forced flag, so automatic text selection still considers forced tracks
                    // while disregarding other flags.
                    textPlayer.setTrackSelectionParameters(textParameters.buildUpon().clearOverridesOfType(C.TRACK_TYPE_TEXT).setIgnoredTextSelectionFlags(~C.SELECTION_FLAG_FORCED).build());
                    // Unlike the audio branch, no label is updated before u is dismissed.
                    textControlView.u.dismiss();
                    return;
                }
                return;
            case 10:
                q1.w_2 layoutManager = (q1.w_2) obj;
                // g() runs on every click; q or r is started only for the two caption button ids,
                // and any other view id stops after g().
                layoutManager.g();
                if (view.getId() == R.id.floating_show_caption_text_button) {
                    layoutManager.q.start();
                    return;
                }
                if (view.getId() == R.id.floating_hide_caption_text_button) {
                    layoutManager.r.start();
                    return;
                }
                return;
            case 11:
                MainActivity mainActivity = (MainActivity) obj;
                String baseUrl = AppConfig.baseUrl;
                Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
                // Trailing slashes are stripped from the base before each path, which starts with
                // a slash, is resolved against it.
                String base = StringsKt.trimEnd(baseUrl, '/');
                String termsLabel = StringsKt.trim("Nutzungsbedingungen").toString();
                // The fixed label is not blank, so the fallback yields the same text; at 19
                // characters it also passes the 40-character cut below unchanged.
                if (termsLabel.length() == 0) {
                    termsLabel = "Nutzungsbedingungen";
                }
                String imprintUrl = UrlUtils.resolvePath(base, "/index.php/contact-us/");
                // resolvePath may return null; a link whose URL does not resolve is left out
                // instead of being shown without a target.
                Link imprint = imprintUrl != null ? new Link("Impressum", imprintUrl) : null;
                String privacyUrl = UrlUtils.resolvePath(base, "/index.php/datenschutzerklaerung/");
                Link privacy = privacyUrl != null ? new Link("Datenschutzerklärung", privacyUrl) : null;
                String termsUrl = UrlUtils.resolvePath(base, "/index.php/nutzungsbedingungen/");
                Link terms = termsUrl != null ? new Link(termsLabel.substring(0, Math.min(termsLabel.length(), 40)), termsUrl) : null;
                String disclaimerUrl = UrlUtils.resolvePath(base, "/index.php/haftungsausschluss/");
                Link disclaimer = disclaimerUrl != null ? new Link("Haftungsausschluss", disclaimerUrl) : null;
                String reportUrl = UrlUtils.resolvePath(base, "/index.php/rechtsverletzung-melden/");
                Link[] candidates = {imprint, privacy, terms, disclaimer, reportUrl != null ? new Link("Rechtsverletzung melden", reportUrl) : null};
                ArrayList<Link> links = new ArrayList<>();
                // The filter keeps the fixed order of the five candidates, so with all URLs
                // resolved the sheet gets five rows and four dividers.
                for (int j = 0; j < 5; j++) {
                    Link candidate = candidates[j];
                    if (candidate != null) {
                        links.add(candidate);
                    }
                }
                ActionHandler openUrl = new ActionHandler(1, mainActivity);
                Intrinsics.checkNotNullParameter(mainActivity, "context");
                TypedValue typedValue = new TypedValue();
                // The dialog theme comes from the activity theme's bottomSheetDialogTheme
                // attribute, with a default light style when that attribute does not resolve.
                int resourceId = mainActivity.getTheme().resolveAttribute(com.google.android.material.R.attr.bottomSheetDialogTheme, typedValue, true) ? typedValue.resourceId : R.style.Theme_Design_Light_BottomSheetDialog;
                final BottomSheetDialog sheetDialog = new BottomSheetDialog(mainActivity, resourceId);
                View sheetView = LayoutInflater.from(mainActivity).inflate(R.layout.sheet_legal_links, (ViewGroup) null);
                LinearLayout linkList = (LinearLayout) sheetView.findViewById(R.id.footer_legal_container);
                final ActionHandler dpToPx = new ActionHandler(2, mainActivity);
                int index = 0;
                for (Object item : links) {
                    int nextIndex = index + 1;
                    // index counts up from zero, so this check fires only if it wraps past the
                    // largest int.
                    if (index < 0) {
                        throw new ArithmeticException("Index overflow has happened.");
                    }
                    final Link link = (Link) item;
                    // A divider goes before every row but the first, so dividers appear only
                    // between rows.
                    if (index > 0) {
                        View divider = new View(mainActivity);
                        divider.setBackgroundColor(352321535);
                        // Sizes come from invoking the kind 2 ActionHandler with 1, 52, 2 and 8;
                        // the result for 1 is the divider height.
                        int dividerHeight = ((Number) dpToPx.invoke(1)).intValue();
                        linkList.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));
                    }
                    TextView row = new TextView(mainActivity);
                    row.setText(link.label);
                    row.setTextColor(mainActivity.getColor(R.color.legal_link_text));
                    row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    int minHeight = ((Number) dpToPx.invoke(52)).intValue();
                    row.setMinHeight(minHeight);
                    int paddingStart = ((Number) dpToPx.invoke(2)).intValue();
                    int paddingEnd = ((Number) dpToPx.invoke(8)).intValue();
                    row.setPadding(paddingStart, 0, paddingEnd, 0);
                    row.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mainActivity.getDrawable(R.drawable.ic_chevron_end), null);
                    row.setBackground(mainActivity.getDrawable(R.drawable.bg_legal_link));
                    row.setClickable(true);
                    row.setFocusable(true);
                    // Each row carries its URL as a tag, and its click listener receives the
                    // dialog, the kind 1 ActionHandler and the link.
                    row.setTag(link.url);
                    row.setOnClickListener(new LinkClickListener(sheetDialog, openUrl, link));
                    linkList.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    index = nextIndex;
                }
                ((TextView) sheetView.findViewById(R.id.footer_close)).setOnClickListener(new ClickHandler(12, sheetDialog));
                // The close button was just given kind 12, which falls to the default branch and
                // dismisses this dialog.
                sheetDialog.setContentView(sheetView);
                // The sheet opens fully expanded and closes without stopping half way.
                sheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                sheetDialog.getBehavior().setSkipCollapsed(true);
                sheetDialog.show();
                return;
            // Every kind not listed above, including 12 for the legal sheet's close button, treats
            // the target as a BottomSheetDialog and dismisses it.
            default:
                ((BottomSheetDialog) obj).dismiss();
                return;
        }
    }
}
