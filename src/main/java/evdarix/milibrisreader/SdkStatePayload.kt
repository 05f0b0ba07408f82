package evdarix.milibrisreader

/**
 * The SDK state to load into the consent page: the [script] that receives it and the state [data].
 */
class SdkStatePayload(val script: String, val data: String) {
    override fun toString(): String = "SdkStatePayload(script=$script, data=$data)"
}
