/*
 * Callbacks for creating output ranges, reporting a SeekMap and resetting, plus a shared POOL
 * handler.
 */
package evdarix.milibrisreader;

public interface DataPoolCallback {

    OutputSink createRange(int index, int pageListIndex);

    void onEvent(SeekMap seekMap);

    void onReset();

    MultiTypeHandler POOL = new MultiTypeHandler(10);
}
