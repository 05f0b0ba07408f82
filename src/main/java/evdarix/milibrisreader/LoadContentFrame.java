package evdarix.milibrisreader;

/** Saved state of {@link WebContentLoader#loadContent} between its load step and its wait step. */
public final class LoadContentFrame extends BaseContinuation {
    public WebContentLoader owner;
    public int label;
    public Object result;

    public LoadContentFrame(WebContentLoader owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object output) {
        this.result = output;
        // The sign bit marks a resumed call; the address and page are only read on the first run.
        this.label |= Integer.MIN_VALUE;
        return owner.loadContent("", "", this);
    }
}
