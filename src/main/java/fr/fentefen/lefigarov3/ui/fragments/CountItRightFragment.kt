/*
 * Runs a timed numbers game in which the player combines six number tiles two at a time with +, -,
 * ÷ and x to get near a target, then scores the round on distance, time left and undo count. Each
 * click moves a four-step phase machine (empty, first number, operation, second number) kept in
 * currentPhase, and setEnabledButtons then works out again which tiles and buttons are usable.
 * Validating an operation saves the tiles to historyOfNumbers, adds the line and its result to the
 * two parallel history lists, and puts the result back on the board; clean removes the last entry
 * from all three together. A Handler lowers currentTime once a second, and the round ends through
 * endSingleGame when time runs out, the closest solution is reached or five operations are done.
 * restartGame resets all state and runs after the tiles are sized in onActivityCreated.
 */
package fr.fentefen.lefigarov3.ui.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import fr.fentefen.games.R
import fr.fentefen.lefigarov3.data.AchievementsManager
import fr.fentefen.lefigarov3.data.CountDatabaseHelper
import fr.fentefen.lefigarov3.data.model.count.CountQuestion
import fr.fentefen.lefigarov3.ui.activities.GamesActivity
import fr.fentefen.lefigarov3.utils.GamesUtils
import fr.fentefen.lefigarov3.utils.UtilsBase
import java.util.ArrayList
import java.util.HashMap

class CountItRightFragment : BaseFragment(), View.OnClickListener {

    /**
     * Puzzle loaded by getQuestion; it gives the starting numbers, the target, the closest
     * reachable value and a reference list of operations for the ending screen.
     */
    private var question: CountQuestion? = null
    /**
     * Tile width and height in pixels, set by calculateDimension and applied by setDimensions.
     */
    private var baseWidth: Int = 0
    private var baseHeight: Int = 0
    /**
     * Seconds left; timerRunnable lowers it, and it adds to the score at the end.
     */
    private var currentTime = TIME
    private val timerHandler = Handler()
    /**
     * Clean presses this round; each one raises a penalty that grows with the count in
     * endSingleGame.
     */
    private var numberOfCleaning: Int = 0
    /**
     * Mode read from the arguments; 2 reports a daily challenge in endSingleGame, and replay sets
     * it back to 1.
     */
    private var gameType = 1

    // ids of the number tiles picked for the current operation
    private var firstNumberViewId: Int = 0
    /**
     * The validated result is written back into this tile, so one tile is freed per operation.
     */
    private var secondNumberViewId: Int = 0

    /**
     * Commits the operation shown in the work area: saves the board, records a line such as "25 x
     * 4 = 100" in the history view and lists, clears the work area and shows the result on the
     * second tile.
     */
    private fun addOperation() {
        if (view != null) {
            // Must run before the second tile's text is overwritten below, or undo would restore
            // the result in place of the original number.
            saveToHistory()

            //result
            val number1 = view?.findViewById<TextView>(R.id.games_operation_number_1)?.text?.toString()
            val number2 = view?.findViewById<TextView>(R.id.games_operation_number_2)?.text?.toString()
            val result = view?.findViewById<TextView>(R.id.games_operation_result)?.text?.toString()
            // OPERATIONS_TEXT shares its index with the OPERATIONS buttons, so currentOperation
            // picks the matching symbol.
            val operation = "$number1 ${OPERATIONS_TEXT[currentOperation]} $number2 = $result"
            val operationLine = LayoutInflater.from(activity).inflate(R.layout.view_games_operation_line, null)
            (operationLine.findViewById(R.id.games_count_operation) as TextView).text = operation
            historyOfOperations.add(operation)
            // Result text is digits written by onClick; a null result is stored as 0, and the last
            // entry is the value that gets scored.
            historyOfResults.add(if (result != null) Integer.parseInt(result) else 0)
            view?.findViewById<ViewGroup>(R.id.games_history_operations)?.addView(operationLine)

            //cleaninig
            view?.findViewById<TextView>(R.id.games_operation_number_1)?.text = ""
            view?.findViewById<TextView>(R.id.games_operation_number_2)?.text = ""
            view?.findViewById<TextView>(R.id.games_operation_result)?.text = ""
            view?.findViewById<ImageView>(R.id.games_operation)?.setImageResource(R.drawable.transparent_image)
            // The first tile stays hidden and the second shows the result, so each operation
            // leaves one tile fewer: six numbers allow five operations.
            view?.findViewById<TextView>(secondNumberViewId)?.text = result
            (view?.findViewById<TextView>(secondNumberViewId)?.parent as View).visibility = View.VISIBLE

            // Ends the round on reaching the closest solution or after the fifth operation, when
            // one tile is left.
            if (result?.let { Integer.parseInt(it) } == question?.getClosestSolution() || historyOfOperations.size == 5) {
                endSingleGame()
            }
        }
    }

