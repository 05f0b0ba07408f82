package evdarix.milibrisreader

/**
 * The stacks were updated.
 */
object StacksUpdatedAction : ConsentAction() {
    override fun toString(): String = "StacksUpdatedAction"
}
