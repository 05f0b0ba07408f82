package com.bellemex.internal.entity;

/**
 * The layout an ad response asks for: size, shadow and whether the ad scales to fit.
 */
public class AdLayoutObject {

    private final String width;
    private final String height;
    private final String shadowColor;
    private final String shadowSize;
    private final boolean autoScale;

    public AdLayoutObject(String width, String height, String shadowColor, String shadowSize, boolean autoScale) {
        this.width = width;
        this.height = height;
        this.shadowColor = shadowColor;
        this.shadowSize = shadowSize;
        this.autoScale = autoScale;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public String getShadowSize() {
        return shadowSize;
    }

    public boolean isAutoScaleEnabled() {
        return autoScale;
    }
}
