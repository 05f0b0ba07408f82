/*
 * Holds one crossword: its Meta plus separate lists of horizontal and vertical questions.
 */
package fr.fentefen.lefigarov3.data.model.crossword

class Crossword(
    val meta: Meta,
    val horizontal: List<Question>,
    val vertical: List<Question>
)
