package evdarix.milibrisreader

/**
 * Accepting all purposes failed, with the cause.
 */
class AcceptAllFailedAction(val error: Throwable?) : ConsentAction() {
    override fun toString(): String = "AcceptAllFailedAction(error=$error)"
}
