package evdarix.milibrisreader

/**
 * Updating the stacks failed, with the cause.
 */
class StacksUpdateFailedAction(val error: Throwable?) : ConsentAction() {
    override fun toString(): String = "StacksUpdateFailedAction(error=$error)"
}
