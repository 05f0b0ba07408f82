package evdarix.milibrisreader;

/**
 * Ad rules of the audio player: no preroll ads for a reader who sees no ads.
 */
public final class AdsPolicy {

    private AdsPolicy() {
    }

    public static boolean isAdFree() {
        return AdFreeStatus.isAdFree();
    }
}
