package evdarix.milibrisreader;

/** What an update check answered: the result part of the server's response. */
public final class UpdateCheckResult {
    public final Object result;

    public UpdateCheckResult(Object result) {
        this.result = result;
    }
}
