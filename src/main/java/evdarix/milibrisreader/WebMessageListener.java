/*
 * Callback for a message posted from WebView content, given its origin, whether it came from the
 * main frame, and a proxy for replying.
 */
package evdarix.milibrisreader;

import android.net.Uri;
import android.webkit.WebView;

public interface WebMessageListener {

    void onPostMessage(WebView view, PostedMessage message, Uri sourceOrigin, boolean isMainFrame, ReplyProxy replyProxy);
}
