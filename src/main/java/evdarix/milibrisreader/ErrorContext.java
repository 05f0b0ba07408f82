package evdarix.milibrisreader;

/**
 * What a {@link DetailedException} was raised about: a short description printed after its message.
 */
public final class ErrorContext {
    public final String description;

    public ErrorContext(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
