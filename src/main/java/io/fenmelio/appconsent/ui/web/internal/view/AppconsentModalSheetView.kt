/*
 * Shows a web page in a bottom sheet over a scrim, built from an inflated layout. The sheet starts
 * hidden and is not draggable. show creates the WebView on first use, loads the URL and expands
 * the sheet. hide, the scrim and the close button all set the sheet to hidden, and the sheet
 * callback then reports that to the dismiss listener. The WebView clients drive the progress bar.
 * destroyWebView tears the WebView down so the next show builds a new one.
 */
package io.fenmelio.appconsent.ui.web.internal.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fr.fentefen.lefigarov3.R
import io.fenmelio.appconsent.tracer.Tracer
import evdarix.milibrisreader.OnDismissListener
import evdarix.milibrisreader.UnavailableContentToast

/**
 * Bottom sheet modal consent UI.
 */
internal class AppconsentModalSheetView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

  private val scrim: View
  internal val sheet: LinearLayout
  private val topBar: View
  internal val webViewContainer: FrameLayout
  private val closeButton: ImageButton
  private val progressBar: ProgressBar

  /**
   * The private setter means only createWebView and destroyWebView change it.
   */
  internal var webView: WebView? = null
    private set
  /**
   * Set by show and cleared when instance state is restored.
   */
  private var contentLoaded = false
  private var dismissListener: OnDismissListener? = null

  internal val sheetBehavior: BottomSheetBehavior<LinearLayout>
  private val windowRect = Rect()
  private val scratchRect = Rect()
  internal val webViewContainerBounds = Rect()
  internal val sheetCardBounds = Rect()

  /**
   * Used by createWebView, so a replacement must be set before the first show to take effect.
   */
  internal var webViewFactory: (Context) -> WebView = { WebView(it) }
  internal var unavailableContentToast: UnavailableContentToast = UnavailableContentToast()

  init {
    LayoutInflater.from(context).inflate(
      R.layout.view_appconsent_ui_web_modal_sheet, this, 
      true
    )
    setBackgroundColor(Color.TRANSPARENT)

    scrim = findViewById(R.id.appconsent_ui_web_modal_scrim)
    sheet = findViewById(R.id.appconsent_ui_web_modal_sheet)
    topBar = findViewById(R.id.appconsent_ui_web_modal_top_bar)
    webViewContainer = findViewById(R.id.appconsent_ui_web_modal_webview_container)
    closeButton = findViewById(R.id.appconsent_ui_web_modal_close)
    progressBar = findViewById(R.id.appconsent_ui_web_modal_progress)

    // from throws IllegalArgumentException if the sheet's layout params carry no
    // BottomSheetBehavior.
    sheetBehavior = BottomSheetBehavior.from(sheet).apply {
      state = BottomSheetBehavior.STATE_HIDDEN
      isDraggable = false
    }

    // Runs after the first layout. Example: a height of 1000 px gives a peek of 200 and a sheet
    // height of 800.
    doOnLayout {
      val h = height
      val peek = (h * PEEK_RATIO).toInt()
      sheetBehavior.peekHeight = peek
      sheet.updateLayoutParams<ViewGroup.LayoutParams> { height = h - peek }
    }

    // Dismissal is reported only on the hidden state, so hide, the scrim and the close button all
    // reach the listener the same way.
    val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) dismissListener?.onDismiss()
      }

      override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Offsets between hidden and collapsed are negative. Example: -0.5 gives alpha 0 and GONE;
        // 0.3 gives alpha 0.3 and VISIBLE.
        scrim.alpha = slideOffset.coerceIn(0f, 1f)
        scrim.visibility = if (slideOffset > 0f) VISIBLE else GONE
      }
    }
    sheetBehavior.addBottomSheetCallback(sheetCallback)

    scrim.setOnClickListener { sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN }
    closeButton.setOnClickListener { sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN }
  }

  /**
   * Forces the closed state whatever was saved, so a restored screen starts hidden with no scrim
   * or progress; the WebView is left as it was.
   */
  override fun onRestoreInstanceState(state: Parcelable?) {
    super.onRestoreInstanceState(state)
    sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    sheetBehavior.isDraggable = false
    scrim.alpha = 0f
    scrim.visibility = GONE
    contentLoaded = false
    progressBar.progress = INITIAL_STATE
    progressBar.visibility = GONE
  }

  fun setOnDismissListener(listener: OnDismissListener?) {
    dismissListener = listener
  }

  /**
   * Stores the view in webView but does not add it to the container; show does that.
   */
  fun createWebView(): WebView = webViewFactory(context).also { wv ->
    webView = wv
    wv.setBackgroundColor(Color.TRANSPARENT)
    with(wv.settings) {
      javaScriptEnabled = false
      allowFileAccess = false
      allowContentAccess = false
      domStorageEnabled = false
      setGeolocationEnabled(false)
    }
    wv.webViewClient = object : WebViewClient() {
      override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        progressBar.progress = INITIAL_STATE
        progressBar.visibility = VISIBLE
      }

      override fun onPageFinished(view: WebView, url: String?) {
        progressBar.visibility = GONE
      }
    }
    wv.webChromeClient = object : WebChromeClient() {
      override fun onProgressChanged(view: WebView, progress: Int) {
        progressBar.progress = progress
        // Example: with the default max of 100, progress 60 shows the bar and 100 hides it.
        progressBar.visibility = if (progress >= progressBar.max) GONE else VISIBLE
      }
    }
    wv.layoutParams = ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    wv.isNestedScrollingEnabled = false
    // Third-party cookies are refused for this WebView only.
    CookieManager.getInstance().setAcceptThirdPartyCookies(wv, false)
  }

  /** Opens the sheet on the page at url; its web view is made and put in the container on first use. */
  fun show(url: String) {
    // Reuses the existing WebView on later calls and loads the new URL into it.
    val wv = webView ?: createWebView().also { webViewContainer.addView(it) }
    contentLoaded = true
    wv.loadUrl(url)
    // Expanding from hidden runs onSlide, which shows the scrim.
    sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
  }

  /** Closes the sheet; its page stays loaded until the web view is destroyed. */
  fun hide() {
    sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
  }

  /**
   * Detaches the WebView from its parent before destroying it; any error is logged, not rethrown,
   * and the sheet state is left unchanged.
   */
  fun destroyWebView() {
    webView?.let { wv ->
      try {
        wv.stopLoading()
        wv.clearHistory()
        (wv.parent as? ViewGroup)?.removeView(wv)
        wv.destroy()
      } catch (e: Throwable) {
        Tracer.e(
          TAG,
          "Error disposing modal WebView: ${e.message}"
        )
      }
    }
    // Cleared even when disposal failed, so the next show creates a new WebView.
    webView = null
  }

  private companion object {
    private const val TAG = "AppconsentModalSheetView"

    private const val INITIAL_STATE = 0

    /**
     * Share of the coordinator height used as the peek height; the sheet gets the rest.
     */
    private const val PEEK_RATIO = 0.2f
  }
}
