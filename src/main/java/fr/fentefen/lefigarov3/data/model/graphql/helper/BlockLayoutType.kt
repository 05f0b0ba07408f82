package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.HPItemType

/**
 * Layouts the ranking gives a block of elements, by their API value; DEFAULT for none or an
 * unknown one.
 */
// Caps per layout are not given: only the triptych's 3 follows from its name.
enum class BlockLayoutType(val type: String, val hpItemType: HPItemType = HPItemType.UNDEFINED, val maxElements: Int = Int.MAX_VALUE) {
    DEFAULT(""),
    ENSEMBLE("ENSEMBLE"),
    ESSENTIEL("ESSENTIEL"),
    GALLERY("GALLERY", HPItemType.GALLERY),
    LIST("LIST"),
    PALETTE("PALETTE"),
    PELLICULE("PELLICULE"),
    STORY("STORY"),
    TIMELINE("TIMELINE"),
    TRYPTIQUE("TRYPTIQUE", HPItemType.TRYPTIQUE, 3),
    ZOOM("ZOOM", HPItemType.ZOOM)
}
