package evdarix.milibrisreader;

import kotlin.jvm.functions.Function0;

/** A function of no argument. */
public interface NoArgFunction extends Function0<Object> {
}
