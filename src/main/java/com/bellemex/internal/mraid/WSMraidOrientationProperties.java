package com.bellemex.internal.mraid;

/**
 * The MRAID orientation properties an ad set: whether the screen may turn while the ad is
 * expanded, and the orientation it forces.
 */
public class WSMraidOrientationProperties {

    public boolean allowOrientationChange = true;

    public WSMraid.FORCE_ORIENTATION_PROPERTIES forceOrientation = WSMraid.FORCE_ORIENTATION_PROPERTIES.NONE;
}
