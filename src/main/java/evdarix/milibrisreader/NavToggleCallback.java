package evdarix.milibrisreader;

import kotlin.jvm.functions.Function1;

/**
 * Shows or hides the reader's navigation bars; the argument is unused, as the call toggles them.
 */
public interface NavToggleCallback extends Function1<Object, Object> {
}
