package evdarix.milibrisreader;

/**
 * Several small holders merged into one class, told apart by {@link #variant}: the views of the
 * web content screen ({@link #root}, {@link #progressBar}, {@link #toolbar}, {@link #webView});
 * the views of a native article section (variant 19: {@link #root}, {@link #firstView} for the
 * list, {@link #secondView} for the separator). Each user reads only the fields of its own
 * variant.
 */
public final class RequestHolder {
    public final int variant;
    public Object root;
    public Object progressBar;
    public Object toolbar;
    public Object webView;
    public Object firstView;
    public Object secondView;
    public Object executor;
    public Object outputs;
    public Object requestId;
    public Object request;
    public Object source;
    public java.util.List addresses;
    public Object attributes;
    public Object customOptions;

    /** The bound views of the web content screen. */
    public RequestHolder(Object root, Object progressBar, Object toolbar, Object webView) {
        this.variant = 0;
        this.root = root;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    /** A request under the id of the page request it was made from. */
    public RequestHolder(Object requestId, Object request) {
        this.variant = -1;
        this.requestId = requestId;
        this.request = request;
    }

    public RequestHolder(int variant, Object root, Object firstView, Object secondView) {
        this.variant = variant;
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    /** The addresses, attributes and options a subchannel is created with. */
    public RequestHolder(java.util.List addresses, Object attributes, Object customOptions) {
        this.variant = -2;
        this.addresses = addresses;
        this.attributes = attributes;
        this.customOptions = customOptions;
    }
}
