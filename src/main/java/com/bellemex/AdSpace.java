package com.bellemex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bellemex.adspace.AdSpaceController;
import com.bellemex.internal.capability.PermissionResultListener;

/**
 * The view an app puts in its layout to show ads of one ad space (sid). Its controller loads and
 * renders the ads; the view can be paused, resumed and closed.
 */
public class AdSpace extends FrameLayout {
    private static PermissionResultListener requestListener;

    private final AdSpaceController controller;

    public AdSpace(Context context, String sid, boolean animationEnabled, boolean autoUpdate, boolean gps) {
        super(context);
        controller = new AdSpaceController(this, sid, animationEnabled, autoUpdate, gps) { };
    }

    public AdSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new AdSpaceController(this, attrs) { };
    }

    /** The listener told of permission results the host activity hands on. */
    public static void setRequestListener(PermissionResultListener listener) {
        requestListener = listener;
    }

    /** To be called from the host activity's own onRequestPermissionsResult. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestListener != null) {
            requestListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void pause() {
        controller.pause();
    }

    public void resume() {
        controller.resume();
    }

    public boolean isPaused() {
        return controller.isPaused();
    }

    public void closeAd() {
        controller.closeAd();
    }
}
