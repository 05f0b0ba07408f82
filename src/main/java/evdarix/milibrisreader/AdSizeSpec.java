package evdarix.milibrisreader;

/**
 * An ad size the app's ad slots request, per device kind and slot position, in dp.
 */
public class AdSizeSpec extends AdDimension {
    public AdSizeSpec(int width, int height) {
        super(width, height);
    }
}
