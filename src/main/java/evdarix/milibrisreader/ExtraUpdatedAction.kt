package evdarix.milibrisreader

/**
 * The extra consent data was updated.
 */
object ExtraUpdatedAction : ConsentAction() {
    override fun toString(): String = "ExtraUpdatedAction"
}
