package evdarix.milibrisreader;

/**
 * Settings and reusable buffers of one JSON deserialization.
 */
public final class DeserializationContext {
    public final int features;
    public final boolean arraysAsLists;
    public final ObjectBuffer arrayBuffer;
    public final RequestParams params;

    public DeserializationContext(int features, boolean arraysAsLists, ObjectBuffer arrayBuffer, RequestParams params) {
        this.features = features;
        this.arraysAsLists = arraysAsLists;
        this.arrayBuffer = arrayBuffer;
        this.params = params;
    }
}
