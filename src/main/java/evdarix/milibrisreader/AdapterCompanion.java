package evdarix.milibrisreader;

/**
 * Companion of the banner mediation adapter; it holds no state.
 */
public final class AdapterCompanion {
}
