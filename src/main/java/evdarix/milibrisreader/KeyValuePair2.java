/*
 * Immutable string key and value; the key may not be null, but the value may.
 */
package evdarix.milibrisreader;

public final class KeyValuePair2 {
    public final String key;
    public final String value;

    public KeyValuePair2(String key, String value) {
        key.getClass();
        this.key = key;
        this.value = value;
    }
}
