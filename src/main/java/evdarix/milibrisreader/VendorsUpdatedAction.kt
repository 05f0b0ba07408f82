package evdarix.milibrisreader

/**
 * The vendors were updated.
 */
object VendorsUpdatedAction : ConsentAction() {
    override fun toString(): String = "VendorsUpdatedAction"
}
