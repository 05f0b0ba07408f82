/*
 * Works out the on-screen width, height and percentage scaling factor for an ad and stores them in
 * an AdDimensionObject. The constructor fixes a parent area from the frame, and each zero side
 * falls back to the device's content display size. getAdDimension fills in missing ad sizes, then
 * passes each size through getDimensionAndScaling. That method either takes the full device size
 * for splash ads or fits the ad into the parent area while keeping its aspect ratio. A splash call
 * also overwrites the stored parent size, so later calls on the same instance use device
 * dimensions.
 */
package com.bellemex.internal.managers;

import com.bellemex.AdInfo;
import com.bellemex.adspace.models.AdSpaceFrame;
import com.bellemex.internal.device.DeviceInfo;
import com.bellemex.internal.entity.AdDimensionObject;

public class AdDimensionManager {
    private static final int DEFAULT_HEIGHT = 53;
    private static final int DEFAULT_WIDTH = 320;
    private static final int DEFAULT_EXPAND_HEIGHT = 252;
    private static final int DEFAULT_SCALING_FACTOR = 100;
    private static final int SPLASH_DIALOG_HEIGHT = 480;
    private static final int SPLASH_DIALOG_WIDTH = 320;
    // device information
    private DeviceInfo deviceInfo;
    private int parentWidth;
    private int parentHeight;

    public AdDimensionManager(DeviceInfo deviceInfo, AdSpaceFrame frame) {
        this.deviceInfo = deviceInfo;
        // A zero frame side is treated as unset, so each side falls back to the display size on
        // its own.
        parentWidth = frame.getWidth() == 0 ? deviceInfo
                .getContentDisplayWidth() : frame.getWidth();
        parentHeight = frame.getHeight() == 0 ? deviceInfo
                .getContentDisplayHeight() : frame.getHeight();
    }

    public static int[] calculateDimensionAndScaling(int adWidth, int adHeight,
            int parentWidth, int parentHeight) {
        int[] dimensionAndScaling = new int[3];
        dimensionAndScaling[0] = 0;
        dimensionAndScaling[1] = 0;
        dimensionAndScaling[2] = 0;
        
        int displayWidth;
        int displayHeight;
        double ratio = (double) parentWidth / parentHeight;
        double originalRatio = (double) adWidth / adHeight;
        // When the parent is relatively narrower than the ad, width is the limit. For a 480x800
        // parent and a 320x53 ad, the ratios are 0.6 and about 6.04, giving 480x79 with scale 150.
        if (ratio <= originalRatio) {
            displayWidth = parentWidth;
            displayHeight = (int) (parentWidth / originalRatio);
            dimensionAndScaling[0] = displayWidth;
            dimensionAndScaling[1] = displayHeight;
            // The scale is truncated, not rounded, so 1.509 becomes 150.
            dimensionAndScaling[2] = (int) (((double) parentWidth / adWidth) * 100);
            
        } else {
            // When height is the limit, a 320x40 parent and a 320x53 ad give width
            // (int)(40*6.04)=241, height 40 and scale (int)(40/53*100)=75.
            displayWidth = (int) (parentHeight * originalRatio);
            displayHeight = parentHeight;
            dimensionAndScaling[0] = displayWidth;
            dimensionAndScaling[1] = displayHeight;
            dimensionAndScaling[2] = (int) (((double) parentHeight / adHeight) * 100);
        }
        return dimensionAndScaling;
    }
    
    /**
     * @param adWidth
     * @param adHeight
     * @param adType
     * @return result[0] = width result[1] = height result[2] = scaling factor
     */
    private int[] getDimensionAndScaling(int adWidth, int adHeight, AdInfo.AdType adType) {
        int[] dimensionAndScaling = new int[3];
        dimensionAndScaling[0] = 0;
        dimensionAndScaling[1] = 0;
        dimensionAndScaling[2] = 0;
        // Splash results keep a scaling factor of 0. The device sizes come as strings, so a
        // non-numeric value makes parseInt throw NumberFormatException.
        if (adType == AdInfo.AdType.SPLASH) {
            // splash ads use the full device size
            parentWidth = Integer.parseInt(deviceInfo.getDeviceWidth());
            parentHeight = Integer.parseInt(deviceInfo.getDeviceHeight());
            dimensionAndScaling[0] = Integer.parseInt(deviceInfo
                    .getDeviceWidth());
            dimensionAndScaling[1] = Integer.parseInt(deviceInfo
                    .getDeviceHeight());
        } else {
            dimensionAndScaling = calculateDimensionAndScaling(adWidth, adHeight, parentWidth, parentHeight);
        }
        return dimensionAndScaling;
    }

    /**
     * @param adWidth
     * @param adHeight
     * @return result[0] = width result[1] = height result[2] = scaling factor
     */
    public int[] calculateDimensionAndScaling(int adWidth, int adHeight) {
        int[] dimensionAndScaling = new int[3];
        dimensionAndScaling[0] = 0;
        dimensionAndScaling[1] = 0;
        dimensionAndScaling[2] = 0;
        int adMinWidth = adWidth;
        int adMinHeight = adHeight;
        // Scales by the smaller parent side over the ad width and rounds the height. For 480x800
        // and 320x53 that gives 1.5, so the result is 480x80 with factor 150, where the static
        // method would truncate the height to 79.
        double originalScaling = Math.min(parentWidth, parentHeight)
                / (double) adMinWidth;
        dimensionAndScaling[0] = Math.min(parentWidth, parentHeight);
        dimensionAndScaling[1] = (int) Math
                .round(adMinHeight * originalScaling);
        dimensionAndScaling[2] = (int) (originalScaling * 100);
        return dimensionAndScaling;
    }

    public AdDimensionObject getAdDimension(AdInfo adInfo) {
        AdDimensionObject adDimension = new AdDimensionObject();
        // get ad dimensions
        AdInfo.AdType adType = adInfo.getType();
        int adWidth = adInfo.getAdLayoutWidthInPixels();
        // A zero layout width means unset and becomes 320 for both splash and other ads. A zero
        // height becomes 480 for splash and 53 otherwise.
        adWidth = adWidth == 0 ? adType == AdInfo.AdType.SPLASH ? SPLASH_DIALOG_WIDTH
                : DEFAULT_WIDTH : adInfo.getAdLayoutWidthInPixels();
        int adHeight = adInfo.getAdLayoutHeightInPixels();
        adHeight = adHeight == 0 ? adType == AdInfo.AdType.SPLASH ? SPLASH_DIALOG_HEIGHT
                : DEFAULT_HEIGHT
                : adInfo.getAdLayoutHeightInPixels();
        // ad view dimensions
        int[] defaultAdDimension = getDimensionAndScaling(adWidth, adHeight, adType);
        adDimension.setDefaultAdWidth(defaultAdDimension[0]);
        adDimension.setDefaultAdHeight(defaultAdDimension[1]);
        adDimension.setDefaultScalingFactor(defaultAdDimension[2]);
        // expanded dimensions
        if (adType != AdInfo.AdType.SPLASH) {
            // The expanded box keeps the same ad width, takes the fixed 252 height and is fitted
            // to the same parent area, so it may be bounded differently from the default box.
            int[] expandedAdDimension = getDimensionAndScaling(adWidth,
                    DEFAULT_EXPAND_HEIGHT, adType);
            adDimension.setExpandedAdWidth(expandedAdDimension[0]);
            adDimension.setExpandedAdHeight(expandedAdDimension[1]);
            adDimension.setExpandedScalingFactor(expandedAdDimension[2]);
        }
        // For splash ads the expanded fields are never set on the returned object.
        return adDimension;
    }

}
