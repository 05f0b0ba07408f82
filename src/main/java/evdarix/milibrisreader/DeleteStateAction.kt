package evdarix.milibrisreader

/**
 * The JS gateway cleared the local consent data.
 */
object DeleteStateAction : ConsentAction() {
    override fun toString(): String = "DeleteStateAction"
}
