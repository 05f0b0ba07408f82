/*
 * Shows one crossword, loaded from a JSON asset, as a grid of letter cells that the player fills
 * with a virtual keyboard. onCreateView parses the puzzle, writes every horizontal and vertical
 * answer into lettersTable and builds one TextView per cell into viewsTable; cells that no answer
 * covers are painted black and disabled. All navigation ends in makeSelection, which clears the
 * highlights, picks the word through the cell in the current direction (switching direction if
 * there is none) and records positionX, positionY and currentQuestion. Each key press writes into
 * the selected cell. The cursor then moves along the word or on to the next unfinished word, or,
 * once every open cell has a letter, the grid is compared with the answers and a win or lose
 * dialog appears. Answer coordinates are 1-based while both tables are 0-based, which is why minus
 * one recurs throughout.
 */
package fr.fentefen.lefigarov3.ui.fragments

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import fr.fentefen.games.R
import fr.fentefen.lefigarov3.GamesCommons
import fr.fentefen.lefigarov3.data.model.crossword.Crossword
import fr.fentefen.lefigarov3.data.model.crossword.Question
import fr.fentefen.lefigarov3.ui.views.VirtualKeyboard
import fr.fentefen.lefigarov3.utils.GamesUtils

/**
 * Serves as the click listener for the arrows and the hint bar, and as the keyboard's key
 * listener; grid cells get their own lambdas.
 */
class SingleCrosswordFragment : BaseFragment(), View.OnClickListener, VirtualKeyboard.KeyListener {
    
    /**
     * Current reading direction. makeSelection flips it when the chosen cell has no word that way,
     * and moveToNextQuestion flips it when wrapping between the two answer lists.
     */
    private var isHorizontal = true
    /**
     * Column of the selected cell, 0-based, and the first index into both tables; it starts at the
     * top-left cell.
     */
    private var positionX: Int = 0
    /**
     * Row of the selected cell, 0-based, and the second index into both tables.
     */
    private var positionY: Int = 0
    
    /**
     * Asset file name under crosswords/, written back into saved state so the same puzzle is
     * reloaded.
     */
    private var path: String? = null
    
    private var crossword: Crossword? = null
    /**
     * Word that holds the selection; its hint is displayed, and forward and backward letter moves
     * are bounded by its span.
     */
    private var currentQuestion: Question? = null
    // Both tables are indexed [column][row]
    private var lettersTable: Array<CharArray?>? = null
    /**
     * Holds the letter TextViews; the highlight colours and the selection tag go on each one's
     * parent, the inflated cell.
     */
    private var viewsTable: Array<Array<TextView?>?>? = null
    
    /**
     * Delegates to restoreState, so the path is read from whichever bundle is passed in, under
     * EXTRA_CROSSWORD_PATH.
     */
    override fun populateArguments(savedInstanceState: Bundle?) {
        restoreState(savedInstanceState)
    }
    
    override fun restoreState(savedInstanceState: Bundle?) {
        // A null bundle sets path to null.
        path = savedInstanceState?.getString(EXTRA_CROSSWORD_PATH)
    }
    
