/*
 * Carries a crossword's descriptive data: identifiers, author, two timestamps, a version and the
 * grid's width and height.
 */
package fr.fentefen.lefigarov3.data.model.crossword

class Meta(
    val id: Int,
    val family: Int,
    val author: String,
    val date: Long,
    val modified: Long,
    val iRestricted: Boolean,
    val version: Int,
    val width: Int,
    val height: Int
)
