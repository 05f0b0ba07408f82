// Stand-in for the AppNexus (Xandr) Mobile SDK (appnexus-sdk, not served by the registry); no ad server is
// reached.
package com.appnexus.opensdk;

/** A creative size in dp. */
public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
