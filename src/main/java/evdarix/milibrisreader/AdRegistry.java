package evdarix.milibrisreader;

/**
 * The Amazon bid price points last registered. No file registers any, so asking for them fails
 * until one does, and the caller treats them as missing.
 */
public final class AdRegistry {
    private static final AdRegistry INSTANCE = new AdRegistry();
    public static volatile String pricePoints;

    private AdRegistry() {
    }

    public static AdRegistry getInstance() {
        return INSTANCE;
    }

    public static String getPricePoints() {
        String points = pricePoints;
        if (points == null) {
            throw new IllegalArgumentException("No price points registered");
        }
        return points;
    }
}
