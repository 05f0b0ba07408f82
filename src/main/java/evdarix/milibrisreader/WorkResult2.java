package evdarix.milibrisreader;

/**
 * Outcome of a unit of work as the app passes it around; {@link k44} is the failed one.
 */
public abstract class WorkResult2 {
}
