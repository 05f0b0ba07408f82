package evdarix.milibrisreader;

/**
 * Names the HTTP/2 frame logger: its class name is the logger key of HTTP/2 frame traces.
 */
public final class HttpProtocolHandler {
    private HttpProtocolHandler() {
    }
}
