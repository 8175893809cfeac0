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
import androidx.viewpager2.widget.ViewPager2;

import app.browser.ActionHandler;
import config.AppConfig;
import databinding.LoginBinding;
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

/**
 * One listener class serves many buttons: kind selects the action, and target must be the type
 * that kind casts to, or onClick throws ClassCastException.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The view holder is not kept. This form always builds the sound toggle (kind 1) for the
     * adapter's controller.
     */
    public ClickHandler(VideoAdapter videoAdapter, VideoViewHolder videoViewHolder) {
        this.kind = 1;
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
                playerFragment.getClass();
                // Flip the flag first. Both the WebView script and the player volume below read
                // the new value, so the two stay in step.
                boolean z = !playerFragment.soundOn;
                playerFragment.soundOn = z;
                WebView webView = playerFragment.webView;
                if (webView != null) {
                    webView.evaluateJavascript("hsrdSetSound(" + z + ")", null);
                }
                ExoPlayer exoPlayer = playerFragment.player;
                if (exoPlayer != null) {
                    exoPlayer.setVolume(playerFragment.soundOn ? 1.0f : 0.0f);
                }
                LoginBinding loginBinding = playerFragment.binding;
                // Only holders currently attached as children of the pager's inner RecyclerView
                // get their label refreshed. If child 0 is not a RecyclerView, no label is
                // updated.
                View childAt = loginBinding != null ? ((ViewPager2) loginBinding.pager).getChildAt(0) : null;
                RecyclerView recyclerView = childAt instanceof RecyclerView ? (RecyclerView) childAt : null;
                if (recyclerView != null) {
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
                j2.d_2 textInput = (j2.d_2) obj;
                EditText editText = textInput.i;
                // Nothing happens at all, q() included, when the input has no EditText.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    textInput.q();
                    return;
                }
                return;
            case 4:
                ((j2.k) obj).u();
                return;
            case 5:
                v_2 passwordInput = (v_2) obj;
                TextView textView = passwordInput.f;
                if (textView != null) {
                    // Taken before the transformation method changes so the caret can be put back
                    // afterwards. A negative value means no selection and is not restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordInput.f;
                    // A missing transformation, or any non-password one, switches to masked text.
                    // Only an active password mask is removed.
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordInput.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordInput.f.setTransformationMethod(null);
                    }
                    if (selectionEnd >= 0) {
                        passwordInput.f.setSelection(selectionEnd);
                    }
                    passwordInput.q();
                    return;
                }
                return;
            case 6:
                r_2 trackDialogFragment = (r_2) obj;
                trackDialogFragment.k(!trackDialogFragment.v0);
                return;
            case 7:
                r_2 trackDialogFragment2 = ((q1.f_2) obj).g;
                Player player = trackDialogFragment2.t0;
                // With no player, or without the track selection command, the dialog stays open and nothing
                // changes.
                if (player == null || !player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    return;
                }
                TrackSelectionParameters trackSelectionParameters = player.getTrackSelectionParameters();
                player.setTrackSelectionParameters(trackSelectionParameters.buildUpon().clearOverridesOfType(C.TRACK_TYPE_AUDIO).setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false).build());
                String string = trackDialogFragment2.getResources().getString(R.string.exo_track_selection_auto);
                trackDialogFragment2.p.e[1] = string;
                trackDialogFragment2.u.dismiss();
                return;
            case 8:
                final q1.l_2 optionHolder = (q1.l_2) obj;
                final int position = optionHolder.b();
                final r_2 trackDialogFragment3 = optionHolder.x;
                final View view2 = trackDialogFragment3.J;
                // Rows 0 and 1 open their sub-list anchored to the dialog's view. Every other row
                // only closes the dialog.
                if (position == 0) {
                    view2.getClass();
                    trackDialogFragment3.d(trackDialogFragment3.q, view2);
                    return;
                } else if (position != 1) {
                    trackDialogFragment3.u.dismiss();
                    return;
                } else {
                    view2.getClass();
                    trackDialogFragment3.d(trackDialogFragment3.s, view2);
                    return;
                }
            case 9:
                r_2 trackDialogFragment4 = ((q1.f_2) obj).g;
                Player player2 = trackDialogFragment4.t0;
                if (player2 != null && player2.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    TrackSelectionParameters trackSelectionParameters2 = player2.getTrackSelectionParameters();
                    player2.setTrackSelectionParameters(trackSelectionParameters2.buildUpon().clearOverridesOfType(C.TRACK_TYPE_TEXT).setIgnoredTextSelectionFlags(~C.SELECTION_FLAG_FORCED).build());
                    trackDialogFragment4.u.dismiss();
                    return;
                }
                return;
            case 10:
                q1.w_2 animatedOptions = (q1.w_2) obj;
                // g() runs for every click, whichever view it came from. Only the two caption
                // buttons then start an animation.
                animatedOptions.g();
                if (view.getId() == R.id.floating_show_caption_text_button) {
                    animatedOptions.q.start();
                    return;
                }
                if (view.getId() == R.id.floating_hide_caption_text_button) {
                    animatedOptions.r.start();
                    return;
                }
                return;
            case 11:
                MainActivity mainActivity = (MainActivity) obj;
                String baseUrl = AppConfig.baseUrl;
                Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
                String trimEnd = StringsKt.trimEnd(baseUrl, '/');
                String trim = StringsKt.trim("Nutzungsbedingungen").toString();
                // A label that is empty after trimming falls back to the fixed text. The label is
                // then cut to at most 40 characters.
                if (trim.length() == 0) {
                    trim = "Nutzungsbedingungen";
                }
                String resolvePath = UrlUtils.resolvePath(trimEnd, "/index.php/contact-us/");
                Link link = resolvePath != null ? new Link("Impressum", resolvePath) : null;
                String resolvePath2 = UrlUtils.resolvePath(trimEnd, "/index.php/datenschutzerklaerung/");
                Link link2 = resolvePath2 != null ? new Link("Datenschutzerklärung", resolvePath2) : null;
                String resolvePath3 = UrlUtils.resolvePath(trimEnd, "/index.php/nutzungsbedingungen/");
                Link link3 = resolvePath3 != null ? new Link(trim.substring(0, Math.min(trim.length(), 40)), resolvePath3) : null;
                String resolvePath4 = UrlUtils.resolvePath(trimEnd, "/index.php/haftungsausschluss/");
                Link link4 = resolvePath4 != null ? new Link("Haftungsausschluss", resolvePath4) : null;
                String resolvePath5 = UrlUtils.resolvePath(trimEnd, "/index.php/rechtsverletzung-melden/");
                // Order here is the order on screen. An entry whose path did not resolve is null
                // and is dropped below without leaving a gap.
                Link[] candidates = {link, link2, link3, link4, resolvePath5 != null ? new Link("Rechtsverletzung melden", resolvePath5) : null};
                ArrayList<Link> links = new ArrayList<>();
                for (int j = 0; j < 5; j++) {
                    Link candidate = candidates[j];
                    if (candidate != null) {
                        links.add(candidate);
                    }
                }
                ActionHandler actionHandler = new ActionHandler(1, mainActivity);
                Intrinsics.checkNotNullParameter(mainActivity, "context");
                TypedValue typedValue = new TypedValue();
                // Falls back to a fixed theme resource when the attribute does not resolve in the
                // activity theme.
                int resourceId = mainActivity.getTheme().resolveAttribute(com.google.android.material.R.attr.bottomSheetDialogTheme, typedValue, true) ? typedValue.resourceId : R.style.Theme_Design_Light_BottomSheetDialog;
                final BottomSheetDialog sheetDialog = new BottomSheetDialog(mainActivity, resourceId);
                View inflate = LayoutInflater.from(mainActivity).inflate(R.layout.sheet_legal_links, (ViewGroup) null);
                LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.footer_legal_container);
                final ActionHandler actionHandler2 = new ActionHandler(2, mainActivity);
                int i4 = 0;
                for (Object obj3 : links) {
                    int i5 = i4 + 1;
                    if (i4 < 0) {
                        throw new ArithmeticException("Index overflow has happened.");
                    }
                    final Link link5 = (Link) obj3;
                    // A divider goes before every entry but the first, so n links get n-1
                    // dividers.
                    if (i4 > 0) {
                        View view3 = new View(mainActivity);
                        view3.setBackgroundColor(352321535);
                        int intValue = ((Number) actionHandler2.invoke(1)).intValue();
                        linearLayout.addView(view3, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, intValue));
                    }
                    TextView textView3 = new TextView(mainActivity);
                    textView3.setText(link5.label);
                    textView3.setTextColor(mainActivity.getColor(R.color.legal_link_text));
                    textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                    textView3.setGravity(Gravity.CENTER_VERTICAL);
                    int intValue2 = ((Number) actionHandler2.invoke(52)).intValue();
                    textView3.setMinHeight(intValue2);
                    int intValue3 = ((Number) actionHandler2.invoke(2)).intValue();
                    int intValue4 = ((Number) actionHandler2.invoke(8)).intValue();
                    textView3.setPadding(intValue3, 0, intValue4, 0);
                    textView3.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mainActivity.getDrawable(R.drawable.ic_chevron_end), null);
                    textView3.setBackground(mainActivity.getDrawable(R.drawable.bg_legal_link));
                    textView3.setClickable(true);
                    textView3.setFocusable(true);
                    // The tag and the LinkClickListener both carry the link, so the click target
                    // matches the shown label.
                    textView3.setTag(link5.url);
                    textView3.setOnClickListener(new LinkClickListener(sheetDialog, actionHandler, link5));
                    linearLayout.addView(textView3, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    i4 = i5;
                }
                ((TextView) inflate.findViewById(R.id.footer_close)).setOnClickListener(new ClickHandler(12, sheetDialog));
                sheetDialog.setContentView(inflate);
                // The sheet opens fully expanded and closes without stopping half way.
                sheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                sheetDialog.getBehavior().setSkipCollapsed(true);
                sheetDialog.show();
                return;
            default:
                ((BottomSheetDialog) obj).dismiss();
                return;
        }
    }
}
