package evdarix.milibrisreader

/**
 * Reading the consent data failed, with the cause.
 */
class ConsentDataFailedAction(val error: Throwable?) : ConsentAction() {
    override fun toString(): String = "ConsentDataFailedAction(error=$error)"
}
