package com.bellemex.adspace.models;

import com.bellemex.AdInfo;

/**
 * How an ad space behaves: animations, automatic updates and start, location use, regulated mode,
 * and where it stands in its display cycle (first load, splash ad, paused or resumed, the
 * directions it expands and collapses in).
 */
public class AdBehaviour {
    private boolean adAnimationEnabled;
    private boolean autoUpdate;
    private boolean gpsEnabled;
    private boolean autoStart;
    private boolean regulatedModeEnabled;
    private boolean firstLoad = true;
    private boolean splashAd;
    private AdState adState = AdState.RESUMED;
    private AdInfo.AdType currentDismissingAdType;
    private AnimationDirection expandDirection;
    private AnimationDirection collapsedDirection;

    public AdBehaviour(boolean adAnimationEnabled, boolean autoUpdate, boolean gpsEnabled) {
        this.adAnimationEnabled = adAnimationEnabled;
        this.autoUpdate = autoUpdate;
        this.gpsEnabled = gpsEnabled;
    }

    public boolean isAdAnimationEnabled() {
        return adAnimationEnabled;
    }

    public void setAdAnimationEnabled(boolean adAnimationEnabled) {
        this.adAnimationEnabled = adAnimationEnabled;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public boolean isGpsEnabled() {
        return gpsEnabled;
    }

    public void setGpsEnabled(boolean gpsEnabled) {
        this.gpsEnabled = gpsEnabled;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public boolean isRegulatedModeEnabled() {
        return regulatedModeEnabled;
    }

    public void setRegulatedModeEnabled(boolean regulatedModeEnabled) {
        this.regulatedModeEnabled = regulatedModeEnabled;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public boolean isSplashAd() {
        return splashAd;
    }

    public void setSplashAd(boolean splashAd) {
        this.splashAd = splashAd;
    }

    public AdState getAdState() {
        return adState;
    }

    public void setAdState(AdState adState) {
        this.adState = adState;
    }

    public AdInfo.AdType getCurrentDismissingAdType() {
        return currentDismissingAdType;
    }

    public void setCurrentDismissingAdType(AdInfo.AdType currentDismissingAdType) {
        this.currentDismissingAdType = currentDismissingAdType;
    }

    public AnimationDirection getExpandDirection() {
        return expandDirection;
    }

    public void setExpandDirection(AnimationDirection expandDirection) {
        this.expandDirection = expandDirection;
    }

    public AnimationDirection getCollapsedDirection() {
        return collapsedDirection;
    }

    public void setCollapsedDirection(AnimationDirection collapsedDirection) {
        this.collapsedDirection = collapsedDirection;
    }
}
