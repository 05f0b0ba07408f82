package evdarix.milibrisreader;

/** Base of the states a value can be in. */
public abstract class ValueState {
}
