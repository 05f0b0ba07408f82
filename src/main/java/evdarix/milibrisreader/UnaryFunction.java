package evdarix.milibrisreader;

import kotlin.jvm.functions.Function1;

/** A function of one argument, run as a Kotlin {@code (Any?) -> Any?} function. */
public interface UnaryFunction extends Function1<Object, Object> {
}
