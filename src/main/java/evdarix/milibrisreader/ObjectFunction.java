package evdarix.milibrisreader;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument function on untyped values, usable wherever Kotlin takes a {@code (Any?) -> Any?}.
 */
public interface ObjectFunction extends Function1<Object, Object> {
}
