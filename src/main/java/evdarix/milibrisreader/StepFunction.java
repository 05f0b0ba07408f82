package evdarix.milibrisreader;

import kotlin.jvm.functions.Function3;

/**
 * Step of a task clause, called with the owner, the clause's tag and the step's result.
 */
public interface StepFunction extends Function3<Object, Object, Object, Object> {
}
