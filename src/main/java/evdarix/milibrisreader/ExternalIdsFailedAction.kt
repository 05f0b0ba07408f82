package evdarix.milibrisreader

/**
 * Setting the external ids failed, with the cause.
 */
class ExternalIdsFailedAction(val error: Throwable?) : ConsentAction() {
    override fun toString(): String = "ExternalIdsFailedAction(error=$error)"
}
