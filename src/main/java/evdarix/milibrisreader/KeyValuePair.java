/*
 * Immutable holder that pairs a string key with a string value.
 */
package evdarix.milibrisreader;

public final class KeyValuePair {
    public final String key;
    public final String value;

    public KeyValuePair(String key2, String value2) {
        this.value = value2;
        this.key = key2;
    }
}
