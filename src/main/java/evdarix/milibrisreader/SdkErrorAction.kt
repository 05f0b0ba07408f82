package evdarix.milibrisreader

/**
 * The consent page's JS reported an SDK error.
 */
object SdkErrorAction : ConsentAction() {
    override fun toString(): String = "SdkErrorAction"
}
