package evdarix.milibrisreader;

/**
 * Search state of the summary: the search for the text failed with the message.
 */
public final class SearchError extends Descriptor {
    public final String text;
    public final String message;

    public SearchError(String text, String message) {
        this.text = text;
        this.message = message;
    }

    @Override
    public String describe() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SearchError)) {
            return false;
        }
        SearchError that = (SearchError) other;
        return text.equals(that.text) && java.util.Objects.equals(message, that.message);
    }

    @Override
    public int hashCode() {
        return text.hashCode() * 31 + (message != null ? message.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SearchError(text=" + text + ", message=" + message + ")";
    }
}
