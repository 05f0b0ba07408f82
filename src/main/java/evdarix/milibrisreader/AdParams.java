package evdarix.milibrisreader;

/**
 * The parameters an inline banner ad is created with.
 */
public class AdParams {
}
