package com.bellemex.interfaces;

import com.bellemex.AdSpace;
import com.bellemex.adspace.models.MediaType;

/**
 * Told when an ad's audio or video starts, stops or completes.
 */
public interface AdMediaEventListener {

    void onMediaStarting(AdSpace adSpace, MediaType type);

    void onMediaStopped(AdSpace adSpace, MediaType type);

    void onMediaCompleted(AdSpace adSpace, MediaType type);
}
