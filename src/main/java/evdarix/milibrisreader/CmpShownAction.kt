package evdarix.milibrisreader

/**
 * The consent page's CMP was shown to the user.
 */
object CmpShownAction : ConsentAction() {
    override fun toString(): String = "CmpShownAction"
}
