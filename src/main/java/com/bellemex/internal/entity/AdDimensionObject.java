package com.bellemex.internal.entity;

/**
 * Sizes an ad is shown at, in its default and expanded states, with the scaling factor (percent)
 * each needs to fit the ad space.
 */
public class AdDimensionObject {

    private int defaultAdWidth;
    private int defaultAdHeight;
    private int defaultScalingFactor;
    private int expandedAdWidth;
    private int expandedAdHeight;
    private int expandedScalingFactor;

    public int getDefaultAdWidth() {
        return defaultAdWidth;
    }

    public void setDefaultAdWidth(int defaultAdWidth) {
        this.defaultAdWidth = defaultAdWidth;
    }

    public int getDefaultAdHeight() {
        return defaultAdHeight;
    }

    public void setDefaultAdHeight(int defaultAdHeight) {
        this.defaultAdHeight = defaultAdHeight;
    }

    public int getDefaultScalingFactor() {
        return defaultScalingFactor;
    }

    public void setDefaultScalingFactor(int defaultScalingFactor) {
        this.defaultScalingFactor = defaultScalingFactor;
    }

    public int getExpandedAdWidth() {
        return expandedAdWidth;
    }

    public void setExpandedAdWidth(int expandedAdWidth) {
        this.expandedAdWidth = expandedAdWidth;
    }

    public int getExpandedAdHeight() {
        return expandedAdHeight;
    }

    public void setExpandedAdHeight(int expandedAdHeight) {
        this.expandedAdHeight = expandedAdHeight;
    }

    public int getExpandedScalingFactor() {
        return expandedScalingFactor;
    }

    public void setExpandedScalingFactor(int expandedScalingFactor) {
        this.expandedScalingFactor = expandedScalingFactor;
    }
}
