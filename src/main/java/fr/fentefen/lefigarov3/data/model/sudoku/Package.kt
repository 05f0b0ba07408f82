/*
 * Sudoku package read from one-letter JSON keys; solved is the only mutable field and starts at 0.
 */
package fr.fentefen.lefigarov3.data.model.sudoku

import com.google.gson.annotations.SerializedName

class Package(
    @SerializedName("i") val id: String?,
    @SerializedName("r") val isRestricted: Boolean,
    @SerializedName("n") val number: Int,
    @SerializedName("s") var solved: Int = 0
)
