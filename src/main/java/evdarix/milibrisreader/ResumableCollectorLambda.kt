/*
 * Forwards values to a FlowCollector. Variant 0 unwraps a ValueBox first; any other variant emits
 * the argument directly.
 */
package evdarix.milibrisreader

import kotlinx.coroutines.flow.FlowCollector

class ResumableCollectorLambda(
    private val flow: FlowCollector<Any?>,
    private val variant: Int,
) {

    suspend operator fun invoke(arg: Any?): Any? = when (variant) {
        0 -> {
            val value =
                (arg as ValueBox).value
            if (value !is EmptyMarker) {
                flow.emit(value)
            }
            // The ClosedBox is emitted first and then rethrows its cause if it has one; otherwise
            // it returns false, and every other value returns true.
            if (value is ClosedBox) {
                value.cause?.let { throw it }
                false
            } else {
                true
            }
        }
        else -> flow.emit(arg)
    }
}
