package evdarix.milibrisreader;

/** Turns a bid's encoded price point into its price. */
public final class PricePointDecoder {
    private PricePointDecoder() {
    }

    /** No file gives the price table the encoded points map to, so no price is known. */
    public static PriceValue decode(String encodedPricePoint, String hostName, String bidId) {
        return null;
    }
}
