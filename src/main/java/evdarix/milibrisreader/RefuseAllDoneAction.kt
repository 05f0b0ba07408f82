package evdarix.milibrisreader

/**
 * Refusing all purposes succeeded.
 */
object RefuseAllDoneAction : ConsentAction() {
    override fun toString(): String = "RefuseAllDoneAction"
}
