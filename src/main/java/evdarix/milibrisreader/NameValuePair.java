/*
 * Immutable pair of two strings, name and value, fixed at construction.
 */
package evdarix.milibrisreader;

public final class NameValuePair {
    public final String name;
    public final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
