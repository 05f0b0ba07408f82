package evdarix.milibrisreader;

/**
 * Kind of content an ad measurement session watches: an HTML ad, a native ad or a JavaScript
 * session.
 */
public enum SessionContextType {
    HTML("html"),
    NATIVE("native"),
    JAVASCRIPT("javascript");

    private final String value;

    SessionContextType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
