package tv.melsadex.sdk.internal;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import tv.melsadex.sdk.utils.logger.MelsadexLog;

/**
 * Chrome client of a widget web view: passes the page's console messages to the log.
 */
public class DefaultWebChromeClient extends WebChromeClient {
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        MelsadexLog.d("BridgeWidget", "console: " + consoleMessage.message());
        return true;
    }
}
