package evdarix.milibrisreader;

/**
 * The headers of an HTTP request or part, as name and value pairs in order.
 */
public final class HeaderList {
    public final String[] namesAndValues;

    public HeaderList(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    /** The last value given for this name, compared without case, or null. */
    public final String get(String name) {
        for (int i = this.namesAndValues.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(this.namesAndValues[i])) {
                return this.namesAndValues[i + 1];
            }
        }
        return null;
    }
}
