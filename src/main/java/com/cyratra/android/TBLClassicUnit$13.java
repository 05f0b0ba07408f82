/*
 * Relays callbacks from a demand ad view into the owning classic unit. Click, visibility and
 * load-success events are forwarded as bridge events to the unit's web view manager when one
 * exists, and load results reach the unit's listener. On load success with both a web view and a
 * demand object present, the demand ad is attached in place of the web view and the status becomes
 * "won". A lost auction makes the web view visible again through the UI handler.
 */
package com.cyratra.android;

import android.view.View;

import com.cyratra.android.tblweb.TBLWebViewManager;

class TBLClassicUnit$13 implements TBLDemandViewCallback {
    /**
     * Owning unit, set once in the constructor; its listener, web unit, web view and demand fields
     * are read fresh on each callback.
     */
    final TBLClassicUnit classicUnit;

    TBLClassicUnit$13(TBLClassicUnit unit) {
        this.classicUnit = unit;
    }

    public void onAdClicked(String s) {
        TBLWebViewManager webViewManager;
        // The assignment inside the condition fetches the manager only after the web unit is known
        // non-null.
        if (this.classicUnit.mTBLWebUnit != null && (webViewManager = this.classicUnit.mTBLWebUnit.getWebViewManager()) != null) {
            webViewManager.emitTaboolaBridgeEvent("sendThirdPartyClickEvent", null);
        }
    }

    public void onAdLoadedFailure(String s) {
        // Logging and the listener's failure call both depend on a listener being set, but the
        // supply feature event below is sent whether or not one is.
        if (this.classicUnit.mTBLClassicListener != null) {
            this.classicUnit.sendLoadAdFailEventToKusto(s);
            this.classicUnit.mTBLClassicListener.onAdReceiveFail(s);
        }
        if (this.classicUnit.mTBLWebUnit != null) {
            this.classicUnit.mITBLDemand.sendSupplyFeatureEvent(this.classicUnit.mTBLWebUnit.getWebViewManager(), "error", s);
        }
    }

    public void onAdLoadedSuccessfully() {
        if (this.classicUnit.mTBLClassicListener != null) {
            this.classicUnit.mTBLClassicListener.onAdReceiveSuccess();
        }
        if (this.classicUnit.mTBLWebUnit != null) {
            TBLWebViewManager webViewManager = this.classicUnit.mTBLWebUnit.getWebViewManager();
            if (webViewManager != null) {
                webViewManager.emitTaboolaBridgeEvent("sendThirdPartyAvailableEvent", null);
            }
        }
        // Attachment needs both a web view, whose hash code is passed along, and a demand object;
        // without them only the listener and the bridge event fire.
        if (!(this.classicUnit.mTBLWebView == null || this.classicUnit.mITBLDemand == null)) {
            this.classicUnit.mITBLDemand.attachDemandAdToUnit(this.classicUnit, this.classicUnit.mTBLWebView.hashCode(), this.classicUnit.getContext(), this.classicUnit.mNativeLayoutName, this.classicUnit.mIsDarkModeEnabled);
            // GONE hides the web view and frees its space once demand is attached;
            // lost auction restores it with VISIBLE.
            this.classicUnit.mTBLWebView.setVisibility(View.GONE);
            this.classicUnit.mMetaDemandStatus = "won";
            this.classicUnit.setUnitLayoutParams(null);
            if (this.classicUnit.mTBLClassicListener != null) {
                this.classicUnit.mTBLClassicListener.onMetaDemandAttachToUnit();
            }
        }
    }

    public void onAdVisible() {
        if (this.classicUnit.mTBLWebUnit != null) {
            TBLWebViewManager webViewManager = this.classicUnit.mTBLWebUnit.getWebViewManager();
            if (webViewManager != null) {
                webViewManager.emitTaboolaBridgeEvent("sendThirdPartyVisibleEvent", null);
            }
        }
    }

    public void onThirdPartyDemandLostAuction() {
        // The visibility change is posted to the UI handler, so the listener below may be notified
        // before the view reappears.
        this.classicUnit.mUIHandler.post(() -> {
            if (this.classicUnit.mTBLWebView != null) {
                this.classicUnit.mTBLWebView.setVisibility(View.VISIBLE);
            }
        });
        if (this.classicUnit.mTBLClassicListener != null) {
            this.classicUnit.mTBLClassicListener.onMetaDemandLost();
        }
    }
}
