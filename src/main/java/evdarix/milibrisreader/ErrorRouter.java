package evdarix.milibrisreader;

/** Routes a failure to the handler set for it. */
public final class ErrorRouter {
    public final Object failureHandler;

    public ErrorRouter(Object failureHandler) {
        this.failureHandler = failureHandler;
    }
}
