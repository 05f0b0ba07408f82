package evdarix.milibrisreader;

import kotlin.jvm.functions.Function2;

/**
 * Function of two arguments, as suspend lambdas and context folds take it.
 */
public interface BinaryFunction extends Function2<Object, Object, Object> {
}
