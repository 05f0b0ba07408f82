/*
 * Forwards a web view's load result to a LoadCallback. The mode fixed at construction picks the
 * behaviour. Modes 0 and 1 call onLoaded whatever the arguments. Any other mode calls onLoaded
 * only on success. On failure it builds a message from the error code, description and failing URL
 * and reports it as a LoadError with code 1.
 */
package evdarix.milibrisreader;

public final class ImageWebViewErrorListener implements WebViewLoadListener {
    public final int mode;
    public final LoadCallback callback;

    public ImageWebViewErrorListener(LoadCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onLoadResult(String description, int errorCode, String failingUrl, boolean success) {
        int mode = this.mode;
        LoadCallback callback = this.callback;
        switch (mode) {
            case 0:
                callback.onLoaded();
                return;
            case 1:
                callback.onLoaded();
                return;
            default:
                if (success) {
                    callback.onLoaded();
                } else {
                    // The buffer is sized up front from the lengths of the three values plus the
                    // fixed text. String.valueOf turns a null description or URL into "null", so
                    // the length call is still valid.
                    int capacity = String.valueOf(errorCode).length() + 58 + String.valueOf(description).length() + 15
                            + String.valueOf(failingUrl).length();
                    StringBuilder builder = new StringBuilder(capacity);
                    StringConcat.appendNumberAndText(errorCode, "Image Web View failed to load. Error code: ", ", Description: ", description, builder);
                    String message = StringConcat.appendAndBuild(builder, ", Failing URL: ", failingUrl);
                    callback.onError(new LoadError(1, message));
                }
                return;
        }
    }
}
