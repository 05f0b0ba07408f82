package evdarix.milibrisreader

/**
 * The consent page failed to initialise, with the cause.
 */
class InitErrorAction(val exception: Throwable?) : ConsentAction() {
    override fun toString(): String = "InitErrorAction(exception=$exception)"
}
