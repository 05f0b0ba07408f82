package fr.fentefen.lefigarov3.data.model.graphql

/**
 * Order of the recipe bookmark categories: the category with the given id first, the others in
 * their order.
 */
class SavedCategoriesComparator(private val selectedId: String?) : Comparator<SavedCategory> {

    override fun compare(first: SavedCategory, second: SavedCategory): Int {
        val firstSelected = first.id == selectedId
        val secondSelected = second.id == selectedId
        return when {
            firstSelected == secondSelected -> 0
            firstSelected -> -1
            else -> 1
        }
    }
}
