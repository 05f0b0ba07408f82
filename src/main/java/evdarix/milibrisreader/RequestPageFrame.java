package evdarix.milibrisreader;

/** Saved state of {@link WebContentLoader#requestPage} between its request step and its wait step. */
public final class RequestPageFrame extends BaseContinuation {
    public WebContentLoader owner;
    public int label;
    public Object result;

    public RequestPageFrame(WebContentLoader owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object output) {
        this.result = output;
        // The sign bit marks a resumed call; the address is only read on the first run.
        this.label |= Integer.MIN_VALUE;
        return owner.requestPage("", this);
    }
}
