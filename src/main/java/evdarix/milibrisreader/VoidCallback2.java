package evdarix.milibrisreader;

import kotlin.jvm.functions.Function0;

/** A callback taking no argument, run as a Kotlin {@code () -> Any?} function. */
public interface VoidCallback2 extends Function0<Object> {
}
