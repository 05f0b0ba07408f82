package evdarix.milibrisreader;

/** Hands pending data to an emitter's consumer. */
public final class DataEmitters {
    private DataEmitters() {
    }

    /**
     * Offers the pending data to the consumer until it is all taken, the emitter is paused, or
     * the consumer takes nothing (it then stays pending for a later run).
     */
    public static void emit(FileDataEmitter emitter, ByteBufferList pending) {
        while (!emitter.paused && !pending.isEmpty() && emitter.dataCallback != null) {
            int before = pending.getRemaining();
            emitter.dataCallback.onDataAvailable(emitter, pending);
            if (pending.getRemaining() == before) {
                return;
            }
        }
    }
}