    override fun saveState(outState: Bundle?) {
        if (outState != null) {
            outState.putString(EXTRA_CROSSWORD_PATH, path)
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_single_crossword, container, false)
        
        // When this returns null, no grid is built and the bare layout is returned.
        val jsonStringUri = GamesUtils.loadFileFromAssets(activity!!, "crosswords/$path")
        
        if (jsonStringUri != null) {
            @Suppress("UNUSED_VALUE")
            crossword = GamesCommons.sGson.fromJson<Crossword>(jsonStringUri, Crossword::class.java)
            
            val width = crossword?.meta?.width
            val height = crossword?.meta?.height
            
            val screenWidth = GamesUtils.getScreenWidth(activity)
            
            // The grid is built only with a positive screen width and positive dimensions;
            // otherwise viewsTable stays null and requestFocus does nothing.
            if (screenWidth > 0 && width != null && width > 0 && height != null && height > 0) {
                
                if (crossword != null && crossword!!.horizontal != null && crossword!!.vertical != null) {
                    
                    // Cell side in pixels: the screen width minus two half-line widths, split over
                    // the columns. For example, 1080 px with a 4 px half line and 10 columns gives
                    // (1080 - 8) / 10 = 107 px, since integer division drops the remainder.
                    val letterSize = (screenWidth -
                            resources.getDimensionPixelSize(R.dimen.crosswords_half_line_width) * 2) / width
                    
                    lettersTable = Array(width) { CharArray(height) }
                    viewsTable = Array(width) { arrayOfNulls<TextView>(height) }
                    
                    // A horizontal answer fills consecutive columns of row y - 1, starting at
                    // column x - 1; a word at x = 3, y = 2 with length 4 fills columns 2 to 5 of
                    // row 1.
                    for (question in crossword!!.horizontal!!) {
                        for (i in 0 until question.word!!.length) {
                            lettersTable!![question.x!! + i - 1]!![question.y!! - 1] = question.word!![i]
                        }
                    }
                    
                    // A vertical answer fills consecutive rows of column x - 1; these writes come
                    // after the horizontal ones, so a vertical letter overwrites a horizontal one
                    // where two words cross.
                    for (question in crossword!!.vertical!!) {
                        for (i in 0 until question.word!!.length) {
                            lettersTable!![question.x!! - 1]!![question.y!! + i - 1] = question.word!![i]
                        }
                    }
                    
                    // Each row becomes a horizontal LinearLayout appended to crossword_main_layout
                    // in order, with one cell per column.
                    for (j in 0 until height) {
                        val horizontalLayout = LinearLayout(activity)
                        horizontalLayout.layoutParams =
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        
                        for (i in 0 until width) {
                            
                            val singleView = inflater.inflate(R.layout.view_crossword_single_letter, null)
                            
                            val parameters = LinearLayout.LayoutParams(letterSize, letterSize)
                            singleView.layoutParams = parameters
                            
                            // The letter text is half the cell side, given in raw pixels so that
                            // it follows letterSize.
                            singleView.findViewById<TextView>(R.id.crossword_letter).setTextSize(TypedValue.COMPLEX_UNIT_PX, (letterSize / 2).toFloat())
                            
                            // Black cells are disabled, and disableAllCells, isFullyFilled and the
                            // win check all skip cells by that flag.
                            if (lettersTable!![i]!![j] == EMPTY_CHAR) {
                                singleView.setBackgroundColor(0xFF000000.toInt())
                                singleView.findViewById<View>(R.id.crossword_letter).isEnabled = false
                            } else {
                                singleView.findViewById<TextView>(R.id.crossword_letter).setOnClickListener {
                                    // A second tap on the cell that is already selected flips
                                    // direction; makeSelection sets the tag and disableAllCells
                                    // clears it.
                                    if (SELECTED_TAG == singleView.tag) {
                                        isHorizontal = !isHorizontal
                                    }
                                    // j is the row and i the column, matching makeSelection(row,
                                    // col).
                                    makeSelection(singleView, j, i)
                                }
                            }
                            
                            viewsTable!![i]!![j] = singleView.findViewById(R.id.crossword_letter)
                            horizontalLayout.addView(singleView)
                        }
                        
                        rootView.findViewById<ViewGroup>(R.id.crossword_main_layout).addView(horizontalLayout)
                    }
                    
                    // These listeners are attached only when the grid exists, so the arrows and
                    // keyboard have no handlers otherwise.
                    rootView.findViewById<View>(R.id.crossword_arrow_right).setOnClickListener(this)
                    rootView.findViewById<View>(R.id.crossword_arrow_left).setOnClickListener(this)
                    rootView.findViewById<View>(R.id.crossword_hint_layout_clickable).setOnClickListener(this)
                    rootView.findViewById<VirtualKeyboard>(R.id.crossword_virtual_keyboard).setListener(this)
                }
            }
        }
        
        return rootView
    }
    
