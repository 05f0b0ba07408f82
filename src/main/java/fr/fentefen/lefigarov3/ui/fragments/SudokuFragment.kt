/*
 * Runs one sudoku puzzle on screen. It draws a 9x9 grid of cell views, loads the puzzle from a
 * saved game in shared preferences or else from an 81-character asset file, and lets the player
 * place digits or pencil notes in cells that are not given. Every method indexes two parallel
 * row-major lists, sudokuItems for the model and sudokuItemsViews for the views, as [row][column],
 * so the grid views must be built in onCreateView before any data is filled in. A cell tap or
 * digit press goes through onClick(mY, mX, ...), which clears old highlights, selects the cell
 * and, outside note mode, runs checkConflicts; a placed digit then triggers checkIfGameIsFinished.
 * Play time, mistakes and returns accumulate across onStart and onStop and are saved with the grid
 * on each stop, and a solved puzzle marks its package and offers the next one through
 * lookForNewGame.
 */
package fr.fentefen.lefigarov3.ui.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.reflect.TypeToken

import fr.fentefen.games.R
import fr.fentefen.lefigarov3.CommonsLowerBase
import fr.fentefen.lefigarov3.GamesCommons
import fr.fentefen.lefigarov3.data.model.sudoku.Position
import fr.fentefen.lefigarov3.data.model.sudoku.SudokuItem
import fr.fentefen.lefigarov3.ui.activities.GamesActivity
import fr.fentefen.lefigarov3.ui.dialogs.GamesSudokuFinishDialog
import fr.fentefen.lefigarov3.utils.FontUtils
import fr.fentefen.lefigarov3.utils.FontUtilsBase
import fr.fentefen.lefigarov3.utils.GamesUtils
import fr.fentefen.lefigarov3.utils.UtilsBase

/**
 * Listens for the back, action and digit buttons; grid cells use lambdas that call the private
 * onClick(mY, mX, ...) overload instead.
 */
class SudokuFragment : BaseFragment(), View.OnClickListener {

    /**
     * Text colours read in onCreateView: colorNormal for player digits, colorDefault for given
     * digits, colorWrong for player digits caught in a conflict.
     */
    private var colorNormal: Int = 0
    private var colorDefault: Int = 0
    private var colorWrong: Int = 0

    /**
     * Side of a cell view in pixels, cellSize plus two line thicknesses; set by buildGrid and used
     * to size digits and note slots, so it is zero until the grid exists.
     */
    private var fullCellSize: Int = 0

    /**
     * Identify the current puzzle; they form the asset path and must all match the saved keys for
     * a save to be restored, and lookForNewGame rewrites them when moving on.
     */
    private var difficultyId: String? = null
    private var groupId: String? = null
    private var packageId: String? = null
    /**
     * Index of the puzzle inside its package; lookForNewGame sets it to solved + 1 when it picks a
     * new package.
     */
    private var number: Int = 0

    /**
     * True only while a loaded puzzle is unsolved; when false, saveProgress clears the save
     * instead of writing it.
     */
    private var isGameOnGoing: Boolean = false
    /**
     * lastResumeTime marks the latest onStart, and timeOfPlayTillLastResume holds play time from
     * earlier spans, so total play is now minus lastResumeTime plus the stored sum.
     */
    private var lastResumeTime: Long = 0
    private var timeOfPlayTillLastResume: Long = 0
    /**
     * mistakes counts digit presses that caused a conflict; returns counts digits removed by
     * erase, by overwriting a digit, or by reset.
     */
    private var mistakes: Int = 0
    private var returns: Int = 0
    /**
     * Name of the current difficulty, set by fillHeader; the statistics parameters are only built
     * when it is non-null.
     */
    private var statDifficulty: String? = null

    /**
     * In note mode a digit press toggles a pencil note instead of placing a digit, and conflicts
     * are not checked.
     */
    private var isEditMode: Boolean = false
    /**
     * Coordinates of the selected editable cell, or -1 when none is selected; a given cell never
     * becomes selected.
     */
    private var selectedX = -1
    private var selectedY = -1

    /**
     * Model grid indexed [row][column]. It stays empty until initialFillData succeeds, so the
     * methods that index it assume a loaded puzzle.
     */
    private val sudokuItems = ArrayList<ArrayList<SudokuItem>>()
    /**
     * View grid with the same indexing, filled by buildGrid.
     */
    private val sudokuItemsViews = ArrayList<ArrayList<View>>()

    /**
     * Inflates the nine note slots into a cell only once, using the first slot id as the marker.
     * Each slot gets a third of the cell as its text size and a negative top margin of a 24th.
     * With fullCellSize 114 that is 38 px text and a -4 px margin, by integer division.
     */
    private fun addEditLayoutIfNeeded(view: View) {
        if (view.findViewById<View>(EDIT_NUMBER_IDS[0]) == null) {
            val editView = LayoutInflater.from(activity).inflate(R.layout.view_sudoku_edit_layout, view.findViewById<View>(R.id.sudoku_edit_items_layout) as ViewGroup, true)
            for (m in EDIT_NUMBER_IDS) {
                (editView.findViewById<View>(m) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, fullCellSize.toFloat() / 3)
                (editView.findViewById<View>(m).layoutParams as LinearLayout.LayoutParams).topMargin = -(fullCellSize / 24)
            }
        }
    }

