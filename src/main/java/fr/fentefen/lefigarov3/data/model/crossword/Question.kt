/*
 * Describes one question: the answer word, its hint text, and x and y grid coordinates.
 */
package fr.fentefen.lefigarov3.data.model.crossword

class Question(
    val word: String,
    val hint: String,
    val x: Int,
    val y: Int
)
