package evdarix.milibrisreader

/**
 * Saving the consent failed, with the cause.
 */
class SaveErrorAction(val exception: Throwable?) : ConsentAction() {
    override fun toString(): String = "SaveErrorAction(exception=$exception)"
}
