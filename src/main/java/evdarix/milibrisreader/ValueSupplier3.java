/*
 * Supplier over a KeyData's webViewHolder. Kinds 0 and 1 both return the holder's WebView, or null
 * when no holder is set, and any other kind returns the holder itself.
 */
package evdarix.milibrisreader;

public final class ValueSupplier3 implements Supplier {
    public final int kind;
    public final KeyData holder;

    public ValueSupplier3(KeyData keyData, int i) {
        this.kind = i;
        this.holder = keyData;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        KeyData keyData = this.holder;
        switch (i) {
            case 0:
                // The cast requires webViewHolder to be a WebViewHolder or null; any other type
                // throws ClassCastException.
                WebViewHolder webViewHolder = (WebViewHolder) keyData.webViewHolder;
                if (webViewHolder != null) {
                    return webViewHolder.getWebView();
                }
                return null;
            case 1:
                WebViewHolder webViewHolder2 = (WebViewHolder) keyData.webViewHolder;
                if (webViewHolder2 != null) {
                    return webViewHolder2.getWebView();
                }
                return null;
            default:
                return (WebViewHolder) keyData.webViewHolder;
        }
    }
}
