package com.bellemex.adspace.helpers;

import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import com.bellemex.AdInfo;
import com.bellemex.adspace.AdSpaceController;
import com.bellemex.internal.interfaces.WSSplashListener;
import com.bellemex.internal.views.SplashDialog;

/**
 * Shows a splash ad: the ad space's views move into a full-screen dialog that closes itself after
 * the ad's show time, then go back into the ad space.
 */
public class SplashDialogHelper {
    private final AdSpaceController controller;
    private final ViewSwitcher parentAdViewSwitcher;

    public SplashDialogHelper(AdSpaceController controller, ViewSwitcher parentAdViewSwitcher) {
        this.controller = controller;
        this.parentAdViewSwitcher = parentAdViewSwitcher;
    }

    public SplashDialog createSplashDialog() {
        final SplashDialog splashDialog = new SplashDialog(controller.getAdContext());
        AdInfo adInfo = controller.model().getCurrentAdInfo();
        splashDialog.setAutoClose(true);
        splashDialog.setTimeOut(adInfo.getShowTime() * 1000);
        splashDialog.setWSSplashListener(new WSSplashListener() {
            @Override
            public void onSplashClosing() {
                controller.publishAdClosing();
            }

            @Override
            public void onSplashClosed() {
                if (parentAdViewSwitcher != null && parentAdViewSwitcher.getParent() instanceof ViewGroup) {
                    ((ViewGroup) parentAdViewSwitcher.getParent()).removeView(parentAdViewSwitcher);
                    controller.getAdSpace().addView(parentAdViewSwitcher);
                }
                controller.publishAdClosed();
            }
        });

        controller.removeViewFromAdSpace(parentAdViewSwitcher);
        splashDialog.setContentView(parentAdViewSwitcher);
        splashDialog.setContentLoading(true);
        controller.getCurrentAdWebView().getWSWebView().loadDataWithBaseURL("https://engine.adserver.example",
                controller.model().getAdHtml(), "text/html", "utf-8", "about:blank");
        splashDialog.show();
        return splashDialog;
    }
}
