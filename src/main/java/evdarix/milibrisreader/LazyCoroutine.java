package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;

/** A coroutine created inactive: its block only starts when the coroutine is first run. */
public final class LazyCoroutine extends StandardCoroutine {
    public LazyCoroutine(CoroutineContext context, BinaryFunction block) {
        super(context, false);
        deferStart(this, block);
    }

    /** A lazy coroutine keeps the block it was created with; the one given here is not used. */
    @Override
    public void start(CoroutineStart start, Object receiver, BinaryFunction block) {
        if (start != CoroutineStart.LAZY) {
            run();
        }
    }
}
