package com.bellemex.internal.views;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bellemex.AdSpace;
import com.bellemex.adspace.AdSpaceController;
import com.bellemex.internal.device.DeviceInfo;

/**
 * One page of an ad space's view switcher: the web view that shows an ad, with a close button in
 * its top right corner shown while the ad may be closed.
 */
public class AdWebView extends FrameLayout {
    private final WSWebView wsWebView;
    private final Button closeButton;
    private boolean closable;

    public AdWebView(AdSpace adSpace, final AdSpaceController controller, Context context, DeviceInfo deviceInfo) {
        super(context);
        wsWebView = new WSWebView(context, deviceInfo);
        addView(wsWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        closeButton = new Button(context);
        closeButton.setText("\u00d7");
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.closeAd();
            }
        });
        addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public WSWebView getWSWebView() {
        return wsWebView;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    /** Shows the close button only while the ad may be closed. */
    public void updateCloseButtonState() {
        closeButton.setVisibility(closable ? View.VISIBLE : View.GONE);
        if (closable) {
            closeButton.bringToFront();
        }
    }

    public void setWebViewLayerType(int layerType, Paint paint) {
        wsWebView.setLayerType(layerType, paint);
    }

    public void pauseWebView() {
        wsWebView.onPause();
    }

    public void resumeWebView() {
        wsWebView.onResume();
    }

    public void cleanUp() {
        wsWebView.cleanUp();
        removeAllViews();
    }
}
