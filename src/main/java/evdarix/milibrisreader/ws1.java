package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.utils.UtilsBase;

/**
 * Whether the reader already subscribes, in which case no subscription backfill replaces a
 * missing banner.
 */
public final class ws1 {

    private ws1() {
    }

    public static boolean a() {
        return UtilsBase.isPremium();
    }
}
