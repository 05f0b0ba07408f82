package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.utils.UtilsBase;

/**
 * Whether the reader sees no ads: only a premium reader does.
 */
public final class AdFreeStatus {

    private AdFreeStatus() {
    }

    public static boolean isAdFree() {
        return UtilsBase.isPremium();
    }
}
