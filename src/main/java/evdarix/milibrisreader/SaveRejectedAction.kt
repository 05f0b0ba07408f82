package evdarix.milibrisreader

/**
 * The consent page refused to save the consent; [reason] is the page's message.
 */
class SaveRejectedAction(val reason: String?) : ConsentAction() {
    override fun toString(): String = "SaveRejectedAction(reason=$reason)"
}
