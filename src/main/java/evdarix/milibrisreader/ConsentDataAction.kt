package evdarix.milibrisreader

/**
 * The consent page sent the consent data, as the JSON text it holds.
 */
class ConsentDataAction(val data: String?) : ConsentAction() {
    override fun toString(): String = "ConsentDataAction(data=$data)"
}
