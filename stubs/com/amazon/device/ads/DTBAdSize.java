// Stand-in for Amazon Publisher Services (com.amazon.android:aps-sdk, not served by the registry); no bid server
// is reached.
package com.amazon.device.ads;

/** An APS slot: its size in dp and its slot UUID. */
public class DTBAdSize {
    private final int width;
    private final int height;
    private final String slotUuid;

    public DTBAdSize(int width, int height, String slotUuid) {
        this.width = width;
        this.height = height;
        this.slotUuid = slotUuid;
    }

    public String getSlotUUID() {
        return slotUuid;
    }

    /** A full-screen interstitial slot. */
    public static class DTBInterstitialAdSize extends DTBAdSize {
        public DTBInterstitialAdSize(String slotUuid) {
            super(0, 0, slotUuid);
        }
    }
}
