/*
 * Hosts one WebView through a view binding, configures it in onViewCreated and tears it down in
 * onDestroyView. CustomChromeClient writes the custom view, its callback and the file callback
 * into fields here, and hideCustomView and the launcher's result handler close them. Navigation
 * requested before the view exists is kept as a pending action and run once the WebView is ready.
 * Pause, resume and hide events pause or resume the WebView, and resuming also calls
 * WebBridge.broadcastState.
 */
package app.browser

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import app.config.Config
import app.databinding.FragmentBrowserBinding
import app.feed.CardActionListener
import app.playback.WebBridge

/**
 * Fragment hosting the WebView: settings, fullscreen video, file chooser,
 * pull-to-refresh and navigation requested before the view exists.
 */
class WebViewFragment : Fragment() {

    @JvmField var binding: FragmentBrowserBinding? = null
    /**
     * Holds at most one deferred navigation; a later loadUrl before the view exists replaces it.
     */
    private var pendingAction: ((WebView) -> Unit)? = null
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * constructed, as the Activity Result API requires; parseResult yields the chosen Uris, or
     * null on cancel.
     */
    val fileChooserLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data))
        filePathCallback = null
    }
    var customView: View? = null
    var customViewCallback: WebChromeClient.CustomViewCallback? = null
    @JvmField var pendingUrl: String? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // WebView history goes into the same bundle and is read back by restoreState in
        // onViewCreated.
        binding?.webView?.saveState(outState)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView sets binding before this runs, so it is non-null here.
        val b = binding!!
        val webView = b.webView

        with(webView.settings) {
            javaScriptEnabled = true; domStorageEnabled = true; allowFileAccess = false; allowContentAccess = false
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW; mediaPlaybackRequiresUserGesture = true
            setSupportMultipleWindows(false); setJavaScriptCanOpenWindowsAutomatically(false)
            userAgentString = "$userAgentString Portal-App/0.6.1"
        }
        CookieManager.getInstance().apply { setAcceptCookie(true); setAcceptThirdPartyCookies(webView, false) }
        WebView.setWebContentsDebuggingEnabled(false)

        webView.webViewClient = BrowserWebViewClient(this)
        webView.webChromeClient = CustomChromeClient(this)

        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
            val domain = Config.DOMAIN.removePrefix("www.")
            val origins = setOf("https://$domain", "https://www.$domain")
            WebViewCompat.addWebMessageListener(webView, "HsrdNative", origins) { view, message, _, _, replyProxy -> WebBridge.onMessage(view, message.data, replyProxy) }
        }

        webView.setDownloadListener(DownloadHandler(this))
        b.swipeRefresh.setOnRefreshListener(WebViewHolder(webView))
        b.swipeRefresh.setOnChildScrollUpCallback(WebViewHolder(webView))
        b.button.setOnClickListener(CardActionListener(this, 2, webView))

        // History is restored before the pending action runs, so that navigation lands on top of
        // it.
        savedInstanceState?.let { webView.restoreState(it) }

        val action = pendingAction
        pendingAction = null
        // A pending action wins; otherwise only a fresh creation loads the "url" argument, which
        // must be present or the !! throws. Restored state with no action shows the restored page
        // without loading.
        when {
            action != null -> action(webView)
            savedInstanceState == null -> {
                val startUrl = requireArguments().getString("url")!!
                webView.loadUrl(startUrl)
            }
        }
    }

    fun loadUrl(url: String) {
        val action: (WebView) -> Unit = { it.loadUrl(url) }
        val webView = binding?.webView
        // Called before onCreateView, the action is stored and later run by onViewCreated.
        if (webView != null) action(webView) else pendingAction = action
    }

    fun hideCustomView() {
        // Does nothing when no view is shown or the fragment is detached, leaving the fields
        // untouched.
        val view = customView ?: return
        val act = activity ?: return
        (act.window.decorView as FrameLayout).removeView(view)
        WindowInsetsControllerCompat(act.window, act.window.decorView).show(WindowInsetsCompat.Type.systemBars())
        customViewCallback?.onCustomViewHidden()
        customView = null
        customViewCallback = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FragmentBrowserBinding.inflate(inflater, container, false)
        .also { binding = it }.root

    /**
     * Fullscreen is closed and any chooser answered with null first; the WebView is then dropped
     * from WebBridge.sessions, stopped, detached and destroyed before binding is cleared.
     */
    override fun onDestroyView() { hideCustomView(); filePathCallback?.onReceiveValue(null); filePathCallback = null
        with(binding!!) { WebBridge.sessions.remove(webView); webView.stopLoading(); (webView.parent as? ViewGroup)?.removeView(webView); webView.destroy() }
        super.onDestroyView(); binding = null }

    /**
     * Hiding through a fragment transaction does not call onPause, so the WebView is paused here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) binding?.webView?.onPause()
        else { binding?.webView?.onResume(); WebBridge.broadcastState() }
    }
    /**
     * Flushing persists cookies written while the page was in use.
     */
    override fun onPause() { super.onPause(); binding?.webView?.onPause(); CookieManager.getInstance().flush() }
    override fun onResume() { super.onResume(); binding?.webView?.onResume(); WebBridge.broadcastState() }
}
