/*
 * Pairs a fixed value with a key that can be reassigned, exposing both through Keyed.
 */
package evdarix.milibrisreader;

public final class KeyedValue implements Keyed {
    public final Object value;
    public Key key;

    public KeyedValue(Object value, Key key) {
        this.value = value;
        this.key = key;
    }

    @Override
    public final Key getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }
}
