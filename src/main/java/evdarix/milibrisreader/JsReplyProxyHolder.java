/*
 * Holds a WebView JavaScript reply proxy boundary object so it can travel as a ReplyProxyBase.
 */
package evdarix.milibrisreader;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class JsReplyProxyHolder extends ReplyProxyBase {
    public final JsReplyProxyBoundaryInterface replyProxy;

    public JsReplyProxyHolder(JsReplyProxyBoundaryInterface replyProxy) {
        this.replyProxy = replyProxy;
    }
}
