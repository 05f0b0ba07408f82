/*
 * Pairs a name with a byte-array payload in final fields.
 */
package evdarix.milibrisreader;

public final class NamedPayload {
    public final byte[] payload;
    public final String name;

    public NamedPayload(String name, byte[] payload) {
        this.payload = payload;
        this.name = name;
    }
}
