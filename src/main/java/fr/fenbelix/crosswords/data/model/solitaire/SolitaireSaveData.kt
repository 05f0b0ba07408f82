/*
 * Stores a solitaire game's card stacks and its two timers so the game can be saved and restored
 * through Gson.
 */
package fr.fenbelix.crosswords.data.model.solitaire

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson reads each field from either its full key or its one-letter alternate, so both key styles
 * load, and Keep stops the shrinker removing or renaming the class.
 */
@Keep
class SolitaireSaveData (
    @SerializedName(value = "mainStack", alternate = ["a"])
    val mainStack: ArrayList<CardState>,
    @SerializedName(value = "visibleStack", alternate = ["b"])
    val visibleStack: ArrayList<CardState>,
    @SerializedName(value = "topStacks", alternate = ["c"])
    val topStacks: ArrayList<ArrayList<CardState>>,
    @SerializedName(value = "bottomStacks", alternate = ["d"])
    val bottomStacks: List<ArrayList<CardState>>,
    @SerializedName(value = "timeOfPlay", alternate = ["e"])
    val timeOfPlay: Long = 0,
    @SerializedName(value = "timeOfSolving", alternate = ["f"])
    val timeOfSolving: Long = 0
)
