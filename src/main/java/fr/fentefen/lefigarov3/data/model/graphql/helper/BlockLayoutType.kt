package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * Layouts the ranking gives a block of elements, by their API value; DEFAULT for none or an
 * unknown one.
 */
enum class BlockLayoutType(val type: String) {
    DEFAULT(""),
    ENSEMBLE("ENSEMBLE"),
    ESSENTIEL("ESSENTIEL"),
    GALLERY("GALLERY"),
    LIST("LIST"),
    PALETTE("PALETTE"),
    PELLICULE("PELLICULE"),
    STORY("STORY"),
    TIMELINE("TIMELINE"),
    TRYPTIQUE("TRYPTIQUE"),
    ZOOM("ZOOM")
}
