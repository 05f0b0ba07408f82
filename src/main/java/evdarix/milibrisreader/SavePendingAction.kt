package evdarix.milibrisreader

/**
 * A consent save has started and is not done yet.
 */
object SavePendingAction : ConsentAction() {
    override fun toString(): String = "SavePendingAction"
}
