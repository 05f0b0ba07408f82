package com.bellemex.internal.interfaces;

import java.util.HashMap;

/**
 * Receives the metadata read from an ad's media file, by key.
 */
public interface MediaMetadataListener {
    void onMetadataAvailable(HashMap<String, Object> extractedMetadata);
}
