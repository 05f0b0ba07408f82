package evdarix.milibrisreader;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The continuation a suspended call resumes when done; complete() resumes it without a value.
 */
public interface Completion extends Continuation<Object> {
    default void complete() {
        resumeWith(Unit.INSTANCE);
    }
}
