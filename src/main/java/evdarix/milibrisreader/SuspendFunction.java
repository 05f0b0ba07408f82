package evdarix.milibrisreader;

import kotlin.jvm.functions.Function2;

/**
 * A suspending block of one argument as compiled code calls it: {@code invoke(value,
 * continuation)} returns the result or the coroutine-suspended marker.
 */
public interface SuspendFunction extends Function2<Object, Object, Object> {
}
