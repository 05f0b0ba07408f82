package evdarix.milibrisreader;

/** Holds the handler a failed result is given to before it is recovered. */
public final class ErrorHandlerHolder {
    public final Object handler;

    public ErrorHandlerHolder(Object handler) {
        this.handler = handler;
    }
}
