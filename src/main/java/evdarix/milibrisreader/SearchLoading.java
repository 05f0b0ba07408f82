package evdarix.milibrisreader;

/**
 * Search state of the summary: the search for the text is running.
 */
public final class SearchLoading extends Descriptor {
    public final String text;

    public SearchLoading(String text) {
        this.text = text;
    }

    @Override
    public String describe() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SearchLoading && text.equals(((SearchLoading) other).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return "SearchLoading(text=" + text + ")";
    }
}
