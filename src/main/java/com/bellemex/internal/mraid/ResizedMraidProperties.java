package com.bellemex.internal.mraid;

/**
 * The resize properties an MRAID ad set, in device pixels. Sizes and offsets the ad left out are 0
 * and off-screen placement is refused unless asked for.
 */
public class ResizedMraidProperties {

    public final int width;
    public final int height;
    public final String closePosition;
    public final int offsetX;
    public final int offsetY;
    public final boolean offScreen;

    public ResizedMraidProperties(Integer width, Integer height, String closePosition, Integer offsetX,
            Integer offsetY, Boolean offScreen) {
        this.width = width != null ? width : 0;
        this.height = height != null ? height : 0;
        this.closePosition = closePosition;
        this.offsetX = offsetX != null ? offsetX : 0;
        this.offsetY = offsetY != null ? offsetY : 0;
        this.offScreen = offScreen != null && offScreen;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