    private fun addLine(gridLayout: ViewGroup, color: Int, horizontal: Boolean, n: Int, thickness: Int, size: Int, cellSize: Int) {
        val line = View(activity)
        // The view is added first so that it has layout params to modify.
        gridLayout.addView(line)
        val delta = n * (cellSize + thickness)
        line.setBackgroundColor(color)
        line.layoutParams.width = if (horizontal) thickness else size
        line.layoutParams.height = if (horizontal) size else thickness
        if (horizontal) (line.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = delta else (line.layoutParams as ViewGroup.MarginLayoutParams).topMargin = delta
    }

    /**
     * Returns true when two positions share a row, a column or a 3x3 box. The box check walks the
     * nine cells of pos1's box, whose top-left corner is pos1's coordinates rounded down to a
     * multiple of 3: for pos1 at x 4, y 7 the box spans x 3..5 and y 6..8. A position counts as
     * correlated with itself, and checkConflicts only compares distinct cells.
     */
    private fun areItemsCorrelated(pos1: Position, pos2: Position): Boolean {
        var result = pos1.x == pos2.x || pos1.y == pos2.y
        if (!result) {
            for (i in 0..2) {
                for (j in 0..2) {
                    if (pos1.y / 3 * 3 + i == pos2.y && pos1.x / 3 * 3 + j == pos2.x) {
                        result = true
                        // Leaves only the inner loop; the outer loop keeps running, but result
                        // stays true.
                        break
                    }
                }
            }
        }
        return result
    }

    /**
     * Lays out lines and cells inside gridLayout by margins. The grid width is the screen width
     * minus two margins, split into nine cells and ten lines, and integer division may leave a few
     * pixels spare. Example: size 1000 and thickness 4 give cellSize (1000 - 40) / 9 = 106,
     * fullCellSize 114 and finalSize 994.
     */
    private fun buildGrid(gridLayout: ViewGroup) {
        val thickness = resources.getDimensionPixelSize(R.dimen.sudoku_line_thick)
        val size = UtilsBase.getScreenWidth(activity) - resources.getDimensionPixelSize(R.dimen.activity_one_and_half_margin) * 2
        val cellSize = (size - thickness * 10) / 9
        fullCellSize = cellSize + thickness * 2
        val finalSize = cellSize * 9 + thickness * 10
        val innerLineColor = UtilsBase.getColor(resources, R.color.sudoku_inner_line)
        val mainLineColor = UtilsBase.getColor(resources, R.color.sudoku_main_line)
        val inflater = LayoutInflater.from(activity)

        // Inner lines go at indices 1, 2, 4, 5, 7 and 8, skipping the box borders drawn next.
        for (i in 1..8) {
            if (i % 3 != 0) {
                addLine(gridLayout, innerLineColor, true, i, thickness, finalSize, cellSize)
                addLine(gridLayout, innerLineColor, false, i, thickness, finalSize, cellSize)
            }
        }

        // Box borders at 0, 3, 6 and 9 are added after the inner lines, so they are drawn over
        // them where the strokes cross.
        for (i in 0..3) {
            addLine(gridLayout, mainLineColor, true, 3 * i, thickness, finalSize, cellSize)
            addLine(gridLayout, mainLineColor, false, 3 * i, thickness, finalSize, cellSize)
        }

        // Cells are added last so they sit above the lines. The list is cleared so that a rebuild
        // never leaves stale rows.
        sudokuItemsViews.clear()
        for (mY in 0..8) {
            val list = ArrayList<View>()
            for (mX in 0..8) {
                val cellView = buildSingleItem(gridLayout, inflater, mY, mX, thickness)
                list.add(cellView)
                // A cell tap selects the cell and, outside note mode, shows its matching digits
                // without counting a mistake.
                cellView.findViewById<View>(R.id.sudoku_single_clickable).setOnClickListener { onClick(mY, mX, true, false) }
                gridLayout.addView(cellView)
            }
            sudokuItemsViews.add(list)
        }
    }

    /**
     * Sizes a cell to fullCellSize and places it (fullCellSize - thickness) per step, which equals
     * cellSize + thickness, the spacing of the lines, so each cell covers its square and both
     * bordering lines. With the numbers above, column 2 starts at 220 px. The digit text takes two
     * thirds of the cell side.
     */
    private fun buildSingleItem(gridLayout: ViewGroup, inflater: LayoutInflater, mY: Int, mX: Int, thickness: Int): View {
        val view = inflater.inflate(R.layout.view_single_sudoku_item, gridLayout, false)
        view.layoutParams.width = fullCellSize
        view.layoutParams.height = fullCellSize
        (view.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = (fullCellSize - thickness) * mX
        (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin = (fullCellSize - thickness) * mY
        (view.findViewById<View>(R.id.sudoku_single_number) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, fullCellSize.toFloat() * 2 / 3)
        return view
    }

    /**
     * Collects every cell holding the same digit as (mY, mX), then marks those that share a row,
     * column or box with another. Position takes the column first and the row second. With no
     * conflict and showSuccess set, all matching cells are highlighted as selected. With a
     * conflict, all matching cells get the error background, conflicting player digits turn
     * colorWrong and, for a user action, one mistake is counted. Example: a player 5 at row 0,
     * column 0 and a given 5 at row 0, column 7 both conflict, but only the player digit is
     * recoloured.
     */
    private fun checkConflicts(mY: Int, mX: Int, showSuccess: Boolean, userAction: Boolean) {
        // An empty cell has nothing to compare.
        if (sudokuItems[mY][mX].number.length > 0) {
            val pairs = ArrayList<Position>()
            for (i in 0..8) {
                for (j in 0..8) {
                    if (sudokuItems[i][j].number == sudokuItems[mY][mX].number) {
                        pairs.add(Position(j, i))
                    }
                }
            }
            val errorPairs = ArrayList<Position>()
            // Each unordered pair is tested once. With a single match the range is empty and no
            // error is found.
            for (i in 0..pairs.size - 2) {
                for (j in i + 1..pairs.size - 1) {
                    if (areItemsCorrelated(pairs[i], pairs[j])) {
                        if (!errorPairs.contains(pairs[i])) {
                            errorPairs.add(pairs[i])
                        }
                        if (!errorPairs.contains(pairs[j])) {
                            errorPairs.add(pairs[j])
                        }
                    }
                }
            }
            if (errorPairs.size == 0) {
                if (showSuccess) {
                    for (pair in pairs) {
                        sudokuItems[pair.y][pair.x].mode = MODE_SELECTED
                        FontUtilsBase.applyFont(sudokuItemsViews[pair.y][pair.x].findViewById<View>(R.id.sudoku_single_number), FONT_SELECTED)
                        // The selected cell keeps the background that onClick gave it.
                        if (selectedX != pair.x || selectedY != pair.y) {
                            sudokuItemsViews[pair.y][pair.x].findViewById<View>(R.id.sudoku_single_highlight).setBackgroundResource(R.drawable.games_sudoku_highlight_selected)
                        }
                    }
                }
            } else {
                for (pair in pairs) {
                    sudokuItems[pair.y][pair.x].mode = MODE_SELECTED
                    FontUtilsBase.applyFont(sudokuItemsViews[pair.y][pair.x].findViewById<View>(R.id.sudoku_single_number), FONT_SELECTED)
                    sudokuItemsViews[pair.y][pair.x].findViewById<View>(R.id.sudoku_single_highlight).setBackgroundResource(R.drawable.games_sudoku_highlight_error)
                }
                for (pair in errorPairs) {
                    // Given digits keep their colour even when they are part of a conflict.
                    if (!sudokuItems[pair.y][pair.x].isInitial) {
                        (sudokuItemsViews[pair.y][pair.x].findViewById<View>(R.id.sudoku_single_number) as TextView).setTextColor(colorWrong)
                    }
                }
                if (userAction) {
                    mistakes++
                }
            }
        }
    }

    /**
     * Runs the full check only once all 81 cells hold a digit, or always when
     * GamesCommons.sSudokuFastSolving is set. Each row, then each column, then each box must
     * contain the digits 1 to 9 exactly once; every found digit is removed from a fresh copy, so a
     * repeated digit fails. A failed check shows a message. Otherwise, and whenever
     * sSudokuFastSolving is set, the puzzle counts as solved.
     */
    private fun checkIfGameIsFinished() {
        var isFinished = true
        for (i in 0..8) {
            for (j in 0..8) {
                if (sudokuItems[i][j].number.length == 0) {
                    isFinished = false
                    // Leaves only the current row; isFinished stays false.
                    break
                }
            }
        }
        if (isFinished || GamesCommons.sSudokuFastSolving) {
            val numbers = ArrayList<String>()
            for (i in 1..9) {
                numbers.add(i.toString())
            }
            var result = true
            for (i in 0..8) {
                val numbersCopy = ArrayList(numbers)
                for (j in 0..8) {
                    if (!numbersCopy.contains(sudokuItems[i][j].number)) {
                        result = false
                    } else {
                        numbersCopy.remove(sudokuItems[i][j].number)
                    }
                }
            }
            // Columns, and after them boxes, are checked only if the previous stage passed.
            if (result) {
                for (j in 0..8) {
                    val numbersCopy = ArrayList(numbers)
                    for (i in 0..8) {
                        if (!numbersCopy.contains(sudokuItems[i][j].number)) {
                            result = false
                        } else {
                            numbersCopy.remove(sudokuItems[i][j].number)
                        }
                    }
                }
            }
            if (result) {
                for (m in 0..2) {
                    for (n in 0..2) {
                        val numbersCopy = ArrayList(numbers)
                        for (i in 0..2) {
                            for (j in 0..2) {
                                if (!numbersCopy.contains(sudokuItems[m * 3 + i][n * 3 + j].number)) {
                                    result = false
                                } else {
                                    numbersCopy.remove(sudokuItems[m * 3 + i][n * 3 + j].number)
                                }
                            }
                        }
                    }
                }
            }
            if (!result && !GamesCommons.sSudokuFastSolving) {
                AlertDialog.Builder(activity).setMessage(getString(R.string.games_sudoku_mistake)).setPositiveButton(R.string.ok, { dialog, which -> dialog.dismiss() }).show().setOnDismissListener {
                    if (activity is GamesActivity) {
                        (activity as GamesActivity).enableImmersiveMode()
                    }
                }
            } else {
                // Increments the solved count of the package matching all three ids and persists
                // the catalogue.
                for (difficulty in GamesCommons.sSudoku) {
                    if (difficulty.id == difficultyId) {
                        for (group in difficulty.groups) {
                            if (group.id == groupId) {
                                for (pack in group.packages) {
                                    if (pack.id == packageId) {
                                        pack.solved += 1
                                        GamesUtils.saveSudoku(activity)
                                    }
                                }
                            }
                        }
                    }
                }
                // With the game over, the next saveProgress call clears the save instead of
                // storing the solved grid.
                isGameOnGoing = false
                if (statDifficulty != null) {
                    val params = HashMap<String, Any?>()
                    params["game_label"] = GamesUtils.getGameLabel(2)
                    params["game_type"] = statDifficulty
                    activity
                }
                // Elapsed time in milliseconds is the current visible span plus the time from
                // earlier spans.
                val won = GamesSudokuFinishDialog.newInstance(System.currentTimeMillis() - lastResumeTime + timeOfPlayTillLastResume, mistakes, returns)
                // The dialog is tied to this fragment with RESULT_REQUEST_CODE; when
                // onActivityResult receives that code with RESULT_RESPONSE_CODE, the next game
                // starts.
                won.setTargetFragment(this, RESULT_REQUEST_CODE)
                won.show(activity!!.supportFragmentManager, "GGamesSudokuFinishDialog")
            }
        }
    }

    /**
     * Overwrites every saved key with null or zero, so getDataFromSave no longer matches a puzzle
     * with non-null ids; commit writes synchronously.
     */
    private fun clearProgress() {
        activity?.getSharedPreferences("fr.fentefen.lefigarov3.game_sudoku", Context.MODE_PRIVATE)?.edit()
                ?.putString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_difficulty_id", null)
                ?.putString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_group_id", null)
                ?.putString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_package_id", null)
                ?.putInt("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_number", 0)
                ?.putInt("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_mistakes", 0)
                ?.putInt("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_returns", 0)
                ?.putLong("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_time", 0)
                ?.putString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_data", null)
                ?.commit()
    }

    /**
     * Sizes the digit and action buttons from the screen width, then builds the grid. The unit is
     * the width minus three double margins and two half paddings, divided by 6.4. Digit buttons
     * are 1.8 units wide, and all buttons are one unit plus a half padding tall. Example:
     * totalWidth 1000 and padding 10 give a unit of 153, height 163, digit width 275 and a text
     * size of 107.1 px.
     */
    private fun createView(view: View) {
        val totalWidth = UtilsBase.getScreenWidth(activity) - resources.getDimensionPixelSize(R.dimen.activity_double_margin) * 3
        val actionsItemSize = ((totalWidth - resources.getDimensionPixelSize(R.dimen.half_items_padding) * 2).toFloat() / 6.4f).toInt()
        val bigHeight = resources.getDimensionPixelSize(R.dimen.half_items_padding) + actionsItemSize
        val bigWidth = (actionsItemSize.toFloat() * 1.8f).toInt()

        for (n in NUMBER_LAYOUT_IDS) {
            view.findViewById<View>(n).layoutParams.width = bigWidth
            view.findViewById<View>(n).layoutParams.height = bigHeight
        }

        for (a in ACTION_LAYOUT_IDS) {
            view.findViewById<View>(a).layoutParams.width = actionsItemSize
            view.findViewById<View>(a).layoutParams.height = bigHeight
        }
        val textSize = actionsItemSize.toFloat() * 0.7f
        for (n in NUMBER_IDS) {
            (view.findViewById<View>(n) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

        buildGrid(view.findViewById<View>(R.id.games_sudoku_ingame) as ViewGroup)
    }

    /**
     * Removes the selected cell's digit if it has one, otherwise its notes; with no selection, or
     * a cell with neither, it does nothing. A removed digit counts one return, and the cell is
     * reselected with showSuccess and userAction false, so no mistake is counted.
     */
    private fun erase() {
        if (selectedY >= 0 && selectedX >= 0) {
            if (sudokuItems[selectedY][selectedX].number.length > 0) {
                (sudokuItemsViews[selectedY][selectedX].findViewById<View>(R.id.sudoku_single_number) as TextView).text = ""
                sudokuItems[selectedY][selectedX].number = ""
                onClick(selectedY, selectedX, false, false)
                returns++
            } else if (!sudokuItems[selectedY][selectedX].edit.isEmpty()) {
                sudokuItems[selectedY][selectedX].edit.clear()
                fillEditNumbers(selectedY, selectedX)
                // Every digit button is enabled again, since note mode disables the ones already
                // noted.
                for (n in NUMBER_LAYOUT_IDS) {
                    view?.findViewById<View>(n)?.setEnabled(true)
                }
            }
        }
    }

    /**
     * Clears all nine note slots, then writes the notes into the slots in list order, not by
     * digit: notes [2, 6] show 3 in the first slot and 7 in the second. Notes store zero-based
     * digit indices. Negative coordinates mean no selection and are ignored. The cell's note
     * layout must already be inflated.
     */
    private fun fillEditNumbers(mY: Int, mX: Int) {
        if (mY >= 0 && mX >= 0) {
            for (n in EDIT_NUMBER_IDS) {
                (sudokuItemsViews[mY][mX].findViewById<View>(n) as TextView).text = ""
            }
            for (i in 0 until sudokuItems[mY][mX].edit.size) {
                (sudokuItemsViews[mY][mX].findViewById<View>(EDIT_NUMBER_IDS[i]) as TextView).text = (sudokuItems[mY][mX].edit[i] + 1).toString()
            }
        }
    }

    /**
     * Shows the difficulty name with the package id and the puzzle number, and records the name in
     * statDifficulty. It does nothing without a view, a difficulty id or a loaded catalogue.
     */
    private fun fillHeader(view: View?) {
        if (view != null) {
            if (!TextUtils.isEmpty(difficultyId) && GamesCommons.sSudoku != null) {
                for (difficulty in GamesCommons.sSudoku) {
                    if (difficulty.id == difficultyId) {
                        statDifficulty = difficulty.name
                        (view.findViewById<View>(R.id.games_difficulty) as TextView).text = difficulty.name + " " + packageId
                        (view.findViewById<View>(R.id.games_game) as TextView).text = getString(R.string.games_sudoku_game_number, number)
                    }
                }
            }
        }
    }

    /**
     * Restores the grid, play time, mistakes and returns only when the saved difficulty, group,
     * package and number all equal the current ones; a save for another puzzle is left in place.
     * If the grid JSON fails to parse, the save is cleared and sudokuItems stays empty, so the
     * caller falls back to the asset file.
     */
    private fun getDataFromSave() {
        val pref = activity?.getSharedPreferences("fr.fentefen.lefigarov3.game_sudoku", Context.MODE_PRIVATE)
        if (pref?.getString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_difficulty_id", null) == difficultyId &&
                pref?.getString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_group_id", null) == groupId &&
                pref?.getString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_package_id", null) == packageId &&
                pref != null && pref.getInt("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_number", 0) == number) {
            if (!TextUtils.isEmpty(pref.getString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_data", null))) {
                sudokuItems.clear()
                try {
                    sudokuItems.addAll(CommonsLowerBase.sGson.fromJson<List<ArrayList<SudokuItem>>>(pref.getString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_data", null), object : TypeToken<ArrayList<ArrayList<SudokuItem>>>() {}.type))
                } catch (e: Exception) {
                    clearProgress()
                }
                timeOfPlayTillLastResume = pref.getLong("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_time", 0)
                mistakes = pref.getInt("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_mistakes", 0)
                returns = pref.getInt("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_returns", 0)
            }
        }
    }

    /**
     * Loads the current puzzle from the saved game first, otherwise from the asset at
     * sudoku/difficulty/group/package/number. The asset is read as 81 row-major characters, where
     * '.' is an empty editable cell and any other character is a given digit; row 2, column 4 is
     * character 2 * 9 + 4 = 22. An empty file leaves the grid empty and the game not started.
     * buildGrid must have run first, since initialFillViews indexes the cell views.
     */
    private fun initialFillData() {
        sudokuItems.clear()
        getDataFromSave()
        if (sudokuItems.isEmpty()) {
            val sudokuRaw: String = UtilsBase.loadFileFromAssets(activity, "sudoku/$difficultyId/$groupId/$packageId/$number")
            if (sudokuRaw.isNotEmpty()) {
                for (i in 0..8) {
                    val row = ArrayList<SudokuItem>()
                    for (j in 0..8) {
                        val currentChar = sudokuRaw[i * 9 + j]
                        row.add(if (currentChar == '.') SudokuItem("", false) else SudokuItem(currentChar.toString(), true))
                    }
                    sudokuItems.add(row)
                }
            }
        }
        // isGameOnGoing is set only for a loaded grid, and saveProgress relies on that.
        if (!sudokuItems.isEmpty()) {
            initialFillViews()
            isGameOnGoing = true
        }
    }

    /**
     * Pushes the whole model into the existing cell views: digit text, given or player colour, and
     * notes. Cells without notes but with an inflated note layout have their slots blanked, so
     * after reset no notes from the previous grid remain.
     */
    private fun initialFillViews() {
        for (i in 0..8) {
            for (j in 0..8) {
                (sudokuItemsViews[i][j].findViewById<View>(R.id.sudoku_single_number) as TextView).text = sudokuItems[i][j].number
                (sudokuItemsViews[i][j].findViewById<View>(R.id.sudoku_single_number) as TextView).setTextColor(if (sudokuItems[i][j].isInitial) colorDefault else colorNormal)
                if (!sudokuItems[i][j].edit.isEmpty()) {
                    addEditLayoutIfNeeded(sudokuItemsViews[i][j])
                    fillEditNumbers(i, j)
                } else if (sudokuItemsViews[i][j].findViewById<View>(EDIT_NUMBER_IDS[0]) != null) {
                    for (n in EDIT_NUMBER_IDS) {
                        (sudokuItemsViews[i][j].findViewById<View>(n) as TextView).text = ""
                    }
                }
            }
        }
    }

    // Next game in the current package, then the current group, then the current difficulty, then anywhere.
    private fun lookForNewGame(): Boolean {
        var found = false

        // Stage one looks only at the current package. If it has unsolved puzzles, the number
        // advances by one without any restriction check, and finding the package ends the stage
        // either way.
        currentPackage@ for (difficulty in GamesCommons.sSudoku) {
            if (difficulty.id == difficultyId) {
                for (group in difficulty.groups) {
                    if (group.id == groupId) {
                        for (pack in group.packages) {
                            if (pack.id == packageId) {
                                if (pack.solved < pack.number) {
                                    number += 1
                                    found = true
                                }
                                break@currentPackage
                            }
                        }
                    }
                }
            }
        }
        // Later stages take the first package with solved < number that is unrestricted or open
        // through premium, and start at puzzle solved + 1; a package with 3 of 10 solved gives
        // number 4.
        if (!found) {
            currentGroup@ for (difficulty in GamesCommons.sSudoku) {
                if (difficulty.id == difficultyId) {
                    for (group in difficulty.groups) {
                        if (group.id == groupId) {
                            for (pack in group.packages) {
                                if (pack.solved < pack.number) {
                                    if (UtilsBase.isPremium() || !pack.isRestricted) {
                                        packageId = pack.id
                                        number = pack.solved + 1
                                        found = true
                                        break@currentGroup
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (!found) {
            currentDifficulty@ for (difficulty in GamesCommons.sSudoku) {
                if (difficulty.id == difficultyId) {
                    for (group in difficulty.groups) {
                        for (pack in group.packages) {
                            if (pack.solved < pack.number) {
                                if (UtilsBase.isPremium() || !pack.isRestricted) {
                                    groupId = group.id
                                    packageId = pack.id
                                    number = pack.solved + 1
                                    found = true
                                    break@currentDifficulty
                                }
                            }
                        }
                    }
                }
            }
        }
        // Last resort across every difficulty. The ids change only when a puzzle is found, so a
        // false result leaves them as they were.
        if (!found) {
            for (difficulty in GamesCommons.sSudoku) {
                for (group in difficulty.groups) {
                    for (pack in group.packages) {
                        if (pack.solved < pack.number) {
                            if (UtilsBase.isPremium() || !pack.isRestricted) {
                                difficultyId = difficulty.id
                                groupId = group.id
                                packageId = pack.id
                                number = pack.solved + 1
                                found = true
                                return found
                            }
                        }
                    }
                }
            }
        }
        return found
    }

    /**
     * With selected true, marks the background of every cell in the row, column and box of (mY,
     * mX), skipping negative coordinates. With false it clears all 81 cells and ignores the
     * coordinates.
     */
    private fun makeSelectionBackground(mY: Int, mX: Int, selected: Boolean) {
        if (selected) {
            if (mX >= 0 && mY >= 0) {
                for (k in 0..8) {
                    sudokuItemsViews[mY][k].findViewById<View>(R.id.sudoku_single_background).isSelected = true
                    sudokuItemsViews[k][mX].findViewById<View>(R.id.sudoku_single_background).isSelected = true
                }
                for (m in 0..2) {
                    for (n in 0..2) {
                        sudokuItemsViews[mY / 3 * 3 + m][mX / 3 * 3 + n].findViewById<View>(R.id.sudoku_single_background).isSelected = true
                    }
                }
            }
        } else {
            for (i in 0..8) {
                for (j in 0..8) {
                    sudokuItemsViews[i][j].findViewById<View>(R.id.sudoku_single_background).isSelected = false
                }
            }
        }
    }

    /**
     * Central selection step: clears the previous selection and highlights, selects the cell if it
     * is editable, marks its row, column and box and, outside note mode, checks conflicts for its
     * digit. A given cell clears the selection but still shows its lines and matches. unHighlight
     * becomes showSuccess and isNumber becomes userAction in checkConflicts, so only a digit press
     * can count a mistake.
     */
    private fun onClick(mY: Int, mX: Int, unHighlight: Boolean, isNumber: Boolean) {
        makeSelectionBackground(-1, -1, false)
        removeHighlight()
        if (!sudokuItems[mY][mX].isInitial) {
            selectedX = mX
            selectedY = mY
            FontUtilsBase.applyFont(sudokuItemsViews[mY][mX].findViewById<View>(R.id.sudoku_single_number), FONT_SELECTED)
            // The highlight drawable depends on the mode; switchModes reruns this method to swap
            // it.
            sudokuItemsViews[mY][mX].findViewById<View>(R.id.sudoku_single_highlight).setBackgroundResource(if (isEditMode) R.drawable.games_sudoku_highlight_edit else R.drawable.games_sudoku_highlight_current)
            sudokuItems[mY][mX].mode = MODE_SELECTED
            if (isEditMode) {
                addEditLayoutIfNeeded(sudokuItemsViews[mY][mX])
                // Digit button i is disabled while the cell's notes contain index i.
                for (i in 0 until NUMBER_LAYOUT_IDS.size) {
                    view?.findViewById<View>(NUMBER_LAYOUT_IDS[i])?.isEnabled = !sudokuItems[mY][mX].edit.contains(i)
                }
            }
        } else {
            selectedX = -1
            selectedY = -1
        }
        makeSelectionBackground(mY, mX, true)
        if (!isEditMode) {
            checkConflicts(mY, mX, unHighlight, isNumber)
        }
    }

    /**
     * Resets only cells in MODE_SELECTED: normal mode, normal font, transparent highlight and, for
     * player digits, colorNormal, which also removes any colorWrong. Given digits keep
     * colorDefault.
     */
    private fun removeHighlight() {
        for (i in 0..8) {
            for (j in 0..8) {
                if (sudokuItems[i][j].mode == MODE_SELECTED) {
                    sudokuItems[i][j].mode = MODE_NORMAL
                    FontUtilsBase.applyFont(sudokuItemsViews[i][j].findViewById<View>(R.id.sudoku_single_number), FONT_NORMAL)
                    sudokuItemsViews[i][j].findViewById<View>(R.id.sudoku_single_highlight).setBackgroundResource(R.drawable.games_sudoku_highlight_transparent)
                    if (!sudokuItems[i][j].isInitial) {
                        (sudokuItemsViews[i][j].findViewById<View>(R.id.sudoku_single_number) as TextView).setTextColor(colorNormal)
                    }
                }
            }
        }
    }

    /**
     * Restarts the current puzzle from its asset. Every player digit on the board counts as a
     * return, the save is cleared so initialFillData cannot restore it, and note mode is left.
     * Play time and mistakes are not reset here.
     */
    private fun reset() {
        makeSelectionBackground(-1, -1, false)
        removeHighlight()
        selectedX = -1
        selectedY = -1
        for (i in 0..8) {
            for (j in 0..8) {
                if (sudokuItems[i][j].number.length > 0 && !sudokuItems[i][j].isInitial) {
                    returns++
                }
            }
        }
        clearProgress()
        initialFillData()
        if (isEditMode) {
            switchModes()
        }
    }

    /**
     * While a game is running, writes the ids, counters, accumulated play time and the full grid
     * as JSON, notes and modes included; otherwise clears the save. onStop adds the latest span
     * before calling this, so the stored time is current.
     */
    private fun saveProgress() {
        if (isGameOnGoing && !sudokuItems.isEmpty()) {
            activity?.getSharedPreferences("fr.fentefen.lefigarov3.game_sudoku", Context.MODE_PRIVATE)?.edit()
                    ?.putString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_difficulty_id", difficultyId)
                    ?.putString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_group_id", groupId)
                    ?.putString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_package_id", packageId)
                    ?.putInt("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_number", number)
                    ?.putInt("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_mistakes", mistakes)
                    ?.putInt("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_returns", returns)
                    ?.putLong("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_time", timeOfPlayTillLastResume)
                    ?.putString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_data", CommonsLowerBase.sGson.toJson(sudokuItems))
                    ?.commit()
        } else {
            clearProgress()
        }
    }

    private fun sendStat() {
        if (statDifficulty != null) {
            val params = HashMap<String, Any?>()
            params["game_label"] = GamesUtils.getGameLabel(2)
            params["game_type"] = statDifficulty
            activity
        }
    }

    /**
     * Moves to the next puzzle found by lookForNewGame: timers and mistakes restart, the header
     * shows the new ids and reset loads the new grid. When nothing is left, a message is shown and
     * the screen is left once the message closes.
     */
    private fun startNewGame() {
        if (lookForNewGame()) {
            lastResumeTime = System.currentTimeMillis()
            timeOfPlayTillLastResume = 0
            mistakes = 0
            fillHeader(view)
            reset()
            // Zeroed after reset, which counts the finished grid's digits as returns.
            returns = 0
            if (statDifficulty != null) {
                val params = HashMap<String, Any?>()
                params["game_label"] = GamesUtils.getGameLabel(2)
                params["game_type"] = statDifficulty
                params["source"] = "playAgain"
                activity
            }
        } else {
            AlertDialog.Builder(activity).setMessage(getString(R.string.games_sudoku_all_games_played)).setPositiveButton(R.string.ok, { dialog, which -> dialog.dismiss() }).show().setOnDismissListener {
                if (activity is GamesActivity) {
                    (activity as GamesActivity).enableImmersiveMode()
                }
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Toggles note mode, marks the mode button and the digit buttons as selected to match, and
     * re-enables every digit. Reselecting the current cell reapplies the mode's highlight and, in
     * note mode, disables the digits already noted.
     */
    private fun switchModes() {
        isEditMode = !isEditMode
        view?.findViewById<View>(R.id.sudoku_edit_layout)?.isSelected = isEditMode
        for (n in NUMBER_LAYOUT_IDS) {
            view?.findViewById<View>(n)?.isSelected = isEditMode
            view?.findViewById<View>(n)?.isEnabled = true
        }
        if (selectedX >= 0 && selectedY >= 0) {
            onClick(selectedY, selectedX, true, false)
        }
    }

    /**
     * Only the finish dialog's response code starts the next puzzle; other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RESULT_REQUEST_CODE && resultCode == RESULT_RESPONSE_CODE) {
            startNewGame()
        }
    }

    /**
     * Routes the back and action buttons; otherwise finds which digit button was pressed, where
     * index i stands for digit i + 1. Nothing happens without a selected cell.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.games_back -> activity?.onBackPressed()
            R.id.sudoku_erase -> erase()
            R.id.sudoku_edit -> switchModes()
            R.id.sudoku_refresh -> reset()
            else -> for (i in NUMBER_IDS.indices) {
                if (NUMBER_IDS[i] == v?.id) {
                    if (selectedX < 0 || selectedY < 0) {
                    } else {
                        // A digit already in the cell is erased first, counting a return, even
                        // when a note is being added.
                        if (sudokuItems[selectedY][selectedX].number.length > 0) {
                            erase()
                        }
                        if (isEditMode) {
                            // Toggles the note: an index already noted is removed and its button
                            // enabled, a new one is added and its button disabled.
                            if (sudokuItems[selectedY][selectedX].edit.contains(i)) {
                                sudokuItems[selectedY][selectedX].edit.remove(i)
                                view?.findViewById<View>(NUMBER_LAYOUT_IDS[i])?.isEnabled = true
                            } else {
                                sudokuItems[selectedY][selectedX].edit.add(i)
                                view?.findViewById<View>(NUMBER_LAYOUT_IDS[i])?.isEnabled = false
                            }
                            // Kept sorted so the slots show notes in ascending order.
                            sudokuItems[selectedY][selectedX].edit.sort()
                            fillEditNumbers(selectedY, selectedX)
                        } else {
                            // Placing a digit drops the cell's notes.
                            if (!sudokuItems[selectedY][selectedX].edit.isEmpty()) {
                                for (n in EDIT_NUMBER_IDS) {
                                    (sudokuItemsViews[selectedY][selectedX].findViewById<View>(n) as TextView).text = ""
                                }
                                sudokuItems[selectedY][selectedX].edit.clear()
                            }
                            sudokuItems[selectedY][selectedX].number = (i + 1).toString()
                            (sudokuItemsViews[selectedY][selectedX].findViewById<View>(R.id.sudoku_single_number) as TextView).text = (i + 1).toString()
                            // isNumber true makes a conflict count as a mistake, and the finish
                            // check follows.
                            onClick(selectedY, selectedX, false, true)
                            checkIfGameIsFinished()
                        }
                    }
                    // Stops after the matching button.
                    return
                }
            }
        }
    }

    /**
     * Order matters here: colours are read before any cell is coloured, createView builds the cell
     * views and sets fullCellSize, and only then does initialFillData fill them from the save or
     * the asset.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sudoku, container, false)
        colorNormal = UtilsBase.getColor(resources, R.color.sudoku_normal_text)
        colorDefault = UtilsBase.getColor(resources, R.color.sudoku_default_text)
        colorWrong = UtilsBase.getColor(resources, R.color.sudoku_wrong_text)
        view.findViewById<View>(R.id.games_back).setOnClickListener(this)
        for (n in ACTION_IDS) {
            view.findViewById<View>(n).setOnClickListener(this)
        }
        for (n in NUMBER_IDS) {
            view.findViewById<View>(n).setOnClickListener(this)
        }
        fillHeader(view)
        createView(view)
        initialFillData()
        return view
    }

    /**
     * Starts a new visible span, which onStop adds to timeOfPlayTillLastResume. Example: a start
     * at 1000 ms and a stop at 61000 ms add 60000 ms.
     */
    override fun onStart() {
        super.onStart()
        lastResumeTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        timeOfPlayTillLastResume += System.currentTimeMillis() - lastResumeTime
        saveProgress()
    }

    /**
     * Arguments and saved state share the keys used by newInstance and saveState.
     */
    override fun populateArguments(args: Bundle?) {
        restoreState(args)
    }

    override fun restoreState(bundle: Bundle?) {
        difficultyId = bundle?.getString("difficulty_id")
        groupId = bundle?.getString("group_id")
        packageId = bundle?.getString("package_id")
        // A missing number reads as 0, and with a null bundle all ids become null.
        number = bundle?.getInt("number") ?: 0
    }

    override fun saveState(outState: Bundle?) {
        outState?.putString("difficulty_id", difficultyId)
        outState?.putString("group_id", groupId)
        outState?.putString("package_id", packageId)
        outState?.putInt("number", number)
    }

    companion object {
        /**
         * Note slots in display order; fillEditNumbers fills them from the first slot on.
         */
        val EDIT_NUMBER_IDS = arrayOf<Int>(R.id.sudoku_edit_number_1, R.id.sudoku_edit_number_2, R.id.sudoku_edit_number_3, R.id.sudoku_edit_number_4, R.id.sudoku_edit_number_5, R.id.sudoku_edit_number_6, R.id.sudoku_edit_number_7, R.id.sudoku_edit_number_8, R.id.sudoku_edit_number_9)
        /**
         * Digit buttons, where index i stands for digit i + 1; the container at the same index in
         * NUMBER_LAYOUT_IDS holds the enabled and selected state.
         */
        val NUMBER_IDS = arrayOf<Int>(R.id.sudoku_number_1, R.id.sudoku_number_2, R.id.sudoku_number_3, R.id.sudoku_number_4, R.id.sudoku_number_5, R.id.sudoku_number_6, R.id.sudoku_number_7, R.id.sudoku_number_8, R.id.sudoku_number_9)
        val NUMBER_LAYOUT_IDS = arrayOf<Int>(R.id.sudoku_number_1_layout, R.id.sudoku_number_2_layout, R.id.sudoku_number_3_layout, R.id.sudoku_number_4_layout, R.id.sudoku_number_5_layout, R.id.sudoku_number_6_layout, R.id.sudoku_number_7_layout, R.id.sudoku_number_8_layout, R.id.sudoku_number_9_layout)
        /**
         * Action buttons and their containers, listed in the same order.
         */
        val ACTION_IDS = arrayOf<Int>(R.id.sudoku_edit, R.id.sudoku_refresh, R.id.sudoku_erase)
        val ACTION_LAYOUT_IDS = arrayOf<Int>(R.id.sudoku_edit_layout, R.id.sudoku_refresh_layout, R.id.sudoku_erase_layout)

        /**
         * Request code given to the finish dialog, and the result code that starts the next
         * puzzle.
         */
        const val RESULT_REQUEST_CODE = 1984
        const val RESULT_RESPONSE_CODE = 1985

        /**
         * Values of SudokuItem.mode; removeHighlight turns MODE_SELECTED cells back to
         * MODE_NORMAL.
         */
        const val MODE_NORMAL = 0
        const val MODE_SELECTED = 1

        /**
         * Both names hold the same font, so selecting a cell changes its highlight and colour but
         * applies the same typeface.
         */
        val FONT_NORMAL = FontUtils.FONT_SOURCE_SANS_PRO_REGULAR
        val FONT_SELECTED = FONT_NORMAL

        /**
         * Builds the fragment with the puzzle ids stored in its arguments under the keys that
         * restoreState reads.
         */
        fun newInstance(difficultyId: String?, groupId: String?, packageId: String?, number: Int): SudokuFragment {
            val fragment = SudokuFragment()
            val args = Bundle()
            args.putString("difficulty_id", difficultyId)
            args.putString("group_id", groupId)
            args.putString("package_id", packageId)
            args.putInt("number", number)
            fragment.arguments = args
            return fragment
        }
    }
}
