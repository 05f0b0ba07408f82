/*
 * Immutable wrapper around one string. Equality and hash code depend only on that string, and a
 * null value makes equals and hashCode throw a NullPointerException.
 */
package evdarix.milibrisreader;

public final class StringHeader {

    public final String value;

    public StringHeader(final String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof StringHeader && value.equals(((StringHeader) o).value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("StringHeaderFactory{").append("value='").append(value).append("'}").toString();
    }
}
