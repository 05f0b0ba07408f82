package evdarix.milibrisreader;

/**
 * A {@link StateHelper} built on atomic field updaters, so no lock is taken.
 */
public abstract class StateAtomics extends StateHelper {
}
