package evdarix.milibrisreader;

/**
 * Search state of the summary: the search text was cleared.
 */
public final class SearchCleared extends Descriptor {
    public final String text;

    public SearchCleared(String text) {
        this.text = text;
    }

    @Override
    public String describe() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SearchCleared && text.equals(((SearchCleared) other).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return "SearchCleared(text=" + text + ")";
    }
}
