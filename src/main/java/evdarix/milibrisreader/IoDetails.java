package evdarix.milibrisreader;

/**
 * Extra detail appended to a {@link DetailedIOException}'s message.
 */
public final class IoDetails {
    public final String text;

    public IoDetails(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
