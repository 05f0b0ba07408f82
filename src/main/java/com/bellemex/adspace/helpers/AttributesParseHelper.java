package com.bellemex.adspace.helpers;

import android.content.Context;
import android.util.AttributeSet;

import com.bellemex.adspace.AdSpaceController;

/**
 * Applies an ad space's layout attributes to its controller. No layout of the app declares an ad
 * space, so no file gives the attribute names; the controller's setter names are used.
 */
public class AttributesParseHelper {
    private final AdSpaceController controller;

    public AttributesParseHelper(AdSpaceController controller) {
        this.controller = controller;
    }

    public void parseAttributeSet(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        String sid = attrs.getAttributeValue(null, "sid");
        if (sid != null) {
            controller.setSID(sid);
        }
        controller.setAnimationEnabled(attrs.getAttributeBooleanValue(null, "animationEnabled", true));
        controller.setAutoUpdate(attrs.getAttributeBooleanValue(null, "autoUpdate", true));
        controller.setAutoStart(attrs.getAttributeBooleanValue(null, "autoStart", false));
        controller.setGPSEnabled(attrs.getAttributeBooleanValue(null, "gpsEnabled", true));
    }
}
