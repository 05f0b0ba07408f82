package evdarix.milibrisreader;

import kotlin.jvm.functions.Function1;

/**
 * One-argument callback handed a posted result.
 */
public interface ly2 extends Function1<Object, Object> {
}
