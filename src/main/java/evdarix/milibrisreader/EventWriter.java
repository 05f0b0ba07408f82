/*
 * Writes one Event2 to an Output's stream by wrapping it, together with the settings' JSON
 * serializer, in a LazyByteStream, then flushes.
 */
package evdarix.milibrisreader;

public final class EventWriter implements Writer2 {
    public final Settings2 settings;
    public final Event2 event;

    public EventWriter(Settings2 settings2, Event2 event2) {
        this.settings = settings2;
        this.event = event2;
    }

    @Override
    public final void write(Output output) {
        Stream stream = output.stream;
        // The cast requires the converter to be a SerializerHolder. Any other converter throws
        // ClassCastException.
        JsonSerializer serializer = ((SerializerHolder) this.settings.options.converter).serializer;
        stream.write(new LazyByteStream(this.event, serializer));
        output.stream.flush();
    }
}
