package com.bellemex.internal.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.bellemex.AdInfo;
import com.bellemex.adspace.models.AnimationDirection;
import com.bellemex.internal.entity.AdAnimationObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the animations of an ad space: the in and out animations an ad asks for (slides from a
 * side, zooms, rotations), and the named slide and fade animations of the video controls.
 */
public class AdAnimationController {
    private static final long AD_ANIMATION_DURATION = 500L;
    private static final long CONTROL_ANIMATION_DURATION = 300L;

    private final Map<String, String> animationParams = new HashMap<>();
    private AnimationDirection expandDirection = AnimationDirection.DOWN;

    /** Stores a value the animations are built with, e.g. "deltaY", the ad space's top. */
    public void addAnimationParams(String key, String value) {
        animationParams.put(key, value);
    }

    public void setExpandDirection(AnimationDirection expandDirection) {
        this.expandDirection = expandDirection;
    }

    /** The in and out animations the ad asks for, kept in the given object (a new one if null). */
    public AdAnimationObject calculateAdAnimations(AdAnimationObject animationObject, AdInfo adInfo) {
        AdAnimationObject result = animationObject != null ? animationObject : new AdAnimationObject();
        AdInfo.AdAnimationType in = adInfo != null ? adInfo.getInAnimation() : null;
        AdInfo.AdAnimationType out = adInfo != null ? adInfo.getOutAnimation() : null;
        result.setInAnimation(buildAdAnimation(in, true));
        result.setOutAnimation(buildAdAnimation(out, false));
        return result;
    }

    /**
     * "verticalSlide" (properties "fromYDelta" and "toYDelta", in pixels), "fadeIn" or "fadeOut";
     * null for any other name.
     */
    public Animation getAnimation(String name, Map<String, String> properties) {
        Animation animation;
        if ("verticalSlide".equals(name)) {
            float from = Float.parseFloat(properties.get("fromYDelta"));
            float to = Float.parseFloat(properties.get("toYDelta"));
            animation = new TranslateAnimation(0f, 0f, from, to);
        } else if ("fadeIn".equals(name)) {
            animation = new AlphaAnimation(0f, 1f);
        } else if ("fadeOut".equals(name)) {
            animation = new AlphaAnimation(1f, 0f);
        } else {
            return null;
        }
        animation.setDuration(CONTROL_ANIMATION_DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    private AnimationSet buildAdAnimation(AdInfo.AdAnimationType type, boolean in) {
        AnimationSet set = new AnimationSet(true);
        set.setDuration(AD_ANIMATION_DURATION);
        if (type == null || type == AdInfo.AdAnimationType.NONE) {
            set.addAnimation(new AlphaAnimation(1f, 1f));
            return set;
        }
        int self = Animation.RELATIVE_TO_SELF;
        Animation animation;
        switch (type) {
            case LEFT:
                animation = slide(self, in ? -1f : 0f, in ? 0f : -1f, 0f, 0f);
                break;
            case RIGHT:
                animation = slide(self, in ? 1f : 0f, in ? 0f : 1f, 0f, 0f);
                break;
            case UP:
            case DOWN: {
                // Vertical slides travel the distance from the top of the screen to the ad space
                // when it is known, else the ad's own height; the sign follows the expand direction.
                boolean up = (type == AdInfo.AdAnimationType.UP) != (expandDirection == AnimationDirection.UP);
                float sign = up ? -1f : 1f;
                String deltaY = animationParams.get("deltaY");
                if (deltaY != null) {
                    float distance = sign * Math.max(Float.parseFloat(deltaY), 1f);
                    animation = new TranslateAnimation(0f, 0f, in ? distance : 0f, in ? 0f : distance);
                } else {
                    animation = slide(self, 0f, 0f, in ? sign : 0f, in ? 0f : sign);
                }
                break;
            }
            case ZOOM_IN:
                animation = new ScaleAnimation(in ? 0f : 1f, in ? 1f : 2f, in ? 0f : 1f, in ? 1f : 2f, self, 0.5f, self, 0.5f);
                set.addAnimation(new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f));
                break;
            case ZOOM_OUT:
                animation = new ScaleAnimation(in ? 2f : 1f, in ? 1f : 0f, in ? 2f : 1f, in ? 1f : 0f, self, 0.5f, self, 0.5f);
                set.addAnimation(new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f));
                break;
            default:
                // ROTATE_X and ROTATE_Y turn the ad about its centre while it fades.
                animation = new RotateAnimation(in ? -90f : 0f, in ? 0f : 90f, self, 0.5f, self, 0.5f);
                set.addAnimation(new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f));
                break;
        }
        set.addAnimation(animation);
        return set;
    }

    private static Animation slide(int type, float fromX, float toX, float fromY, float toY) {
        return new TranslateAnimation(type, fromX, type, toX, type, fromY, type, toY);
    }
}
