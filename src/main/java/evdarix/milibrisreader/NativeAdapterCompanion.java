package evdarix.milibrisreader;

/**
 * Companion of the native mediation adapter; it holds no state.
 */
public final class NativeAdapterCompanion {
}
