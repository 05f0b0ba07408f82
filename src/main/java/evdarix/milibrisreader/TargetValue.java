package evdarix.milibrisreader;

/**
 * A value a holder hands out as its target.
 */
public interface TargetValue {
}
