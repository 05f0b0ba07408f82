package evdarix.milibrisreader;

/**
 * The size an ad manager's ad is shown at.
 */
public interface AdSizeInfo {
}
