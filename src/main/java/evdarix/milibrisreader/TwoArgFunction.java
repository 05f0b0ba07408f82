package evdarix.milibrisreader;

import kotlin.jvm.functions.Function2;

/** A function of two arguments, run as a Kotlin {@code (Any?, Any?) -> Any?} function. */
public interface TwoArgFunction extends Function2<Object, Object, Object> {
}
