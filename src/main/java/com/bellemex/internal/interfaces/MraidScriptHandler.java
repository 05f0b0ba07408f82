package com.bellemex.internal.interfaces;

/**
 * The MRAID calls an ad's script makes on the native side through the JavaScript bridge.
 */
public interface MraidScriptHandler {

    void mraid_close();

    void mraid_createCalendarEntry(String calendarParams);

    void mraid_expand(String url);

    String mraid_getCurrentPosition();

    int mraid_getOrientation();

    void mraid_log(String message);

    void mraid_open(String url);

    void mraid_playVideo(String videoUrl);

    void mraid_resize();

    void mraid_setExpandProperties(String properties);

    void mraid_setOrientationProperties(String properties);

    void mraid_setResizeProperties(String properties, String url);

    void mraid_storePicture(String url);
}
