/*
 * Sudoku group of packages read from JSON under one-letter keys; only wasShownInfo is mutable and
 * defaults to false.
 */
package fr.fentefen.lefigarov3.data.model.sudoku

import com.google.gson.annotations.SerializedName

class Group(
        @SerializedName("i") val id: String?,
        @SerializedName("p") val packages: List<fr.fentefen.lefigarov3.data.model.sudoku.Package>,
        @SerializedName("s") var wasShownInfo: Boolean = false
)
