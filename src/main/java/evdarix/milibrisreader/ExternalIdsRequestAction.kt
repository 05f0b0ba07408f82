package evdarix.milibrisreader

/**
 * The consent page asks for the stored external ids.
 */
object ExternalIdsRequestAction : ConsentAction() {
    override fun toString(): String = "ExternalIdsRequestAction"
}
