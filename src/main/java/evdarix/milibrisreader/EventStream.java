package evdarix.milibrisreader;

import java.io.IOException;

import okio.BufferedSource;

/**
 * A server-sent event stream: one request kept open and read line by line on its own thread; each
 * event's data goes to the listener, then its end to onClosed; a refused or broken stream to its onFailure.
 */
public final class EventStream {
    public final StreamListenerBase listener;
    public final HttpCall call;

    public EventStream(HttpClient client, HttpRequest request, StreamListenerBase listener) {
        this.listener = listener;
        this.call = new HttpCall(client, new InterstitialAd(request.url.httpUrl, request.method,
                new Keyer(request.headers.namesAndValues), null, request.tags), false);
    }

    public EventStream connect() {
        new Thread(this::read).start();
        return this;
    }

    private void read() {
        try (HttpResponse response = call.execute()) {
            if (!response.isSuccessful() || response.body == null) {
                listener.onFailure(this, null, response);
                return;
            }
            BufferedSource source = response.body.source();
            StringBuilder data = new StringBuilder();
            String id = null;
            String type = null;
            String line;
            // Fields gather until a blank line ends the event.
            while ((line = source.readUtf8Line()) != null) {
                if (line.isEmpty()) {
                    if (data.length() > 0) {
                        listener.onEvent(this, id, type, data.toString());
                    }
                    data.setLength(0);
                    type = null;
                } else if (line.startsWith("data:")) {
                    if (data.length() > 0) {
                        data.append('\n');
                    }
                    data.append(field(line, 5));
                } else if (line.startsWith("event:")) {
                    type = field(line, 6);
                } else if (line.startsWith("id:")) {
                    id = field(line, 3);
                }
            }
            listener.onClosed(this);
        } catch (IOException e) {
            if (!call.isCanceled()) {
                listener.onFailure(this, e, null);
            }
        }
    }

    private static String field(String line, int start) {
        return line.startsWith(" ", start) ? line.substring(start + 1) : line.substring(start);
    }
}
