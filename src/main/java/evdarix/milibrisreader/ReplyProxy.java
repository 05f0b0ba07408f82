package evdarix.milibrisreader;

import androidx.webkit.JavaScriptReplyProxy;

/**
 * Posts replies back to the page frame a web message came from.
 */
public abstract class ReplyProxy extends JavaScriptReplyProxy {
}
