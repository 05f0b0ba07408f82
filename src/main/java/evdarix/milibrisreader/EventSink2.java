/*
 * A callback with a completion signal, indexed buffer events that may throw FieldException, and a
 * data-received hook.
 */
package evdarix.milibrisreader;

public interface EventSink2 {
    void onComplete();
    void onEvent(int index, InputBuffer buffer) throws FieldException;
    void onDataReceived(TimestampHolder spec, DataPoolCallback callback, TrackIdSpec info);
}
