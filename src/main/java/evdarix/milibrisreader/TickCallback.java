package evdarix.milibrisreader;

import kotlin.jvm.functions.Function1;

/** Told the time left, in milliseconds, at each tick of a countdown. */
public interface TickCallback extends Function1<Long, Object> {
}