    /**
     * Writes one line per operation; only the last line has its result moved into the separate
     * result view. For "25 x 4 = 100", " = " is at 6, so the calculation is substring(0, 8) = "25
     * x 4 =" and the result is substring(9) = "100".
     */
    private fun addOperationsInEndingScreen(layout: ViewGroup?, operations: List<String>) {
        for (i in operations.indices) {
            val operation = operations[i]
            val operationLine = LayoutInflater.from(activity).inflate(R.layout.view_games_operation_line, null)
            if (i != operations.size - 1) {
                (operationLine.findViewById(R.id.games_count_operation) as TextView).text = operation
            } else {
                val separatorPosition = operation.indexOf(" = ")
                val calculations = operation.substring(0, separatorPosition + 2)
                val result = operation.substring(separatorPosition + 3)
                (operationLine.findViewById(R.id.games_count_operation) as TextView).text = calculations
                (operationLine.findViewById(R.id.games_count_result) as TextView).text = result
                operationLine.findViewById<View>(R.id.games_count_result).visibility = View.VISIBLE
            }
            layout?.addView(operationLine)
        }
    }

    /**
     * Screen width, less two outer margins and eight tile margins, divided by 7.4 tile widths.
     * With a 1080 px screen, 36 px margins and 8 px tile margins: (1080 - 72 - 64) / 7.4 = 127.5,
     * truncated to 127; height adds half_items_padding.
     */
    private fun calculateDimension() {
        baseWidth = ((UtilsBase.getScreenWidth(activity)
                - 2 * resources.getDimensionPixelSize(R.dimen.activity_one_and_half_margin)
                - 8 * resources.getDimensionPixelSize(R.dimen.letter_margin)) / 7.4).toInt()
        baseHeight = baseWidth + resources.getDimensionPixelSize(R.dimen.half_items_padding)
    }

    /**
     * Switches both the clickable view and its direct parent, which must be a View for the cast to
     * succeed.
     */
    private fun enableWithParent(parent: View?, enable: Boolean) {
        if (parent != null) {
            parent.isEnabled = enable
            (parent.parent as View).isEnabled = enable
        }
    }

