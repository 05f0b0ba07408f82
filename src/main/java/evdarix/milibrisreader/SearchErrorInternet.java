/*
 * Value type for an error message text; describe, equals, hashCode and toString all derive from
 * that text alone. Equality and hashing dereference the text, so it must not be null.
 */
package evdarix.milibrisreader;

public final class SearchErrorInternet extends Descriptor {
    public final String text;

    public SearchErrorInternet(String text) {
        this.text = text;
    }

    @Override
    public final String describe() {
        return this.text;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchErrorInternet)) {
            return false;
        }
        return this.text.equals(((SearchErrorInternet) other).text);
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return MiscUtils.appendWithChar(new StringBuilder("SearchErrorInternet(text="), this.text, ')');
    }
}
