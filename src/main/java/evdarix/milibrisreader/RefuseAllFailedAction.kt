package evdarix.milibrisreader

/**
 * Refusing all purposes failed, with the cause.
 */
class RefuseAllFailedAction(val error: Throwable?) : ConsentAction() {
    override fun toString(): String = "RefuseAllFailedAction(error=$error)"
}
