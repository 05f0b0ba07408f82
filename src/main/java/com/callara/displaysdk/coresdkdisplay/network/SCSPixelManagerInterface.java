package com.callara.displaysdk.coresdkdisplay.network;

import androidx.annotation.Nullable;

public interface SCSPixelManagerInterface {

    /**
     * Call pixel url
     *
     * @param url       - pixel url. You should generate completely ready to use URL before call this method
     * @param retryable - whether the pixel may be stored and retried later
     */
    void callPixel(@Nullable String url, boolean retryable);
}
