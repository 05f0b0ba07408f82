package evdarix.milibrisreader;

import kotlin.jvm.functions.Function3;

/**
 * Function of three arguments, as suspend lambdas with two arguments and their continuation take
 * it.
 */
public interface TriFunction extends Function3<Object, Object, Object, Object> {
}