    /**
     * crosswordView is the cell container, not the TextView; it is painted in the selection colour
     * after the word's line colour, so the chosen cell stands out within its word.
     */
    internal fun makeSelection(crosswordView: View, row: Int, col: Int) {
        // Clears the previous word's highlight and the selection tags before the new word is
        // painted.
        disableAllCells()
        if (isHorizontal) {
            if (!lookUpHorizontal(row, col)) {
                isHorizontal = !isHorizontal
                lookUpVertical(row, col)
            }
        } else {
            if (!lookUpVertical(row, col)) {
                isHorizontal = !isHorizontal
                lookUpHorizontal(row, col)
            }
        }
        
        crosswordView.setBackgroundColor(GamesUtils.getColor(resources, R.color.crosswords_selection_color))
        
        positionX = col
        positionY = row
        crosswordView.tag = SELECTED_TAG
    }
    
    /**
     * Takes the first horizontal answer on this row whose column span contains col; x = 3 with
     * length 4 spans columns 2 to 5. It paints each cell of that answer in the line colour, makes
     * it current and shows its hint. It returns false when no answer matches or the fragment has
     * no view, so the caller can try the other direction.
     */
    private fun lookUpHorizontal(row: Int, col: Int): Boolean {
        var isFound = false
        
        var questionToFocus: Question? = null
        for (question in crossword!!.horizontal!!) {
            if (question.y!! - 1 == row &&
                col >= question.x!! - 1 && col < question.x!! - 1 + question.word!!.length
            ) {
                questionToFocus = question
                break
            }
        }
        if (questionToFocus == null) return false
        
        if (view != null) {
            for (i in 0 until questionToFocus.word!!.length) {
                viewsTable!![questionToFocus.x!! + i - 1]!![row]!!.parent.also {
                    it as View
                    it.setBackgroundColor(GamesUtils.getColor(resources, R.color.crosswords_line_color))
                }
                isFound = true
            }
            currentQuestion = questionToFocus
            setQuestion()
        }
        return isFound
    }
    
    /**
     * Mirrors lookUpHorizontal for vertical answers: the answer's column must equal col and row
     * must lie in [y - 1, y - 1 + length).
     */
    private fun lookUpVertical(row: Int, col: Int): Boolean {
        var isFound = false
        
        var questionToFocus: Question? = null
        for (question in crossword!!.vertical!!) {
            if (question.x!! - 1 == col &&
                row >= question.y!! - 1 && row < question.y!! - 1 + question.word!!.length
            ) {
                questionToFocus = question
                break
            }
        }
        if (questionToFocus == null) return false
        
        if (view != null) {
            for (i in 0 until questionToFocus.word!!.length) {
                viewsTable!![col]!![questionToFocus.y!! + i - 1]!!.parent.also {
                    it as View
                    it.setBackgroundColor(GamesUtils.getColor(resources, R.color.crosswords_line_color))
                }
                isFound = true
            }
            currentQuestion = questionToFocus
            setQuestion()
        }
        return isFound
    }
    
    /**
     * Resets the background and tag of every enabled cell; disabled black cells keep their black
     * background.
     */
    private fun disableAllCells() {
        if (view != null) {
            for (indexY in viewsTable!!.indices) {
                for (indexX in viewsTable!![indexY]!!.indices) {
                    if (viewsTable!![indexY]!![indexX]!!.isEnabled) {
                        viewsTable!![indexY]!![indexX]!!.parent.also {
                            it as View
                            it.setBackgroundColor(Color.TRANSPARENT)
                        }
                        viewsTable!![indexY]!![indexX]!!.parent.also {
                            it as View
                            it.tag = null
                        }
                    }
                }
            }
        }
    }
    
    private fun setQuestion() {
        val hintView = view?.findViewById<TextView>(R.id.crossword_hint)
        hintView?.text = currentQuestion?.hint
    }
    
    /**
     * True when every enabled cell holds some text. The break leaves only the inner loop, but done
     * stays false. It also returns true when there is no view.
     */
    private fun isFullyFilled(): Boolean {
        var done = true
        if (view != null) {
            for (indexY in viewsTable!!.indices) {
                for (indexX in viewsTable!![indexY]!!.indices) {
                    if (viewsTable!![indexY]!![indexX]!!.isEnabled &&
                        viewsTable!![indexY]!![indexX]!!.text.toString().isEmpty()
                    ) {
                        done = false
                        break
                    }
                }
            }
        }
        
        return done
    }
    
