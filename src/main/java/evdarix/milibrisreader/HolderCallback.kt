package evdarix.milibrisreader

/**
 * Finds a view of an article row when first needed. Kind 8: the text view of a plain text row,
 * which is the row's root view.
 */
class HolderCallback(val holder: ArticleViewHolder, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = holder.containerView
}
