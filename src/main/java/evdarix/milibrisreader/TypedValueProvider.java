/*
 * Contract exposing a flag, a ratio and a key format, plus resolve, which takes a Kotlin
 * Continuation.
 */
package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;

public interface TypedValueProvider {
    Boolean getFlag();

    Double getRatio();

    TimeUnitConstants getKeyFormat();

    Object resolve(Continuation continuation);
}
