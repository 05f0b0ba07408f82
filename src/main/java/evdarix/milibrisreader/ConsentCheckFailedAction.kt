package evdarix.milibrisreader

/**
 * The consent check failed, with the cause.
 */
class ConsentCheckFailedAction(val error: Throwable?) : ConsentAction() {
    override fun toString(): String = "ConsentCheckFailedAction(error=$error)"
}
