package evdarix.milibrisreader;

/**
 * Search state of the summary: the search for the text found nothing.
 */
public final class SearchEmptyResult extends Descriptor {
    public final String text;

    public SearchEmptyResult(String text) {
        this.text = text;
    }

    @Override
    public String describe() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SearchEmptyResult && text.equals(((SearchEmptyResult) other).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return "SearchEmptyResult(text=" + text + ")";
    }
}
