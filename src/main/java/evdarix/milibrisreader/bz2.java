package evdarix.milibrisreader;

import kotlin.jvm.functions.Function3;

/**
 * A function of three arguments under the app's compiled name; it is the Kotlin library's
 * three-argument function.
 */
public interface bz2 extends Function3<Object, Object, Object, Object> {
}
