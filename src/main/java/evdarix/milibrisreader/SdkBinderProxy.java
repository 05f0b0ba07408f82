package evdarix.milibrisreader;

/**
 * Adds nothing to BinderProxyBase and passes the host through unchanged.
 */
public final class SdkBinderProxy extends BinderProxyBase {
    public SdkBinderProxy(BinderHost binderHost) {
        super(binderHost);
    }
}
