package evdarix.milibrisreader;

import kotlin.jvm.functions.Function0;

/**
 * Tells whether the reader's navigation bars are shown (a Boolean).
 */
public interface NavVisibleSupplier extends Function0<Object> {
}
