/*
 * Listener interface, extending Stream2, for player and stream events: error codes, requests,
 * payloads, results, and the opening, packets and closing of a stream.
 */
package evdarix.milibrisreader;

public interface PlayerEventListener extends Stream2 {
    void onError(int code);

    void onEvent(RequestEvent payload);

    void onPayload(Payload payload);

    void onRequest(Request request);

    void onResult(Result result);

    void onStreamClosed();

    void onStreamOpen(int i);

    void onStreamPacket(Event event);
}
