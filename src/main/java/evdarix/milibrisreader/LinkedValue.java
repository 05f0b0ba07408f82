package evdarix.milibrisreader;

/**
 * A value kept in a mutable holder between coroutine steps.
 */
public interface LinkedValue {
}
