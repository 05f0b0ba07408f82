package evdarix.milibrisreader;

/**
 * An image attached to media metadata (artwork or thumbnail).
 */
public interface MediaImage {
}
