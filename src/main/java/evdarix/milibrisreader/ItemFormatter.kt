package evdarix.milibrisreader

/** Writes one item of a list in a log line; every kind writes the item's own text. */
class ItemFormatter(val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(item: Any?): CharSequence = item.toString()
}
