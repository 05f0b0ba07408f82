// Stand-in for Google Mobile Ads' BaseAdView (com.google.android.gms:play-services-ads-api, not served by the
// registry).
package com.google.android.gms.ads;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

/** A banner view of one ad unit; its creative, when it has one, is a WebView child. */
public abstract class BaseAdView extends FrameLayout {
    private String adUnitId;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** Details of the served ad: none, since no ad is ever served here. */
    public ResponseInfo getResponseInfo() {
        return null;
    }

    /** Pauses the creative's web content. */
    public void pause() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof WebView) {
                ((WebView) getChildAt(i)).onPause();
            }
        }
    }

    /** Resumes the creative's web content. */
    public void resume() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof WebView) {
                ((WebView) getChildAt(i)).onResume();
            }
        }
    }

    /** Destroys the creative and empties the view; it must not be used afterwards. */
    public void destroy() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof WebView) {
                ((WebView) getChildAt(i)).destroy();
            }
        }
        removeAllViews();
    }
}