    /**
     * Score = 1000 - 5d(d+1) + 10t if the result is exact, or 8t if not, minus 5c(c+1), floored at
     * 0, with distance d, seconds left t and cleans c. With d=2, t=30, c=1: 1000 - 30 + 240 - 10 =
     * 1200.
     */
    private fun endSingleGame() {
        view?.findViewById<View>(R.id.end_part)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.games_result)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.games_result_goal)?.text = question?.result?.toString()
        // Both lists are cleared first so an earlier round's lines don't remain on screen.
        view?.findViewById<ViewGroup>(R.id.your_calculations)?.removeAllViews()
        view?.findViewById<ViewGroup>(R.id.quickest_calculations)?.removeAllViews()
        addOperationsInEndingScreen(view?.findViewById(R.id.your_calculations), historyOfOperations)
        addOperationsInEndingScreen(view?.findViewById(R.id.quickest_calculations), question!!.getAllOperations())
        // The last validated result, or 0 with no operations, so an empty round is scored on its
        // distance from zero.
        val result = if (historyOfResults.size > 0) historyOfResults[historyOfResults.size - 1] else 0
        val distance = Math.abs(result - (question?.getClosestSolution() ?: 0))
        var newRecord = 1000 - distance * (1 + distance) * 5
        if (result == question?.getClosestSolution()) {
            newRecord += 10 * currentTime
        } else {
            newRecord += 8 * currentTime
        }
        newRecord -= 5 * numberOfCleaning * (numberOfCleaning + 1)
        val score = Math.max(newRecord, 0)
        view?.findViewById<TextView>(R.id.result_points)?.text = score.toString()

        // A new record shows its own view in place of the plain result view.
        if (GamesUtils.isNewRecord(score, activity, 1)) {
            view?.findViewById<View>(R.id.games_new_record)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.games_result)?.visibility = View.GONE
        } else {
            view?.findViewById<View>(R.id.games_new_record)?.visibility = View.GONE
            view?.findViewById<View>(R.id.games_result)?.visibility = View.VISIBLE
        }

        if (gameType == 2) {
            GamesUtils.playedDailyChallenge(activity, 1)
        }

        // Stops ticking, and currentTime set to 0 stops startTimer in onStart from restarting a
        // finished round.
        timerHandler.removeCallbacks(timerRunnable)
        AchievementsManager.countItRightPlayed(activity, score, gameType)
        currentTime = 0
    }

    private fun getQuestion() {
        // The index depends on gameType, so the daily challenge and regular play can load
        // different puzzles.
        question = CountDatabaseHelper.getData(activity, GamesUtils.getGameIndex(gameType, 1))
    }

    private fun handleEndGameButton() {
        // Ending early is only allowed after at least one validated operation.
        view?.findViewById<View>(R.id.end_single_game)?.isEnabled = historyOfResults.size > 0
    }

    /**
     * Tiles are filled only if the puzzle has exactly six numbers; the goal text is written either
     * way.
     */
    private fun initialFillNumbers() {
        question?.let { count ->
            count.numbers?.let { numbers ->
                if (numbers.size == NUMBERS.size) {
                    for (i in NUMBERS.indices) {
                        view?.findViewById<TextView>(NUMBERS[i])?.text = numbers[i].toString()
                        (view?.findViewById<TextView>(NUMBERS[i])?.parent as View).visibility = View.VISIBLE
                    }
                }
            }

            view?.findViewById<TextView>(R.id.games_goal)?.text = count.result.toString()
        }
    }

    /**
     * Works in two modes. With an empty work area it undoes the last validated operation by
     * removing its line, resetting each tile from the saved snapshot (a blank entry hides the
     * tile) and removing the last entry from all three histories. Otherwise it cancels the
     * operation in progress by returning the second and then the first number to their tiles and
     * going back to PHASE_EMPTY. The clean counter goes up in both modes.
     */
    private fun makeClean() {
        if (view != null) {
            val operationNumber1 = view?.findViewById<TextView>(R.id.games_operation_number_1)?.text
            if (TextUtils.isEmpty(operationNumber1.toString())) {
                if (historyOfNumbers.size > 0) {
                    val operationsGroup = view!!.findViewById<ViewGroup>(R.id.games_history_operations)
                    // Checks both the view count and the list size before removing, so neither is
                    // indexed when empty.
                    if (operationsGroup.childCount > 0 && historyOfOperations.size > 0) {
                        operationsGroup.removeViewAt(operationsGroup.childCount - 1)
                        val numbers = historyOfNumbers[historyOfNumbers.size - 1]
                        historyOfNumbers.removeAt(historyOfNumbers.size - 1)
                        for (i in NUMBERS.indices) {
                            if (TextUtils.isEmpty(numbers[i])) {
                                (view!!.findViewById<TextView>(NUMBERS[i]).parent as View).visibility = View.INVISIBLE
                            } else {
                                (view!!.findViewById<TextView>(NUMBERS[i]).parent as View).visibility = View.VISIBLE
                                view!!.findViewById<TextView>(NUMBERS[i]).text = numbers[i]
                            }
                        }

                        historyOfOperations.removeAt(historyOfOperations.size - 1)
                        historyOfResults.removeAt(historyOfResults.size - 1)
                    }
                }
            } else {
                view?.findViewById<TextView>(R.id.games_operation_result)?.text = ""
                view?.findViewById<ImageView>(R.id.games_operation)?.setImageResource(R.drawable.transparent_image)
                val operationNumber2 = view?.findViewById<TextView>(R.id.games_operation_number_2)?.text
                // The second number is returned only if one was picked, that is in
                // PHASE_SECOND_NUMBER.
                if (!TextUtils.isEmpty(operationNumber2.toString())) {
                    view?.findViewById<TextView>(secondNumberViewId)?.text = view?.findViewById<TextView>(R.id.games_operation_number_2)?.text
                    (view?.findViewById<TextView>(secondNumberViewId)?.parent as View).visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.games_operation_number_2)?.text = ""
                }
                view?.findViewById<TextView>(firstNumberViewId)?.text = view?.findViewById<TextView>(R.id.games_operation_number_1)?.text
                (view?.findViewById<TextView>(firstNumberViewId)?.parent as View).visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.games_operation_number_1)?.text = ""
                currentPhase = PHASE_EMPTY
            }
            numberOfCleaning++
            setEnabledButtons()
        }
    }

    /**
     * Shuffles the values among the visible tiles only; hidden tiles keep their text. index moves
     * only when a visible tile is written, so it stays within refreshNumbers, which was filled
     * from the same visible tiles.
     */
    private fun makeRefresh() {
        val refreshNumbers = ArrayList<String>()
        for (i in NUMBERS) {
            if (view?.findViewById<TextView>(i)?.text != null) {
                if ((view?.findViewById<TextView>(i)?.parent as View).visibility == View.VISIBLE) {
                    refreshNumbers.add(view!!.findViewById<TextView>(i).text.toString())
                }
            }
        }
        refreshNumbers.shuffle()
        var index = 0
        for (i in NUMBERS) {
            if ((view?.findViewById<TextView>(i)?.parent as View).visibility == View.VISIBLE) {
                view?.findViewById<TextView>(i)?.let {
                    (it as TextView).text = refreshNumbers[index]
                    index++
                }
            }
        }
    }

    /**
     * State and histories are reset before getQuestion, and setEnabledButtons runs after the phase
     * and histories are cleared, so clean starts disabled; startTimer runs last because it only
     * starts when currentTime > 0, which TIME ensures.
     */
    private fun restartGame() {
        view?.findViewById<View>(R.id.end_part)?.visibility = View.GONE
        view?.findViewById<ViewGroup>(R.id.games_history_operations)?.removeAllViews()
        view?.findViewById<TextView>(R.id.games_operation_number_1)?.text = ""
        view?.findViewById<TextView>(R.id.games_operation_number_2)?.text = ""
        view?.findViewById<TextView>(R.id.games_operation_result)?.text = ""
        view?.findViewById<ImageView>(R.id.games_operation)?.setImageResource(R.drawable.transparent_image)

        currentTime = TIME
        currentPhase = PHASE_EMPTY
        numberOfCleaning = 0
        historyOfOperations.clear()
        historyOfNumbers.clear()
        historyOfResults.clear()
        setTime()

        // set enabled what is possible
        getQuestion()
        setEnabledButtons()
        initialFillNumbers()

        startTimer()
    }

    override fun populateArguments(arguments: Bundle) {
        restoreState(arguments)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // A missing key or a null bundle gives 0.
        gameType = savedInstanceState?.getInt("game_type") ?: 0
    }

    override fun saveState(outState: Bundle?) {
        outState?.putInt("game_type", gameType)
    }

    /**
     * Saves the six tile texts in order, blank for hidden tiles, except the two tiles picked for
     * this operation: they are hidden now but must reappear on undo.
     */
    private fun saveToHistory() {
        if (view != null) {
            val temp = ArrayList<String>()
            for (i in NUMBERS) {
                if ((view!!.findViewById<TextView>(i).parent as View).visibility == View.VISIBLE || firstNumberViewId == i || secondNumberViewId == i) {
                    temp.add(view!!.findViewById<TextView>(i).text.toString())
                } else {
                    temp.add("")
                }
            }
            historyOfNumbers.add(temp)
        }
    }

    private fun sendStat() {
        if (activity != null) {
            val hashMap = HashMap<String, Any>()
            hashMap.put("game_label", GamesUtils.getGameLabel(1))
            hashMap.put("game_type", GamesUtils.getGameType(gameType))
        }
    }

    /**
     * Big tiles are 1.8 base widths wide, and their text is 70% of the height in pixels: a height
     * of 140 gives 98 px text and a width of 127 gives 228 px.
     */
    private fun setDimensions() {
        view?.findViewById<View>(R.id.games_validate_layout)?.layoutParams?.height = baseHeight
        for (bigTile in BIG_TILES) {
            view?.findViewById<View>(bigTile)?.layoutParams?.height = baseHeight
            view?.findViewById<View>(bigTile)?.layoutParams?.width = (baseWidth * BIG_TILE_MULTIPLE).toInt()
        }
        for (bigTile in BIG_TILES_TEXT) {
            view?.findViewById<TextView>(bigTile)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseHeight * 0.7f)
        }
        for (smallTile in SMALL_TILES) {
            view?.findViewById<View>(smallTile)?.layoutParams?.height = baseHeight
            view?.findViewById<View>(smallTile)?.layoutParams?.width = baseWidth
        }
    }

    /**
     * Disables every tile and button first, then enables only what the current phase allows, so no
     * control stays enabled from an earlier phase.
     */
    private fun setEnabledButtons() {
        if (view != null) {
            for (i in NUMBERS) {
                enableWithParent(view?.findViewById(i), false)
            }
            for (operation in OPERATIONS) {
                enableWithParent(view?.findViewById(operation), false)
            }
            enableWithParent(view?.findViewById(R.id.games_validate_clickable), false)
            enableWithParent(view?.findViewById(R.id.games_refresh_clickable), false)
            enableWithParent(view?.findViewById(R.id.games_clean_clickable), false)
            when (currentPhase) {
                PHASE_EMPTY -> {
                    for (i in NUMBERS) {
                        enableWithParent(view?.findViewById(i), true)
                    }
                    enableWithParent(view?.findViewById(R.id.games_refresh_clickable), true)
                    // Clean needs something to undo, so it waits for at least one validated
                    // operation.
                    enableWithParent(view?.findViewById(R.id.games_clean_clickable), historyOfNumbers.size > 0)
                }
                PHASE_FIRST_NUMBER -> {
                    for (operation in OPERATIONS) {
                        enableWithParent(view?.findViewById(operation), true)
                    }
                    enableWithParent(view?.findViewById(R.id.games_clean_clickable), true)
                }
                PHASE_OPERATION -> {
                    for (i in NUMBERS) {
                        var possible = true
                        // For division, only tiles that divide the first number exactly and are
                        // non-zero stay enabled: with 25 chosen, 5 is allowed but 4 is not, since
                        // 25 % 4 = 1.
                        if (currentOperation == OPERATION_DIVIDE) {
                            val number1 = view?.findViewById<TextView>(R.id.games_operation_number_1)?.text?.toString()?.toInt()
                            val divideBy = view?.findViewById<TextView>(i)?.text?.toString()?.toInt()
                            if (number1 != null && divideBy != null && (divideBy == 0 || !(number1 % divideBy == 0))) {
                                possible = false
                            }
                        }
                        enableWithParent(view?.findViewById(i), possible)
                    }
                    enableWithParent(view?.findViewById(R.id.games_clean_clickable), true)
                }
                PHASE_SECOND_NUMBER -> {
                    enableWithParent(view?.findViewById(R.id.games_clean_clickable), true)
                    enableWithParent(view?.findViewById(R.id.games_validate_clickable), true)
                }
            }

            handleEndGameButton()
        }
    }

    /**
     * Shows m:ss: 75 gives "1:15" and 5 gives "0:05".
     */
    private fun setTime() {
        val seconds = currentTime % 60
        val minutes = currentTime / 60
        if (view?.findViewById<View>(R.id.time) != null) {
            (view?.findViewById<View>(R.id.time) as TextView).text = String.format("%d:%02d", minutes, seconds)
        }
    }

    /**
     * Removes any pending tick first so repeated calls, such as restartGame followed by onStart,
     * never make the clock run at double speed.
     */
    private fun startTimer() {
        if (currentTime > 0) {
            timerHandler.removeCallbacks(timerRunnable)
            timerHandler.postDelayed(timerRunnable, 1000)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tiles are sized before restartGame fills them.
        calculateDimension()
        setDimensions()
        restartGame()
    }

    /**
     * Handles number tiles, then operation buttons, then the remaining buttons. A tile becomes the
     * first number in PHASE_EMPTY; otherwise it becomes the second, which setEnabledButtons only
     * allows in PHASE_OPERATION. The result is worked out at once: 7 - 9 gives -2, and division is
     * integer division on operands already checked to divide exactly.
     */
    override fun onClick(v: View?) {
        val id = v?.id

        for (i in NUMBERS) {
            if (id == i) {
                if (currentPhase == PHASE_EMPTY) {
                    view?.findViewById<TextView>(R.id.games_operation_number_1)?.text = view?.findViewById<TextView>(i)?.text
                    (view?.findViewById<TextView>(i)?.parent as ViewGroup).visibility = View.INVISIBLE
                    firstNumberViewId = i
                    currentPhase = PHASE_FIRST_NUMBER
                } else {
                    view?.findViewById<TextView>(R.id.games_operation_number_2)?.text = view?.findViewById<TextView>(i)?.text
                    (view?.findViewById<TextView>(i)?.parent as ViewGroup).visibility = View.INVISIBLE
                    secondNumberViewId = i
                    currentPhase = PHASE_SECOND_NUMBER

                    val number1 = view?.findViewById<TextView>(R.id.games_operation_number_1)?.text?.toString()?.toInt()
                    val number2 = view?.findViewById<TextView>(R.id.games_operation_number_2)?.text?.toString()?.toInt()
                    var result = 0
                    if (number1 != null && number2 != null) {
                        when (currentOperation) {
                            OPERATION_PLUS -> result = number1 + number2
                            OPERATION_MINUS -> result = number1 - number2
                            OPERATION_MULTIPLE -> result = number1 * number2
                            OPERATION_DIVIDE -> result = number1 / number2
                        }
                    }

                    view?.findViewById<TextView>(R.id.games_operation_result)?.text = result.toString()
                }
                setEnabledButtons()
                return
            }
        }
        // operationIndex follows the OPERATIONS order, which matches the OPERATION_* values and
        // the symbol and icon arrays.
        var operationIndex = 0
        for (i in OPERATIONS) {
            if (id == i) {
                currentOperation = operationIndex
                view?.findViewById<ImageView>(R.id.games_operation)?.setImageResource(OPERATIONS_GFX[operationIndex])
                currentPhase = PHASE_OPERATION
                setEnabledButtons()
                return
            }
            operationIndex++
        }
        when (id) {
            R.id.games_validate_clickable -> {
                // addOperation may already have ended the round; the phase is still reset so new
                // operations start from an empty work area.
                addOperation()
                currentPhase = PHASE_EMPTY
                setEnabledButtons()
            }
            R.id.games_refresh_clickable -> {
                makeRefresh()
            }
            R.id.games_clean_clickable -> {
                makeClean()
                setEnabledButtons()
            }
            R.id.end_single_game -> {
                endSingleGame()
                return
           }
            R.id.games_back -> {
                activity?.onBackPressed()
                return
            }
            R.id.games_replay -> {
                // Replay always uses mode 1, so a daily challenge is never replayed as one. The
                // round restarts and the play count goes up only when
                // canPlayTodayWithPossibleWarning allows it.
                gameType = 1
                if (GamesUtils.canPlayTodayWithPossibleWarning(activity as GamesActivity, 1, false)) {
                    GamesUtils.increaseGamesPlayed(activity, 1)
                    val hashMap = HashMap<String, Any>()
                    hashMap.put("game_label", GamesUtils.getGameLabel(1))
                    hashMap.put("game_type", GamesUtils.getGameType(gameType))
                    hashMap.put("source", "playAgain")

                    restartGame()
                }
            }
            R.id.games_quite -> {
                activity?.onBackPressed()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the base tile size from the new screen width.
        calculateDimension()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_count_it_right, container, false)

        // clicks
        for (i in NUMBERS) {
            v.findViewById<View>(i).setOnClickListener(this)
        }
        for (i in OPERATIONS) {
            v.findViewById<View>(i).setOnClickListener(this)
        }
        v.findViewById<View>(R.id.games_refresh_clickable).setOnClickListener(this)
        v.findViewById<View>(R.id.games_validate_clickable).setOnClickListener(this)
        v.findViewById<View>(R.id.end_single_game).setOnClickListener(this)
        v.findViewById<View>(R.id.games_clean_clickable).setOnClickListener(this)
        v.findViewById<View>(R.id.games_back).setOnClickListener(this)
        v.findViewById<View>(R.id.games_replay).setOnClickListener(this)
        v.findViewById<View>(R.id.games_quite).setOnClickListener(this)

        return v
    }

    override fun onStart() {
        super.onStart()
        calculateDimension()
        // Resumes the countdown after the fragment returns, if time is left.
        startTimer()
    }

    override fun onStop() {
        super.onStop()
        // Removes the pending tick so the clock stops while the fragment is not visible.
        timerHandler.removeCallbacks(timerRunnable)
    }

    /**
     * Lowers the clock once a second and schedules itself again while time is left; at zero it
     * shows 0:00 and ends the round.
     */
    private val timerRunnable = object : Runnable {

        override fun run() {
            currentTime--
            if (currentTime > 0) {
                timerHandler.postDelayed(this, 1000)
                setTime()
            } else {
                setTime()
                endSingleGame()
            }
        }
    }

    companion object {

        /**
         * Round length in seconds.
         */
        const val TIME = 60
        const val BIG_TILE_MULTIPLE = 1.8f

        /**
         * Indexes into OPERATIONS, OPERATIONS_GFX and OPERATIONS_TEXT, whose order is plus, minus,
         * divide, multiply.
         */
        const val OPERATION_PLUS = 0
        const val OPERATION_MINUS = 1
        const val OPERATION_DIVIDE = 2
        const val OPERATION_MULTIPLE = 3

        /**
         * Steps in building one operation, kept in currentPhase.
         */
        const val PHASE_EMPTY = 0
        const val PHASE_FIRST_NUMBER = 1
        const val PHASE_OPERATION = 2
        const val PHASE_SECOND_NUMBER = 3

        /**
         * Text views of the six tiles; each one's parent is the tile shown, hidden or enabled with
         * it.
         */
        val NUMBERS = intArrayOf(R.id.games_number_1, R.id.games_number_2, R.id.games_number_3, R.id.games_number_4, R.id.games_number_5, R.id.games_number_6)
        val OPERATIONS = intArrayOf(R.id.games_plus_clickable, R.id.games_minus_clickable, R.id.games_divide_clickable, R.id.games_multiple_clickable)
        val OPERATIONS_GFX = intArrayOf(R.drawable.games_operation_plus, R.drawable.games_operation_minus, R.drawable.games_operation_divide, R.drawable.games_operation_multiple)
        val OPERATIONS_TEXT = arrayOf("+", "-", "\u00F7", "x")

        /**
         * Layouts sized as big tiles; BIG_TILES_TEXT lists the text views inside them in the same
         * order.
         */
        val BIG_TILES = intArrayOf(R.id.games_number_1_layout, R.id.games_number_2_layout, R.id.games_number_3_layout,
                R.id.games_number_4_layout, R.id.games_number_5_layout, R.id.games_number_6_layout,
                R.id.games_operation_number_1_layout, R.id.games_operation_number_2_layout, R.id.games_operation_result_layout)

        val BIG_TILES_TEXT = intArrayOf(
                R.id.games_number_1, R.id.games_number_2, R.id.games_number_3,
                R.id.games_number_4, R.id.games_number_5, R.id.games_number_6,
                R.id.games_operation_number_1, R.id.games_operation_number_2, R.id.games_operation_result)

        val SMALL_TILES = intArrayOf(R.id.games_operation_layout, R.id.games_operation_equal_layout, R.id.games_plus_layout, R.id.games_minus_layout, R.id.games_multiple_layout, R.id.games_divide_layout, R.id.games_refresh_layout, R.id.games_clean_layout)

        /**
         * Stores gameType under "game_type", which populateArguments reads back.
         */
        fun newInstance(gameType: Int): CountItRightFragment {
            val fragment = CountItRightFragment()
            val args = Bundle()
            args.putInt("game_type", gameType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Starts at 0, which is PHASE_EMPTY.
     */
    private var currentPhase: Int = 0
    private var currentOperation: Int = 0

    /**
     * One tile snapshot per validated operation; the three history lists grow in addOperation and
     * shrink in makeClean together, so their sizes stay equal.
     */
    private val historyOfNumbers = ArrayList<ArrayList<String>>()
    private val historyOfOperations = ArrayList<String>()
    private val historyOfResults = ArrayList<Int>()
}
