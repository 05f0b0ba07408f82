package evdarix.milibrisreader

/**
 * Updating the extra consent data failed, with the cause.
 */
class ExtraUpdateFailedAction(val error: Throwable?) : ConsentAction() {
    override fun toString(): String = "ExtraUpdateFailedAction(error=$error)"
}
