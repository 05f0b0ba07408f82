/*
 * Mutable slot holding an adapter object and a LinkedValue, with no behavior of its own.
 */
package evdarix.milibrisreader;

public final class ValueHolder {
    public Object adapter;
    public LinkedValue value;
}
