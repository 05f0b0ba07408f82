package evdarix.milibrisreader;

/**
 * Base of the parsed JSON values (objects, arrays, primitives and null).
 */
public abstract class ValueBase {
}
