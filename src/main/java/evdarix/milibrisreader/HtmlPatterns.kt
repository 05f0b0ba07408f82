package evdarix.milibrisreader

/**
 * Patterns that tell a complete HTML document from a fragment of markup.
 */
object HtmlPatterns {
    /** A whole document: an optional doctype, then everything inside one html element. */
    @JvmField
    val DOCUMENT = Regex("\\s*(<!DOCTYPE[^>]*>\\s*)?<html[\\s>].*</html>\\s*", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
}
