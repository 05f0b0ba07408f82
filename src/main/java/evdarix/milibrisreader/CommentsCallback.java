package evdarix.milibrisreader;

/**
 * Callback of one comments page request: hands the outcome to the comments handling of
 * {@link TypedHolder} for that page and fragment.
 */
public final class CommentsCallback implements ActionSource {
    private final TypedHolder handler;

    public CommentsCallback(int page, int kind, Object fragment) {
        this.handler = new TypedHolder(page, kind, fragment);
    }

    @Override
    public void onResponse(Call call, ApiResponse response) {
        this.handler.onResponse(call, response);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        this.handler.onFailure(call, t);
    }
}
