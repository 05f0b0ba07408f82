package evdarix.milibrisreader

/**
 * Told when the consent modal sheet is dismissed.
 */
fun interface OnDismissListener {
    fun onDismiss()
}
