package evdarix.milibrisreader;

/** The header fields of an HTTP message: names and values in order, names compared ignoring case. */
public final class Keyer {
    private final String[] namesAndValues;

    /** Names at even positions, each followed by its value. */
    public Keyer(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    /** Number of fields. */
    public int size() {
        return namesAndValues.length / 2;
    }

    public String name(int index) {
        return namesAndValues[index * 2];
    }

    public String value(int index) {
        return namesAndValues[index * 2 + 1];
    }
}
