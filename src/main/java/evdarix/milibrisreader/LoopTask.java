package evdarix.milibrisreader;

/**
 * Runs on a stream emitter's event loop and hands the emitter's pending data to its consumer;
 * kind 0 delivers leftover data, kind 1 data just read.
 */
public final class LoopTask implements Runnable {
    public final DispatchRunnable4 reader;
    public final int kind;

    public LoopTask(DispatchRunnable4 reader, int kind) {
        this.reader = reader;
        this.kind = kind;
    }

    @Override
    public void run() {
        StreamEmitter emitter = (StreamEmitter) reader.target;
        DataEmitters.emit(emitter, emitter.pending);
    }
}
