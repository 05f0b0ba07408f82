package fr.fentefen.lefigarov3.ui.views.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Web view playing an embedded video page. The player's full-screen mode is shown over the
 * activity's content until {@link #onHideCustomView()}; with auto-play set, videos start on
 * their own.
 */
public class DMWebVideoView extends WebView {
    public boolean isFullscreen;
    private boolean autoPlaying;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public DMWebVideoView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public DMWebVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                DMWebVideoView.this.onHideCustomView();
            }
        });
    }

    public void setAutoPlaying(boolean autoPlaying) {
        this.autoPlaying = autoPlaying;
        getSettings().setMediaPlaybackRequiresUserGesture(!autoPlaying);
    }

    /** Adds the auto-play parameter to a video page address when auto-play is set. */
    @Override
    public void loadUrl(String url) {
        if (autoPlaying && url != null && !url.isEmpty()) {
            url = Uri.parse(url).buildUpon().appendQueryParameter("autoplay", "1").build().toString();
        }
        super.loadUrl(url);
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (!(getContext() instanceof Activity)) {
            callback.onCustomViewHidden();
            return;
        }
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        customView = view;
        customViewCallback = callback;
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        isFullscreen = true;
    }

    /** Leaves the player's full-screen mode. */
    public void onHideCustomView() {
        if (customView != null) {
            ((ViewGroup) customView.getParent()).removeView(customView);
            customView = null;
        }
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        isFullscreen = false;
    }
}
