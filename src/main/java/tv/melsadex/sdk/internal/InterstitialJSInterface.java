/*
 * Turns JSON messages posted from the interstitial's web content into actions on the host widget.
 * One message may carry several keys, which are handled each on its own in a fixed order: url,
 * event, errorMsg, settings, then bridgeParams. Clicks go straight to host.handleClick, and other
 * events are posted to the host's main handler. Error text goes to the host's error reporter.
 * Settings update the swipe override and re-arm the fill timeout on host.ticker, and bridgeParams
 * is stored in a static field on AdWebView.
 */
package tv.melsadex.sdk.internal;

import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;

import evdarix.milibrisreader.BackgroundTask2;
import evdarix.milibrisreader.TimeoutTask;

import org.json.JSONException;
import org.json.JSONObject;

import tv.melsadex.sdk.combinedsdk.adplacement.config.InterstitialWidgetSettings;

/**
 * JavaScript interface for the interstitial web content.
 * Provides a parser-based bridge entry point for `postMessage`.
 */
public final class InterstitialJSInterface implements JsBridge
{

    public InterstitialJSInterface(InterstitialWidget host)
    {
        // The parser is always the DefaultBridgeParser singleton, which is what lets postMessage
        // cast messageParser to DefaultBridgeParser.
        this.host = host;
        this.messageParser = DefaultBridgeParser.INSTANCE;
    }

    /**
     * FE entry point. Parses the message and dispatches to the [host][InterstitialWidget].
     * Bridge parse failures are routed through `host.errorReporter`.
     */
    @JavascriptInterface()
    public void postMessage(String message)
    {
        InterstitialWidget host = this.host;
        // A JSONException from one key skips the keys after it, but actions already taken for
        // earlier keys in the same message stay done.
        try
        {
            JSONObject jsonMessage = new JSONObject(message);
            Log.i("InterstitialJSInterface", "postMessage: " + jsonMessage);
            if (jsonMessage.has("url"))
            {
                BridgeParser.UrlResult urlMessage = ((DefaultBridgeParser) this.messageParser).parseUrl(jsonMessage);
                host.handleClick(urlMessage.url, urlMessage.orgUrl);
            }
            if (jsonMessage.has("event"))
            {
                BridgeParser.EventResult eventMessage;
                // optJSONObject yields null when "event" holds a string or any other non-object
                // value, which selects the string parser below.
                if (jsonMessage.optJSONObject("event") != null)
                {
                    eventMessage = ((DefaultBridgeParser) this.messageParser).parseEventObject(jsonMessage);
                } else {
                    // Legacy string format
                    eventMessage = ((DefaultBridgeParser) this.messageParser).parseEvent(jsonMessage);
                }
                if (eventMessage != null)
                {
                    String eventName = eventMessage.name;
                    JSONObject eventData = eventMessage.data;
                    String clickUrl;
                    // optString returns an empty string when data has no url, so the length check
                    // sends such a click to the posted path below, as it does a click with an
                    // invalid URL.
                    if (eventName.equals("click") && (clickUrl = eventData.optString("url")) != null && clickUrl.length() != 0 && URLUtil.isValidUrl(clickUrl))
                    {
                        host.handleClick(clickUrl, (String) null);
                    }
                    else
                    {
                        host.getMainHandler().post(new BackgroundTask2(5, host, eventData, eventName));
                    }
                }
            }
            if (jsonMessage.has("errorMsg"))
            {
                String errorMessage = ((DefaultBridgeParser) this.messageParser).parseErrorMessage(jsonMessage);
                host.getErrorReporter().report(errorMessage);
            }
            if (jsonMessage.has("settings"))
            {
                JSONObject settings = jsonMessage.optJSONObject("settings");
                if (settings != null)
                {
                    host.touchHandler.parseSwipeOverride(settings);
                    InterstitialStateMachine tickerMachine = host.ticker;
                    // Multiplying by 1000L gives milliseconds as a long; a setting of 8 seconds
                    // yields 8000.
                    long timeoutMs = InterstitialWidgetSettings.Companion.fromJson(settings).fillTimeoutSeconds * 1000L;
                    TimeoutTask timeoutRunnable = tickerMachine.timeoutTask;
                    Handler handler = tickerMachine.handler;
                    // The timeout is re-armed only while waiting for a fill, and after FILLED,
                    // NO_FILL or EXPIRED the new value is ignored. Removing first leaves a single
                    // pending timeout. The delay then counts from this message, so with 3 s
                    // already elapsed and an 8 s setting it fires 8 s from now, not 5 s.
                    if (tickerMachine.state == InterstitialStateMachine.State.WAITING_FOR_GATE)
                    {
                        tickerMachine.timeoutMillis = timeoutMs;
                        handler.removeCallbacks(timeoutRunnable);
                        handler.postDelayed(timeoutRunnable, tickerMachine.timeoutMillis);
                    }
                }
            }
            if (jsonMessage.has("bridgeParams"))
            {
                String bridgeParams = jsonMessage.getString("bridgeParams");
                // AdWebView.bridgeParams is static, so the value is shared by all instances rather
                // than tied to this host.
                AdWebView.bridgeParams = bridgeParams;
            }
        }
        catch (JSONException e)
        {
            Log.e("InterstitialJSInterface", "Error parsing JS message: " + e.getMessage());
            // Parse failures are both logged and passed to the host's reporter, with a fixed
            // prefix on the exception text.
            String msg = "Bridge: JSON parse error - " + e.getMessage();
            host.getErrorReporter().report(msg);
        }
    }

    public final BridgeParser messageParser;

    public final InterstitialWidget host;
}