    /**
     * wasCharacterReplaced tells moveToNextLetter whether the key overwrote an existing letter,
     * which changes how far the cursor moves.
     */
    private fun checkIfAllIsDoneAndMoveToNextLetter(wasCharacterReplaced: Boolean) {
        if (view != null) {
            if (isFullyFilled()) {
                var isFilledCorrectly = true
                // The first character of each open cell is compared with the answer letter using
                // exact Char equality.
                for (indexY in viewsTable!!.indices) {
                    for (indexX in viewsTable!![indexY]!!.indices) {
                        if (viewsTable!![indexY]!![indexX]!!.isEnabled &&
                            viewsTable!![indexY]!![indexX]!!.text[0] != lettersTable!![indexY]!![indexX]
                        ) {
                            isFilledCorrectly = false
                            break
                        }
                    }
                }
    
                // The OK button finishes the activity only on a win; after a loss the dialog just
                // closes and the grid stays editable.
                val message = if (isFilledCorrectly) R.string.crosswords_win else R.string.crosswords_loose
                
                @Suppress("SENSELESS_COMPARISON")
                AlertDialog.Builder(activity!!)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        if (isFilledCorrectly) {
                            activity?.finish()
                        }
                    }.show()
            } else {
                moveToNextLetter(true, wasCharacterReplaced)
            }
        }
    }
    
    /**
     * On a full grid, isFullyFilled() turns off the skipping of completed words, so the arrows
     * move one word at a time instead of looking for an empty cell that does not exist.
     */
    private fun checkIfAllIsFilledAndMoveToNextQuestion(isRight: Boolean, isFromBackspace: Boolean) {
        moveToNextQuestion(isRight, isFromBackspace, isFullyFilled())
    }
    
    /**
     * Backspace on a filled cell only clears it; on an empty cell it steps back one cell and
     * clears that one.
     */
    override fun backPressed() {
        if (viewsTable!![positionX]!![positionY]!!.text.isEmpty()) {
            moveToNextLetter(false, false)
        } else {
            viewsTable!![positionX]!![positionY]!!.text = ""
        }
    }
    
    override fun keyPressed(character: Char) {
        // Captured before the write, since the cell is never empty afterwards.
        val wasCharacterReplaced = viewsTable!![positionX]!![positionY]!!.text.isEmpty().not()
        
        viewsTable!![positionX]!![positionY]!!.text = character.toString()
        checkIfAllIsDoneAndMoveToNextLetter(wasCharacterReplaced)
    }
    
    /**
     * Moves the cursor within currentQuestion. Forward, it steps one cell if the key replaced a
     * letter; otherwise it jumps to the next empty cell of the word. It leaves for the next word
     * when no empty cell remains or the cursor is on the last cell. Backward, it steps one cell
     * back and clears that cell, or hands over to the previous word from the first cell. A value
     * of -1 in curX/curY marks that moveToNextQuestion has already moved the selection.
     */
    private fun moveToNextLetter(isNext: Boolean, wasCharacterReplaced: Boolean) {
        var curX: Int = positionX
        var curY: Int = positionY
        if (isNext) {
            if (isHorizontal) {
                val x = currentQuestion!!.x
                val xLength = x!! + currentQuestion?.word?.length!!
                // x is 1-based, so the last column index of the word is x + length - 2; x = 3 with
                // length 4 ends at column 5.
                if (curX >= xLength - 2) {
                    moveToNextQuestion(isRight = true, isFromBackspace = false, goNextFilledWithoutChecking = false)
                    curX = -1
                    curY = -1
                } else {
                    if (!wasCharacterReplaced) {
                        var isFound = false
                        // Scans from the cell after the cursor up to and including the last cell,
                        // because until excludes x + length - 1.
                        for (movedX in curX + 1 until x + currentQuestion?.word?.length!! - 1) {
                            if (viewsTable!![movedX]!![positionY]!!.text.isEmpty()) {
                                isFound = true
                                curX = movedX
                                break
                            }
                        }
                        if (!isFound) {
                            moveToNextQuestion(isRight = true, isFromBackspace = false, goNextFilledWithoutChecking = false)
                            curX = -1
                            curY = -1
                        }
                    } else {
                        curX++
                    }
                }
            } else {
                val y = currentQuestion!!.y
                val yLength = y!! + currentQuestion?.word?.length!!
                // Same bound as the horizontal case: the last row index of the word is y + length
                // - 2.
                if (curY >= yLength - 2) {
                    moveToNextQuestion(isRight = true, isFromBackspace = false, goNextFilledWithoutChecking = false)
                    curX = -1
                    curY = -1
                } else {
                    if (!wasCharacterReplaced) {
                        var isFound = false
                        for (movedY in curY + 1 until y + currentQuestion?.word?.length!! - 1) {
                            if (viewsTable!![positionX]!![movedY]!!.text.isEmpty()) {
                                isFound = true
                                curY = movedY
                                break
                            }
                        }
                        if (!isFound) {
                            moveToNextQuestion(isRight = true, isFromBackspace = false, goNextFilledWithoutChecking = false)
                            curX = -1
                            curY = -1
                        }
                    } else {
                        curY++
                    }
                }
            }
        } else {
            if (isHorizontal) {
                // x - 1 is the word's first column; from there, backspace moves to the previous
                // word.
                if (curX > currentQuestion?.x!! - 1) {
                    curX--
                } else {
                    moveToNextQuestion(isRight = false, isFromBackspace = true, goNextFilledWithoutChecking = false)
                    curX = -1
                    curY = -1
                }
            } else {
                if (curY > currentQuestion?.y!! - 1) {
                    curY--
                } else {
                    moveToNextQuestion(isRight = false, isFromBackspace = true, goNextFilledWithoutChecking = false)
                    curX = -1
                    curY = -1
                }
            }
        }
        // Skipped when a question move has already placed the selection; otherwise a backward move
        // clears the new cell before selecting it.
        if (curX != -1 && curY != -1) {
            if (!isNext) {
                viewsTable!![curX]!![curY]!!.findViewById<TextView>(R.id.crossword_letter).text = ""
            }
            requestFocus(curX, curY)
        }
    }
    
    /**
     * Steps through the current direction's list to the neighbour of currentQuestion. Past either
     * end, it flips direction and continues from the other list's first word (forward) or last
     * word (backward). With isFromBackspace, it lands on that word's last cell and clears it.
     * Otherwise, unless goNextFilledWithoutChecking is set, it lands on the first empty cell,
     * recursing past words that have none. Since every open cell belongs to an answer, the
     * recursion stops as soon as any open cell is empty.
     */
    private fun moveToNextQuestion(
        isRight: Boolean,
        isFromBackspace: Boolean,
        goNextFilledWithoutChecking: Boolean
    ) {
        if (view == null || crossword?.horizontal == null || crossword?.vertical == null) return
        
        var nextQuestion: Question? = null
        
        if (isHorizontal) {
            for (indexOfQuestion in crossword!!.horizontal!!.indices) {
                // If currentQuestion is not in the list, nextQuestion stays null and the selection
                // does not move.
                if (crossword!!.horizontal!![indexOfQuestion] == currentQuestion) {
                    if (isRight) {
                        if (indexOfQuestion < crossword!!.horizontal!!.size - 1) {
                            nextQuestion = crossword!!.horizontal?.get(indexOfQuestion + 1)
                        } else {
                            isHorizontal = !isHorizontal
                            nextQuestion = crossword!!.vertical?.get(0)
                        }
                    } else {
                        if (indexOfQuestion > 0) {
                            nextQuestion = crossword!!.horizontal?.get(indexOfQuestion - 1)
                        } else {
                            isHorizontal = !isHorizontal
                            nextQuestion = crossword!!.vertical?.get(crossword!!.vertical!!.size - 1)
                        }
                    }
                    break
                }
            }
        } else {
            for (indexOfQuestion in crossword!!.vertical!!.indices) {
                if (crossword!!.vertical!![indexOfQuestion] == currentQuestion) {
                    if (isRight) {
                        if (indexOfQuestion < crossword!!.vertical!!.size - 1) {
                            nextQuestion = crossword!!.vertical?.get(indexOfQuestion + 1)
                        } else {
                            isHorizontal = !isHorizontal
                            nextQuestion = crossword!!.horizontal?.get(0)
                        }
                    } else {
                        if (indexOfQuestion > 0) {
                            nextQuestion = crossword!!.vertical?.get(indexOfQuestion - 1)
                        } else {
                            isHorizontal = !isHorizontal
                            nextQuestion = crossword!!.horizontal?.get(crossword!!.horizontal!!.size - 1)
                        }
                    }
                    break
                }
            }
        }
        
        if (nextQuestion != null) {
            var row = nextQuestion.y!! - 1
            var col = nextQuestion.x!! - 1
            // Arriving by backspace targets the previous word's last letter and clears it,
            // continuing the erase across the word boundary.
            if (isFromBackspace) {
                if (isHorizontal) {
                    col += nextQuestion.word!!.length - 1
                } else {
                    row += nextQuestion.word!!.length - 1
                }
                viewsTable!![col]!![row]!!.text = ""
            }
            // For example, for a horizontal word starting at column 2 whose first two cells are
            // filled, col becomes 4.
            if (!goNextFilledWithoutChecking && !isFromBackspace) {
                var isFilled = true
                if (isHorizontal) {
                    for (i in 0 until nextQuestion.word!!.length) {
                        if (viewsTable!![col + i]!![row]!!.text.isEmpty()) {
                            isFilled = false
                            col += i
                            break
                        }
                    }
                } else {
                    for (i in 0 until nextQuestion.word!!.length) {
                        if (viewsTable!![col]!![row + i]!!.text.isEmpty()) {
                            isFilled = false
                            row += i
                            break
                        }
                    }
                }
                // Makes the completed word current, so the recursive call continues from it in the
                // same direction.
                if (isFilled) {
                    currentQuestion = nextQuestion
                    moveToNextQuestion(isRight, isFromBackspace, goNextFilledWithoutChecking)
                } else {
                    requestFocus(col, row)
                }
            } else {
                requestFocus(col, row)
            }
        }
    }
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Selects the cell at positionX/positionY, the top-left one at first, or the start of the
        // first word when that cell is black. Does nothing when the grid was not built.
        val firstQuestion = crossword?.horizontal?.firstOrNull() ?: crossword?.vertical?.firstOrNull()
        if (viewsTable != null && firstQuestion != null &&
            lettersTable!![positionX]!![positionY] == EMPTY_CHAR
        ) {
            positionX = firstQuestion.x!! - 1
            positionY = firstQuestion.y!! - 1
        }
        requestFocus(positionX, positionY)
    }
    
    /**
     * x is the column and y the row. This selects the cell's container through makeSelection,
     * which also picks the word and shows its hint; it does nothing when the grid was not built.
     */
    private fun requestFocus(x: Int, y: Int) {
        if (viewsTable != null) {
            viewsTable!![x]!![y]!!.parent.also {
                it as View
                makeSelection(it, y, x)
            }
        }
    }
    
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.crossword_arrow_left -> {
                checkIfAllIsFilledAndMoveToNextQuestion(false, false)
            }
            R.id.crossword_arrow_right -> {
                checkIfAllIsFilledAndMoveToNextQuestion(true, false)
            }
            // Flips direction and reselects the same cell, so the crossing word is highlighted if
            // there is one; otherwise makeSelection switches back.
            R.id.crossword_hint_layout_clickable -> {
                isHorizontal = !isHorizontal
                viewsTable!![positionX]!![positionY]!!.parent.also {
                    it as View
                    makeSelection(it, positionY, positionX)
                }
            }
        }
    }
    
    companion object {
        const val EXTRA_CROSSWORD_PATH = "crossword_path"
        /**
         * Set as the view tag of the selected cell container and compared by the cell tap handler.
         */
        const val SELECTED_TAG = "Selected"
        /**
         * The default value of CharArray elements, so it marks the cells that no answer covers.
         */
        const val EMPTY_CHAR: Char = '\u0000'
        
        /**
         * Puts the path into the arguments under the same key that restoreState reads.
         */
        fun newInstance(path: String?): SingleCrosswordFragment {
            val fragment = SingleCrosswordFragment()
            val args = Bundle()
            args.putString(EXTRA_CROSSWORD_PATH, path)
            fragment.arguments = args
            return fragment
        }
    }
}
