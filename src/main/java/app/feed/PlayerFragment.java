/*
 * Shows a vertical pager of feed cards and plays only the card on the current page. YouTube and
 * TikTok cards run as generated HTML in a single WebView inside the holder's web container. Direct
 * video files play through one shared ExoPlayer attached to the holder's player view, and external
 * cards are not played. setCurrentHolder tears down the previous card via releasePlayer and calls
 * loadCard, which dispatches on the item's SourceType. Pausing or hiding stops playback, and
 * resumeCurrent later rebuilds whatever was torn down, but only while the fragment is resumed and
 * not hidden.
 */
package app.feed;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.coroutines.Launcher;
import app.shared.LinkAction;

import com.google.android.material.button.MaterialButton;
import com.google.common.collect.ImmutableList;

import config.AppConfig;

import databinding.FragmentFeedBinding;

import eu.belvelia.app.MainActivity;
import eu.belvelia.app.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

/**
 * Vertikaler Video-Feed: YouTube und TikTok laufen in einem WebView, direkte
 * Videos im lokalen Player.
 */
public final class PlayerFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so methods that touch it need a live view.
     */
    public FragmentFeedBinding binding;
    public VideoAdapter adapter;

    /**
     * Created on the first getValue(); wide_fill is read from it whenever a fill label or a
     * YouTube page is built.
     */
    public final Lazy<SharedPreferences> preferences =
            LazyKt.lazy(new SharedPreferencesProvider(this));

    /**
     * A single ExoPlayer shared by every direct-video card. It is created on the first playDirect,
     * stopped on each card change and released only in onDestroyView.
     */
    public ExoPlayer player;
    /**
     * Set by setCurrentHolder and cleared by releasePlayer.
     */
    public VideoViewHolder currentHolder;

    /* WebView-Player (YouTube / TikTok) */
    public WebView webView;

    /* Ton an/aus für WebView und lokalen Player */
    public boolean soundOn = false;
    /**
     * When true, direct videos are prepared without starting and show the pause icon, and
     * resumeCurrent leaves them stopped. WebView cards ignore it.
     */
    public boolean paused = false;

    /** Position der aktiven Seite. */
    public int pageIndex = 0;

    @Override
    public final void onViewCreated(View view, Bundle savedState) {
        adapter = new VideoAdapter(this);
        binding.pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        binding.pager.setOffscreenPageLimit(1);
        binding.pager.setAdapter(adapter);
        binding.pager.registerOnPageChangeCallback(new CallbackDispatcher(this));

        binding.retryButton.setOnClickListener(new ClickHandler(0, this));

        showLoading();
    }

    public final void setCurrentHolder(VideoViewHolder holder) {
        // Selecting the same holder again skips the teardown and only resumes it.
        if (holder == currentHolder) { resumeCurrent(); return; }
        // Teardown must happen before the new holder is stored, because releasePlayer detaches the
        // player from currentHolder's view and then nulls the field.
        releasePlayer();
        currentHolder = holder;
        // Nur laden, wenn das Fragment aktiv (RESUMED) und nicht versteckt ist.
        if (isResumed() && !isHidden()) loadCard(holder);
    }

    public final VideoViewHolder getHolder(int index) {
        // ViewPager2's first child is its internal RecyclerView. The result is null when no holder
        // is bound at that position.
        View child = binding.pager.getChildAt(0);
        RecyclerView rv = child instanceof RecyclerView ? (RecyclerView) child : null;
        if (rv == null) return null;
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(index);
        return vh instanceof VideoViewHolder ? (VideoViewHolder) vh : null;
    }

    public final void updateSoundLabel(VideoViewHolder h) {
        h.binding.soundButton.setText(soundOn
            ? R.string.feed_sound_on : R.string.feed_sound_off);
        // The content description repeats the visible text, so accessibility services announce the
        // current sound state.
        h.binding.soundButton.setContentDescription(h.binding.soundButton.getText());
    }

    /* Beschriftung des Füll-Buttons für breite Videos (Einstellung wide_fill). */
    public final void updateFillLabel(VideoViewHolder h) {
        // A missing wide_fill setting counts as fill, which matches the default used when the
        // YouTube page is built.
        boolean fill = preferences.getValue()
                .getBoolean("wide_fill", true);
        h.binding.fillButton.setText(fill ? R.string.feed_fill_wide : R.string.feed_fit_wide);
    }

    /* ---- Karte bauen ---- */

    public final void showLoading() {
        binding.progress.setVisibility(View.VISIBLE);
        binding.errorLayout.setVisibility(View.GONE);
        LifecycleOwner owner = getViewLifecycleOwner();
        // The view lifecycle owner only exists between onCreateView and onDestroyView. Calling
        // showLoading outside that window fails here with a message naming the fragment.
        if (owner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner for " + this
                    + " when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        // The load is launched in the view lifecycle's coroutine scope, so it is bound to the view
        // rather than to the fragment.
        Launcher.launch(LifecycleOwnerKt.getLifecycleScope(owner), null, new FeedLoader(this), 3);
    }

    /** Eintrag als Karte im In-App-Browser öffnen; der Feed wird dafür angehalten. */
    public final void openInApp(VideoItem item) {
        String url = resolveCardUrl(item);
        // Without a usable card link nothing happens, and the feed keeps playing.
        if (url == null) return;
        stopPlayback();   // Feed nicht im Hintergrund weiterspielen lassen
        FragmentActivity host = getActivity();
        // Playback is stopped even when the host is not MainActivity, in which case no page is
        // opened.
        if (host instanceof MainActivity) ((MainActivity) host).loadUrlInHome(url);
    }

    /** Eintrag extern öffnen; YouTube-Einträge über ihre Watch- bzw. Shorts-URL. */
    public final void openExternal(VideoItem item) {
        stopPlayback();
        VideoRef ref = item.youtube;
        String url;
        if (ref != null) {
            // YouTube items open a link rebuilt from the id, e.g. a Short with id abc opens the
            // path /shorts/abc. Other kinds open their raw url.
            url = ref.isShort
                ? "https://www.youtube.com/shorts/" + ref.id
                : "https://www.youtube.com/watch?v=" + ref.id;
        } else {
            url = item.url;
        }
        LinkAction.openExternally(requireContext(), url);
    }

    /** Wiedergabe anhalten: WebView schließen, lokalen Player pausieren. */
    public final void stopPlayback() {
        // Web cards are not paused but torn down, so resumeCurrent sees webView as null and
        // rebuilds the page. The ExoPlayer is only paused, which keeps its media and position.
        destroyWebView();
        if (player != null) player.pause();
    }

    public final void destroyWebView() {
        if (webView == null) return;
        webView.stopLoading();
        // Loading about:blank ends the embedded page's media. The view then leaves its parent, and
        // destroy() runs only after it is out of the hierarchy.
        webView.loadUrl("about:blank");
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(webView);
        webView.destroy();
        // A null field is what tells resumeCurrent to rebuild, and what makes later destroyWebView
        // calls return early.
        webView = null;
    }

    /** Alles aufräumen, wenn die Karte die aktive Kachel verlässt oder die View stirbt. */
    public final void releasePlayer() {
        destroyWebView();
        if (currentHolder != null && currentHolder.binding != null) {
            // Detaching lets resumeCurrent detect, through getPlayer() == null, that playDirect
            // must run again.
            currentHolder.binding.playerView.setPlayer(null);
        }
        // The player instance itself is kept for reuse by playDirect; only onDestroyView() drops
        // it.
        if (player != null) player.stop();
        currentHolder = null;
    }

    /** Kartenlink aus Slug oder cardUrl; null, wenn keiner davon passt. */
    public final String resolveCardUrl(VideoItem item) {
        // All trailing slashes are stripped so that exactly one slash precedes card. For example,
        // base B/ with slug Foo gives B/card/foo/, provided foo matches slugPattern.
        String base = StringsKt.trimEnd(StringsKt.trim(AppConfig.baseUrl).toString(), '/');
        String slug = StringsKt.trim(item.slug).toString().toLowerCase(Locale.ROOT);
        if (VideoItem.slugPattern.matches(slug)) {
            return base + "/card/" + slug + "/";
        }
        // Sonst die cardUrl, sofern ihr Host zur Basis-URL passt (mit oder ohne "www.").
        String cardUrl = StringsKt.trim(item.cardUrl).toString();
        MatchResult match = VideoItem.cardUrlPattern.matchEntire(cardUrl);
        if (match != null) {
            // Group 1 is the card link's host and group 2 its slug, both compared in lower case.
            String host = match.getGroupValues().get(1).toLowerCase(Locale.ROOT);
            String cardSlug = match.getGroupValues().get(2).toLowerCase(Locale.ROOT);
            if (VideoItem.slugPattern.matches(cardSlug)) {
                MatchResult baseMatch = VideoItem.hostPattern.find(base, 0);
                if (baseMatch != null) {
                    String baseHost = baseMatch.getGroupValues().get(1);
                    if (baseHost != null) {
                        String bareHost = StringsKt.removePrefix(baseHost.toLowerCase(Locale.ROOT), "www.");
                        if (host.equals(bareHost) || host.equals("www.".concat(bareHost))) {
                            return base + "/card/" + cardSlug + "/";
                        }
                    }
                }
            }
        }
        return null;
    }

    public final void resumeCurrent() {
        VideoViewHolder h = currentHolder;
        if (h == null) return;
        // Nur fortsetzen, wenn das Fragment aktiv (RESUMED) und nicht versteckt ist.
        if (isResumed() && !isHidden()) {
            VideoItem item = h.item;
            if (item == null) return;

            SourceType type = item.kind;
            // Web cards reload only when their WebView was destroyed, e.g. after stopPlayback. A
            // live WebView is left as it is.
            if ((type == SourceType.YOUTUBE
                    || type == SourceType.YOUTUBE_SHORT
                    || type == SourceType.TIKTOK) && webView == null) {
                loadCard(h);
            }
            // While paused is set, a direct video stays stopped here. If the view has no player
            // attached (on first show, or after releasePlayer), the item is prepared from scratch;
            // otherwise the existing ExoPlayer just continues.
            if (type == SourceType.DIRECT && !paused) {
                // Direktes Video:
                if (h.binding.playerView.getPlayer() == null) {
                    playDirect(h, item);
                } else if (player != null) {
                    player.play();
                }
            }
        }
    }

    /* ---- Lokaler Player (direkte Video-URLs) ---- */

    public final void playDirect(VideoViewHolder h, VideoItem item) {
        // Built once and reused across cards; REPEAT_MODE_ONE loops the current video.
        if (player == null) {
            ExoPlayer p = new ExoPlayer.Builder(requireContext()).build();
            p.setRepeatMode(Player.REPEAT_MODE_ONE);
            player = p;
        }
        h.binding.playerView.setPlayer(player);
        // setMediaItems replaces whatever the previous card queued, so one player serves every
        // direct card.
        player.setMediaItems(ImmutableList.of(
            MediaItem.fromUri(item.url)));
        player.setVolume(soundOn ? 1f : 0f);
        player.prepare();
        // With paused set, the media is prepared but does not start, and the pause icon is shown
        // instead.
        player.setPlayWhenReady(!paused);
        h.binding.pauseIcon.setVisibility(paused ? View.VISIBLE : View.GONE);
    }

    /* ---- WebView-Player ---- */
    public final void loadHtml(VideoViewHolder h, String html, boolean stripWvMarker) {
        // Only one WebView exists at a time, so the previous card's view is destroyed before a new
        // one is built.
        destroyWebView();

        WebView wv = new WebView(requireContext());
        wv.setBackgroundColor(Color.BLACK);
        WebSettings s = wv.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        // JavaScript and autoplay without a user gesture are needed because both embed pages start
        // their iframe on load and drive it through postMessage scripts.
        s.setMediaPlaybackRequiresUserGesture(false);
        s.setAllowFileAccess(false);
        s.setAllowContentAccess(false);
        s.setSupportMultipleWindows(false);
        s.setJavaScriptCanOpenWindowsAutomatically(false);
        if (stripWvMarker) {
            // With stripWvMarker set, the "; wv)" token of the user agent becomes ")", so the
            // agent string no longer carries that marker. Only TikTok cards pass true.
            s.setUserAgentString(StringsKt.replace(
                s.getUserAgentString(), "; wv)", ")", false));
        }
        wv.setWebChromeClient(new WebChromeClient());
        wv.setWebViewClient(new VideoWebViewClient(this));

        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        // Third-party cookies are accepted for this WebView because the players load in iframes
        // from origins other than the page's base URL.
        cm.setAcceptThirdPartyCookies(wv, true);

        h.binding.webContainer.addView(wv,
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        wv.loadDataWithBaseURL(AppConfig.getBaseUrl(),
            html, "text/html", "UTF-8", null);
        webView = wv;
    }

    public final void loadCard(VideoViewHolder h) {
        VideoItem item = h.item;
        if (item == null) return;

        switch (item.kind) {
            case YOUTUBE:
            case YOUTUBE_SHORT: {
                // Eingebetteter Player über youtube-nocookie; Ton per postMessage schaltbar.
                VideoRef ref = item.youtube;

                boolean fill = preferences.getValue()
                    .getBoolean("wide_fill", true);

                String origin;
                try {
                    // UTF-8 is a charset every Java platform must support, so this catch is not
                    // expected to run.
                    origin = URLEncoder.encode(AppConfig.baseUrl, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw sneakyThrow(e);
                }
                // Ampersands become &amp; because the URL is placed inside an HTML attribute;
                // loop=1 repeats one video only when playlist names that same id.
                String src = StringsKt.replace("https://www.youtube-nocookie.com/embed/" + ref.id
                    + "?autoplay=1&mute=1&playsinline=1&controls=1&rel=0&loop=1&playlist=" + ref.id
                    + "&modestbranding=1&enablejsapi=1&origin=" + origin, "&", "&amp;", false);
                // The body class picks the CSS sizing. On a 400x800 screen, wide makes the iframe
                // min(400,1422)=400 by min(800,225)=225, which letterboxes it. Wide fill makes it
                // 1422 by 800, cropped at the sides, and short fills 400 by 800.
                String js;
                if (ref.isShort) {
                    js = "<body class=\"short\">";
                } else if (fill) {
                    js = "<body class=\"wide fill\">";
                } else {
                    js = "<body class=\"wide\">";
                }
                // The page starts muted (mute=1 and __hsrdSound false), and only hsrdSetSound
                // changes that. The sound state plus playVideo is re-sent on each onReady,
                // infoDelivery or initialDelivery message from a YouTube origin, and again 400 and
                // 1200 ms after the iframe loads. hsrdSetFill leaves Shorts untouched.
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">\n"
                    + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">\n"
                    + "<style>\n"
                    + "html,body{margin:0;padding:0;width:100%;height:100%;background:#000;overflow:hidden}\n"
                    + ".wrap{position:fixed;top:0;left:0;right:0;bottom:0;display:flex;align-items:center;justify-content:center;background:#000;overflow:hidden}\n"
                    + "iframe{border:0;display:block;background:#000;flex:none}\n"
                    + ".short iframe{width:100vw;height:100vh}\n"
                    + ".wide iframe{width:min(100vw,calc(100vh*16/9));height:min(100vh,calc(100vw*9/16))}\n"
                    + ".wide.fill iframe{width:max(100vw,calc(100vh*16/9));height:max(100vh,calc(100vw*9/16))}\n"
                    + "</style></head>" + js + "<div class=\"wrap\">\n"
                    + "<iframe src=\"" + src + "\" allow=\"autoplay; encrypted-media; picture-in-picture; fullscreen\" allowfullscreen\n"
                    + " referrerpolicy=\"strict-origin-when-cross-origin\" title=\"YouTube\"></iframe>\n"
                    + "</div>\n"
                    + "<script>\n"
                    + "function hsrdSetFill(f){if(document.body.className.indexOf('wide')<0)return;document.body.className=f?'wide fill':'wide';}\n"
                    + "function hsrdPost(func){\n"
                    + "  var f=document.querySelector('iframe');\n"
                    + "  if(!f||!f.contentWindow)return;\n"
                    + "  try{f.contentWindow.postMessage(JSON.stringify({event:'command',func:func,args:[]}),'https://www.youtube-nocookie.com');}catch(e){}\n"
                    + "}\n"
                    + "window.__hsrdSound=false;\n"
                    + "function hsrdApplySound(){\n"
                    + "  hsrdPost(window.__hsrdSound?'unMute':'mute');\n"
                    + "  hsrdPost('playVideo');\n"
                    + "}\n"
                    + "function hsrdSetSound(on){window.__hsrdSound=!!on;hsrdApplySound();}\n"
                    + "function hsrdListen(){\n"
                    + "  var f=document.querySelector('iframe'); if(!f)return;\n"
                    + "  try{f.contentWindow.postMessage('{\"event\":\"listening\",\"id\":1}','*');}catch(e){}\n"
                    + "}\n"
                    + "window.addEventListener('message',function(e){\n"
                    + "  if(e.origin!=='https://www.youtube-nocookie.com'&&e.origin!=='https://www.youtube.com')return;\n"
                    + "  var d=e.data; try{if(typeof d==='string')d=JSON.parse(d);}catch(ex){return;}\n"
                    + "  if(d&&(d.event==='onReady'||d.event==='infoDelivery'||d.event==='initialDelivery')) hsrdApplySound();\n"
                    + "});\n"
                    + "var f=document.querySelector('iframe');\n"
                    + "if(f){f.addEventListener('load',function(){hsrdListen();setTimeout(hsrdApplySound,400);setTimeout(hsrdApplySound,1200);});}\n"
                    + "</script>\n"
                    + "</body></html>";
                loadHtml(h, html, false);
                break;
            }
            case TIKTOK: {
                String videoId = item.tiktokId;

                // The iframe fills the viewport. Its script accepts only messages from the TikTok
                // origin that carry the x-tiktok-player flag. It re-applies mute or unMute plus
                // play on onPlayerReady or onReady, and again 400 and 1200 ms after load.
                String tt = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">\n"
                    + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">\n"
                    + "<style>\n"
                    + "html,body{margin:0;padding:0;width:100%;height:100%;background:#000;overflow:hidden}\n"
                    + "iframe{position:fixed;top:0;left:0;width:100vw;height:100vh;border:0;display:block;background:#000}\n"
                    + "</style></head><body class=\"tiktok\">\n"
                    + "<iframe id=\"p\" src=\"" + StringsKt.replace(
                        "https://www.tiktok.com/player/v1/" + videoId + "?"
                        + "autoplay=1&loop=1&controls=1&progress_bar=1&play_button=1&volume_control=1"
                        + "&fullscreen_button=0&timestamp=1&music_info=0&description=0&rel=0&native_context_menu=0&closed_caption=0",
                        "&", "&amp;", false) + "\" allow=\"autoplay; encrypted-media; fullscreen; picture-in-picture; clipboard-write\"\n"
                    + " allowfullscreen referrerpolicy=\"strict-origin-when-cross-origin\" title=\"TikTok\"></iframe>\n"
                    + "<script>\n"
                    + "function hsrdPost(type){\n"
                    + "  var f=document.getElementById('p');\n"
                    + "  if(!f||!f.contentWindow)return;\n"
                    + "  try{f.contentWindow.postMessage({type:type,value:null,'x-tiktok-player':true},'https://www.tiktok.com');}catch(e){}\n"
                    + "}\n"
                    + "window.__hsrdSound=false;\n"
                    + "function hsrdApplySound(){\n"
                    + "  hsrdPost(window.__hsrdSound?'unMute':'mute');\n"
                    + "  hsrdPost('play');\n"
                    + "}\n"
                    + "function hsrdSetSound(on){window.__hsrdSound=!!on;hsrdApplySound();}\n"
                    + "function hsrdPause(){hsrdPost('pause');}\n"
                    + "window.addEventListener('message',function(e){\n"
                    + "  if(e.origin!=='https://www.tiktok.com')return;\n"
                    + "  var d=e.data||{};\n"
                    + "  if(!d['x-tiktok-player'])return;\n"
                    + "  if(d.type==='onPlayerReady'||d.type==='onReady') hsrdApplySound();\n"
                    + "});\n"
                    + "var f=document.getElementById('p');\n"
                    + "if(f){f.addEventListener('load',function(){setTimeout(hsrdApplySound,400);setTimeout(hsrdApplySound,1200);});}\n"
                    + "</script>\n"
                    + "</body></html>";
                loadHtml(h, tt, true);
                break;
            }
            case DIRECT: playDirect(h, item); break;
            // EXTERNAL: nicht einbettbar, hier wird nichts geladen.
            case EXTERNAL: break;
            // Every SourceType constant has a case, so this is reached only if a constant is added
            // without one.
            default:       throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        // missingId always holds the id being looked up, so the error names the first required
        // view that is absent, e.g. feed_pager when progress, error layout and text exist but the
        // pager does not.
        int missingId = R.id.feed_progress;
        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.feed_progress);
        if (progress != null) {
            missingId = R.id.feed_error_layout;
            LinearLayout errorLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.feed_error_layout);
            if (errorLayout != null) {
                missingId = R.id.feed_error_text;
                TextView errorText = (TextView) ViewBindings.findChildViewById(view, R.id.feed_error_text);
                if (errorText != null) {
                    missingId = R.id.feed_pager;
                    ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.feed_pager);
                    if (pager != null) {
                        missingId = R.id.feed_retry;
                        MaterialButton retryButton = (MaterialButton) ViewBindings.findChildViewById(view,
                                R.id.feed_retry);
                        if (retryButton != null) {
                            // The layout root must be a FrameLayout; any other root type fails
                            // here with a ClassCastException.
                            FrameLayout root = (FrameLayout) view;
                            binding = new FragmentFeedBinding(root, progress, errorLayout, errorText, pager, retryButton);
                            return root;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        // releasePlayer runs first, while currentHolder is still set, and only then is the
        // ExoPlayer released for good. binding is dropped before super because its views go away
        // with this callback.
        releasePlayer();
        if (player != null) player.release();
        player = null;
        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        if (hidden) {
            stopPlayback();
        } else if (currentHolder == null) {
            // With no holder yet, the page at pageIndex is looked up, and nothing is loaded if it
            // is not bound.
            VideoViewHolder holder = getHolder(pageIndex);
            if (holder != null) setCurrentHolder(holder);
        } else {
            resumeCurrent();
        }
    }

    @Override
    public final void onPause() {
        // Playback stops before the fragment leaves RESUMED. The destroyed WebView is rebuilt
        // later by onResume through resumeCurrent.
        stopPlayback();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Follows the same path as becoming visible again: adopt the holder at pageIndex, or
        // resume the current one.
        if (currentHolder == null) {
            VideoViewHolder holder = getHolder(pageIndex);
            if (holder != null) setCurrentHolder(holder);
        } else {
            resumeCurrent();
        }
    }

    // Reicht eine geprüfte Ausnahme unverändert weiter, ohne sie zu deklarieren.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the checked exception object itself is thrown. The return type
        // only allows throw sneakyThrow(e) at call sites.
        throw (T) thrown;
    }

}
