package evdarix.milibrisreader;

import io.reactivex.internal.fuseable.ScalarCallable;

/** A flow that holds at most one value, known at assembly time. */
public interface ScalarSource extends ScalarCallable<Object> {
}
