package evdarix.milibrisreader;

/**
 * Server parameter that could not be read, with the reason.
 */
public final class ErrorParameter implements ParsedParameter {
    public final String message;

    public ErrorParameter(String message) {
        this.message = message;
    }
}
