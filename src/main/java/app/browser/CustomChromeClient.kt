/*
 * Relays WebView chrome events into state held on WebViewFragment: page progress drives the
 * indicator, a fullscreen view is laid over the activity's decor view, and file chooser requests
 * go to the fragment's activity-result launcher. The custom view, its callback and the pending
 * file callback live on the host, so the host's hideCustomView and result handler finish what this
 * class starts.
 */
package app.browser

import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isGone

/**
 * Handles fullscreen video (HTML5 custom views), the progress bar and the
 * file chooser for [WebViewFragment].
 */
class CustomChromeClient(private val host: WebViewFragment) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        host.binding!!.indicator.run {
            // The indicator hides once progress reaches 100 and shows again for any lower value,
            // such as a new page starting at 10.
            isGone = newProgress >= 100
            setProgressCompat(newProgress, true)
        }
    }

    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        // A second request while a view is attached is refused by reporting it hidden at once, so
        // at most one view sits over the decor.
        if (host.customView != null) { callback.onCustomViewHidden(); return }
        val act = host.requireActivity()
        val decor = act.window.decorView as FrameLayout
        host.customView = view; host.customViewCallback = callback
        decor.addView(view, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        WindowInsetsControllerCompat(act.window, decor).apply { hide(WindowInsetsCompat.Type.systemBars()); systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE }
    }

    override fun onHideCustomView() = host.hideCustomView()

    override fun onShowFileChooser(
        webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams,
    ): Boolean {
        // Any earlier chooser request is answered with null before it is replaced, so no callback
        // is left unanswered.
        host.filePathCallback?.onReceiveValue(null)
        host.filePathCallback = filePathCallback
        return try {
            host.fileChooserLauncher.launch(fileChooserParams.createIntent())
            true
        } catch (e: Exception) {
            // Returning false tells WebView no chooser was shown, so the stored callback is
            // dropped.
            host.filePathCallback = null
            false
        }
    }
}
