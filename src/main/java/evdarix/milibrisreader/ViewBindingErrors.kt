package evdarix.milibrisreader

/** Errors raised while binding the views of an inflated layout. */
object ViewBindingErrors {
    /** A view the layout must hold is missing; [message] names its id. */
    @JvmStatic
    fun missingRequiredView(message: String): Nothing = throw NullPointerException(message)
}
