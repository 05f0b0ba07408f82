package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A cold flow as compiled code calls it: {@link #collect} sends every value to the collector and
 * returns the suspended marker while it waits, or the unit value once done.
 */
public interface SourceFlow {
    Object collect(FlowCollector collector, Continuation continuation);
}
