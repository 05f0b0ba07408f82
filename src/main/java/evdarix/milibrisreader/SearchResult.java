/*
 * Pairs a text with a result list. describe returns the text, and equality, hashing and toString
 * use both fields.
 */
package evdarix.milibrisreader;

import java.util.List;

public final class SearchResult extends Descriptor {
    public final String text;
    public final List results;

    public SearchResult(String text, List results) {
        this.text = text;
        this.results = results;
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
        if (!(other instanceof SearchResult)) {
            return false;
        }
        SearchResult that = (SearchResult) other;
        // Both fields must be non-null, or equals and hashCode throw NullPointerException. List
        // equality compares the elements in order.
        if (this.text.equals(that.text) && this.results.equals(that.results)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31 multiplier, so a text hash of 2 and a list hash of 5 give 67.
        return (this.text.hashCode() * 31) + this.results.hashCode();
    }

    @Override
    public final String toString() {
        return "SearchResult(text=" + this.text + ", results=" + this.results + ")";
    }
}
