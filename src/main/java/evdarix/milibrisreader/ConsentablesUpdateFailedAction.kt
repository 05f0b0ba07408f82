package evdarix.milibrisreader

/**
 * Updating the consentables failed, with the cause.
 */
class ConsentablesUpdateFailedAction(val error: Throwable?) : ConsentAction() {
    override fun toString(): String = "ConsentablesUpdateFailedAction(error=$error)"
}
