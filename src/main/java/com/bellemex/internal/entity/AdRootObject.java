package com.bellemex.internal.entity;

import com.bellemex.AdInfo;

/**
 * Everything parsed from one ad response; AdInfo reads it through its getters.
 */
public class AdRootObject {

    private String adId;
    private AdInfo.AdStatus status;
    private String errorText;
    private String requestId;
    private AdInfo.AdType type;
    private String locationCacheUpdateFrequency;
    private String code;
    private boolean mraidAd;
    private int showTime;
    private long passiveTimeMs;
    private long ttl;
    private long adReceiveTime;
    private String contentType;
    private int updateFrequency;
    private WSBidObject bidObject;
    private AdInfo.AdAnimationType inAnimation;
    private AdInfo.AdAnimationType outAnimation;
    private AdLayoutObject adLayoutObject;
    private SpeechKitInfo speechKitInfo;
    private AdContentObject contentObject;
    private boolean clickToContinue;
    private boolean transparent;
    private boolean vibration;
    private boolean shouldFadeIn;
    private boolean shouldFadeOut;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public AdInfo.AdStatus getStatus() {
        return status;
    }

    public void setStatus(AdInfo.AdStatus status) {
        this.status = status;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public AdInfo.AdType getType() {
        return type;
    }

    public void setType(AdInfo.AdType type) {
        this.type = type;
    }

    public String getLocationCacheUpdateFrequency() {
        return locationCacheUpdateFrequency;
    }

    public void setLocationCacheUpdateFrequency(String locationCacheUpdateFrequency) {
        this.locationCacheUpdateFrequency = locationCacheUpdateFrequency;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isMraidAd() {
        return mraidAd;
    }

    public void setMraidAd(boolean mraidAd) {
        this.mraidAd = mraidAd;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public long getPassiveTimeMs() {
        return passiveTimeMs;
    }

    public void setPassiveTimeMs(long passiveTimeMs) {
        this.passiveTimeMs = passiveTimeMs;
    }

    public long getTTL() {
        return ttl;
    }

    public void setTTL(long ttl) {
        this.ttl = ttl;
    }

    public long getAdReceiveTime() {
        return adReceiveTime;
    }

    public void setAdReceiveTime(long adReceiveTime) {
        this.adReceiveTime = adReceiveTime;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getUpdateFrequency() {
        return updateFrequency;
    }

    public void setUpdateFrequency(int updateFrequency) {
        this.updateFrequency = updateFrequency;
    }

    public WSBidObject getBidObject() {
        return bidObject;
    }

    public void setBidObject(WSBidObject bidObject) {
        this.bidObject = bidObject;
    }

    public AdInfo.AdAnimationType getInAnimation() {
        return inAnimation;
    }

    public void setInAnimation(AdInfo.AdAnimationType inAnimation) {
        this.inAnimation = inAnimation;
    }

    public AdInfo.AdAnimationType getOutAnimation() {
        return outAnimation;
    }

    public void setOutAnimation(AdInfo.AdAnimationType outAnimation) {
        this.outAnimation = outAnimation;
    }

    public AdLayoutObject getAdLayoutObject() {
        return adLayoutObject;
    }

    public void setAdLayoutObject(AdLayoutObject adLayoutObject) {
        this.adLayoutObject = adLayoutObject;
    }

    public SpeechKitInfo getSpeechKitInfo() {
        return speechKitInfo;
    }

    public void setSpeechKitInfo(SpeechKitInfo speechKitInfo) {
        this.speechKitInfo = speechKitInfo;
    }

    public AdContentObject getContentObject() {
        return contentObject;
    }

    public void setContentObject(AdContentObject contentObject) {
        this.contentObject = contentObject;
    }

    public boolean getClickToContinue() {
        return clickToContinue;
    }

    public boolean getTransparent() {
        return transparent;
    }

    public boolean getVibration() {
        return vibration;
    }

    public boolean shouldFadeIn() {
        return shouldFadeIn;
    }

    public void setShouldFadeInAnimation(boolean shouldFadeIn) {
        this.shouldFadeIn = shouldFadeIn;
    }

    public boolean shouldFadeOut() {
        return shouldFadeOut;
    }

    public void setShouldFadeOutAnimation(boolean shouldFadeOut) {
        this.shouldFadeOut = shouldFadeOut;
    }
}
