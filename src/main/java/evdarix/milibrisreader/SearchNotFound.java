package evdarix.milibrisreader;

/**
 * Search state of the summary: nothing matches the text in this issue.
 */
public final class SearchNotFound extends Descriptor {
    public final String text;

    public SearchNotFound(String text) {
        this.text = text;
    }

    @Override
    public String describe() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SearchNotFound && text.equals(((SearchNotFound) other).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return "SearchNotFound(text=" + text + ")";
    }
}
