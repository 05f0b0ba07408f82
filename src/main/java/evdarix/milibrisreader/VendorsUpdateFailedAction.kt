package evdarix.milibrisreader

/**
 * Updating the vendors failed, with the cause.
 */
class VendorsUpdateFailedAction(val error: Throwable?) : ConsentAction() {
    override fun toString(): String = "VendorsUpdateFailedAction(error=$error)"
}
