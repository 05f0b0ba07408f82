/*
 * Gazette card that renders the slide's HTML source in a WebView. dataChanged configures the
 * WebView and records whether there is source to load. handleWebView runs on data, visibility,
 * start and stop changes. It loads the unescaped HTML once per data set and resumes the WebView
 * only while the card is visible, started and loadable; otherwise it hides and pauses the WebView.
 */
package fr.fentefen.lefigarov3.ui.views.gazette;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fr.fentefen.gazette.R;

import org.apache.commons.lang3.StringEscapeUtils;

public class FullHtmlCardView extends DefaultCardView {

    /**
     * Assigned in init, which runs inside the base constructor. Having no initializer keeps that
     * assignment from being overwritten once the subclass fields initialize.
     */
    private WebView mWebView;
    /**
     * True until the current source has been loaded. dataChanged resets it so new source loads
     * again.
     */
    private boolean isFirstTime = true;
    /**
     * Set by onStart and cleared by onStop.
     */
    private boolean isStarted = false;
    /**
     * True only when the current slide has non-empty HTML source code.
     */
    private boolean canLoad = false;

    public FullHtmlCardView(Context context) {
        super(context);
    }

    public FullHtmlCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullHtmlCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FullHtmlCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    void init() {
        mWebView = findViewById(R.id.webview);
    }

    @Override
    void dataChanged() {
        // A null slide changes nothing and skips handleWebView.
        if (mSlide != null) {
            if (mSlide.getMedia() != null && !TextUtils.isEmpty(mSlide.getMedia().getSourceCode())) {
                canLoad = true;
                isFirstTime = true;
                mWebView.setVisibility(VISIBLE);
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.getSettings().setDefaultTextEncodingName("utf-8");
                mWebView.setWebChromeClient(new WebChromeClient());
                mWebView.setWebViewClient(new WebViewClient());
                mWebView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                // The WebView keeps its settings, but handleWebView will now hide and pause it.
                canLoad = false;
            }
            handleWebView();
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.view_gazette_htmlf;
    }

    @Override
    void visibilityChanged() {
        handleWebView();
    }

    @Override
    public void onStart() {
        isStarted = true;
        handleWebView();
    }

    @Override
    public void onStop() {
        isStarted = false;
        handleWebView();
    }

    private void handleWebView() {
        if (mIsViewVisible && isStarted && canLoad) {
            // Loading happens only on the first pass that meets all three conditions; later passes
            // just show and resume.
            final boolean firstTime = isFirstTime;
            if (firstTime) {
                isFirstTime = false;
                // The source is HTML-unescaped before loading so entity-encoded markup becomes
                // real tags. Base and history URLs are null.
                mWebView.loadDataWithBaseURL(null, StringEscapeUtils.unescapeHtml4(mSlide.getMedia().getSourceCode()), "text/html; charset=utf-8", "utf-8", null);
            }
            mWebView.setVisibility(VISIBLE);
            mWebView.onResume();
        } else {
            // INVISIBLE keeps the WebView's space, and onPause stops its activity while the card
            // is hidden or stopped.
            mWebView.setVisibility(INVISIBLE);
            mWebView.onPause();
        }
    }
}
