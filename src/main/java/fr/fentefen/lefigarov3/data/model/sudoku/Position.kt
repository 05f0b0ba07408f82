package fr.fentefen.lefigarov3.data.model.sudoku

/**
 * A cell of the sudoku grid: column [x] and row [y], 0 to 8. Equal when both match.
 */
data class Position(val x: Int, val y: Int)
