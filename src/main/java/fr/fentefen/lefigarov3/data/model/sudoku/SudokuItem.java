/*
 * One sudoku cell. Its number is kept as a string and can change, while the initial flag is fixed
 * when the cell is created. Gson maps these two fields from the keys "i" and "n". The mode is a
 * plain int, and the edit list starts empty.
 */
package fr.fentefen.lefigarov3.data.model.sudoku;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class SudokuItem {

    @SerializedName("i")
    private final boolean isInitial;

    @SerializedName("n")
    private String number;

    @Expose
    private int mode;

    private final ArrayList<Integer> edit;

    public SudokuItem(String number, boolean isInitial) {
        this.number = number;
        this.isInitial = isInitial;
        this.edit = new ArrayList<>();
    }

    public final ArrayList<Integer> getEdit() {
        // Returns the live list rather than a copy, so callers change the cell's edit values in
        // place.
        return this.edit;
    }

    public final int getMode() {
        return this.mode;
    }

    public final String getNumber() {
        return this.number;
    }

    public final boolean isInitial() {
        return this.isInitial;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setNumber(String number) {
        this.number = number;
    }
}
