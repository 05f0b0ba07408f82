/*
 * JSON object value whose entries live in a LinkedEntryMap. Equality and hash code come straight
 * from that map, and getEntry returns a key's value cast to JsonValue.
 */
package evdarix.milibrisreader;

public final class ArgumentMap extends JsonValue {
    public final LinkedEntryMap map = new LinkedEntryMap(0);

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof ArgumentMap) && ((ArgumentMap) obj).map.equals(this.map));
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }

    public final JsonValue getEntry(String str) {
        return (JsonValue) this.map.get(str);
    }
}
