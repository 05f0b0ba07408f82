package evdarix.milibrisreader;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Queues a change event of a watched file, waiting for room in the queue if needed. */
public class FileEventTask implements Function2<Object, Continuation<? super Object>, Object> {
    public final FileChangeMonitor monitor;
    public final Continuation<?> completion;
    public final int kind;

    public FileEventTask(FileChangeMonitor monitor, Continuation<?> completion, int kind) {
        this.monitor = monitor;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Object> continuation) {
        try {
            monitor.events.put(Unit.INSTANCE);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new ResultBox(new FailedResult(false, e));
        }
        return new ResultBox(Unit.INSTANCE);
    }
}
