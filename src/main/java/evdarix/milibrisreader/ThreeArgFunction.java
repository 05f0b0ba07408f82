package evdarix.milibrisreader;

import kotlin.jvm.functions.Function3;

/** A function of three arguments, run as a Kotlin {@code (Any?, Any?, Any?) -> Any?} function. */
public interface ThreeArgFunction extends Function3<Object, Object, Object, Object> {
}
