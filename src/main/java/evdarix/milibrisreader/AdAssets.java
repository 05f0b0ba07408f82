package evdarix.milibrisreader;

/** The assets an ad manager is given; only the default set is used. */
public final class AdAssets {
    public static final AdAssets DEFAULT = new AdAssets();

    private AdAssets() {
    }
}
