package evdarix.milibrisreader;

import kotlin.jvm.functions.Function1;

/** A function applied to a future's value once it is ready. */
public interface SyncFunction extends Function1<Object, Object> {
}
