package evdarix.milibrisreader

/**
 * The consentables were updated.
 */
object ConsentablesUpdatedAction : ConsentAction() {
    override fun toString(): String = "ConsentablesUpdatedAction"
}
