package evdarix.milibrisreader;

/**
 * Header-bidding provider entry for Amazon ads; the app's ad stand-ins make no bid request.
 */
public final class AmazonProvider {
    public final String name = "amazon";
}
