/*
 * Runs a single-player Klondike-style solitaire game inside a fragment: 52 cards are dealt into a
 * draw pile, a face-up waste pile, four ascending suit piles and seven descending columns. Card
 * ids encode suit and rank, and each id owns one face view and one back view that buildView
 * re-parents and positions over anchor views in game_layout after every change of the pile lists.
 * One touch listener turns drag gestures into moves, checks them against the rules and then either
 * snaps the cards back or rebuilds the layout and calls checkIfEndGame. The piles and the play
 * time are written to shared preferences as JSON on pause and read back in onActivityCreated.
 */
package fr.fenbelix.crosswords.ui.fragments.solitaire

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import fr.fenbelix.crosswords.NewGamesCommons
import fr.fenbelix.crosswords.R
import fr.fenbelix.crosswords.data.model.solitaire.CardState
import fr.fenbelix.crosswords.data.model.solitaire.SolitaireSaveData
import fr.fenbelix.crosswords.utils.NewGamesActivityHelper
import fr.fenbelix.crosswords.utils.NewGamesUtils
import fr.fentefen.lefigarov3.data.stats.FirebaseStats
import fr.fentefen.lefigarov3.utils.UtilsBase

/**
 * Holds all game state in the pile lists below, where the last element of each list is the top
 * card. onActivityCreated must set cardWidth before createViews builds the card views, and
 * buildView must run after any change to the lists so the views match them.
 */
class SolitaireFragment : Fragment() {
    companion object {
        /**
         * Suit drawables are indexed by the suit index from getCardColor, so the order must stay
         * aligned with CARD_COLOR and BIG_COLOR_GFX.
         */
        private val SMALL_COLOR_GFX = intArrayOf(R.drawable.solitaire_club_small, R.drawable.solitaire_diamond_small, R.drawable.solitaire_hearth_small, R.drawable.solitaire_spade_small)
        private val BIG_COLOR_GFX = intArrayOf(R.drawable.solitaire_club_big, R.drawable.solitaire_diamond_big, R.drawable.solitaire_hearth_big, R.drawable.solitaire_spade_big)
        /**
         * Text colour per suit index: indexes 0 and 3 share one colour resource and 1 and 2 share
         * the other, and isCardsOppositeColorType relies on exactly that pairing.
         */
        private val CARD_COLOR = intArrayOf(R.color.solitaire_card_dark, R.color.solitaire_card_red, R.color.solitaire_card_red, R.color.solitaire_card_dark)
        /**
         * Rank labels indexed by getCardValue, so rank 0 is the ace and rank 12 is the king.
         */
        private val CARD_VALUES = arrayOf("A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K")
        /**
         * Rank index of the king (12), which is the only rank allowed onto an empty column.
         */
        private val MAX_CARD_VALUE = CARD_VALUES.size - 1
        /**
         * 13 ranks times 4 suits gives 52, the number of card ids (0 to 51) and of views built for
         * each of the face and back lists.
         */
        private val TOTAL_CARDS = CARD_VALUES.size * CARD_COLOR.size

        /**
         * Anchor views for the four suit piles, in the same order as topStacks.
         */
        private val TOP_STACKS = intArrayOf(R.id.top_stack_1, R.id.top_stack_2, R.id.top_stack_3, R.id.top_stack_4)
        /**
         * Anchor views for the seven columns, in the same order as bottomStacks.
         */
        private val BOTTOM_STACKS = intArrayOf(R.id.bottom_stack_1, R.id.bottom_stack_2, R.id.bottom_stack_3, R.id.bottom_stack_4, R.id.bottom_stack_5, R.id.bottom_stack_6, R.id.bottom_stack_7)
        fun newInstance(): SolitaireFragment {
            return SolitaireFragment()
        }

        /**
         * Card height is cardWidth times this; for example a 140 px wide card is 196 px tall.
         */
        private const val CARD_RATIO = 1.4f
        private const val MARGIN_RATIO = 0.1f
        private const val TEXT_RATIO = 0.33f
        private const val SMALL_GFX_RATIO = 0.215f
        private const val BIG_GFX_RATIO = 0.43f
        private const val MINIMAL_RATIO = 1.5f
        /**
         * Vertical step per card in the draw pile, as a fraction of cardWidth, applied upward.
         */
        private const val TOP_CARD_OFFSET = 0.02f
        /**
         * Vertical step per card in a column, as a fraction of cardWidth, applied downward so
         * lower cards stay visible.
         */
        private const val BOTTOM_CARD_OFFSET = 0.5f
    }

    /**
     * Set to false when every column is cleared or the finish button is pressed; it decides which
     * version of the pop-up is shown, how its buttons behave and whether saveGame stores anything.
     */
    private var isGameOnGoing: Boolean = true
    /**
     * Face views indexed by card id, so cardViews[id] is always the face of card id.
     */
    private val cardViews = ArrayList<View>()

    /**
     * Back views also indexed by card id; buildView picks between this list and cardViews
     * according to each card's visibility and pile.
     */
    private val cardBackViews = ArrayList<View>()

    /**
     * Face-down draw pile; its last element is the card nextCard turns over next.
     */
    private val mainStack = ArrayList<CardState>()
    private val visibleStack = ArrayList<CardState>()
    /**
     * The four suit piles, each built upward from an ace in one suit.
     */
    private val topStacks = arrayListOf(ArrayList<CardState>(), ArrayList<CardState>(), ArrayList<CardState>(), ArrayList<CardState>())
    /**
     * The seven columns; newGame deals i+1 cards into column i with only the last face up.
     */
    private val bottomStacks = arrayListOf(ArrayList<CardState>(), ArrayList<CardState>(), ArrayList<CardState>(), ArrayList<CardState>(), ArrayList<CardState>(), ArrayList<CardState>(), ArrayList<CardState>())
    private var cardWidth: Int = 0
    /**
     * Start of the current running interval; the elapsed play time is timeOfPlayTillLastResume
     * plus now minus this value.
     */
    private var lastResumeTime = System.currentTimeMillis()
    /**
     * Play time in ms accumulated over earlier intervals; onPause adds the current interval and
     * the save stores it.
     */
    private var timeOfPlayTillLastResume = 0L
    /**
     * Elapsed time captured when no column holds a face-down card; zero means not yet captured,
     * which is why checkIfEndGame sets it only once.
     */
    private var timeOfSolving = 0L

    private var finalTimeResult = 0L

    /**
     * Inflates one back view and sizes its card to cardWidth by cardWidth*CARD_RATIO, so cardWidth
     * must be set before the call.
     */
    private fun buildSingleBackCard(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.view_single_solitaire_back_card, null, false)
        val params = FrameLayout.LayoutParams(cardWidth, (cardWidth * CARD_RATIO).toInt())
        view.findViewById<View>(R.id.single_card).layoutParams = params

        return view
    }

    /**
     * Builds the face view of one card id, scaling rank text, margins and suit icons from
     * cardWidth. For example id 22 gives suit 22 % 4 = 2 and rank 22 / 4 = 5, so the card shows
     * "6" in the colour of index 2 with the drawables at index 2.
     */
    private fun buildSingleCard(card: Int, inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.view_single_solitaire_card, null, false)

        val cardValue = getCardValue(card)
        val cardColor = getCardColor(card)
        val params = FrameLayout.LayoutParams(cardWidth, (cardWidth * CARD_RATIO).toInt())
        view.findViewById<View>(R.id.single_card).layoutParams = params
        val value = view.findViewById<View>(R.id.single_card_value).layoutParams as ViewGroup.MarginLayoutParams
        value.leftMargin = (cardWidth * MARGIN_RATIO).toInt()
        view.findViewById<View>(R.id.single_card_value).layoutParams = value
        view.findViewById<TextView>(R.id.single_card_value).setTextSize(TypedValue.COMPLEX_UNIT_PX, cardWidth * TEXT_RATIO)
        view.findViewById<TextView>(R.id.single_card_value).setTextColor(UtilsBase.getColor(resources, CARD_COLOR[cardColor]))
        view.findViewById<TextView>(R.id.single_card_value).text = CARD_VALUES[cardValue]

        val smallGfx = view.findViewById<View>(R.id.single_card_small_gfx).layoutParams as ViewGroup.MarginLayoutParams
        smallGfx.rightMargin = (cardWidth * MARGIN_RATIO).toInt()
        smallGfx.topMargin = (cardWidth * MARGIN_RATIO).toInt()
        smallGfx.width = (cardWidth * SMALL_GFX_RATIO).toInt()
        smallGfx.height = (cardWidth * SMALL_GFX_RATIO).toInt()
        view.findViewById<View>(R.id.single_card_small_gfx).layoutParams = smallGfx
        view.findViewById<ImageView>(R.id.single_card_small_gfx).setImageResource(SMALL_COLOR_GFX[cardColor])

        val bigGfx = view.findViewById<View>(R.id.single_card_big_gfx).layoutParams as ViewGroup.MarginLayoutParams
        bigGfx.width = (cardWidth * BIG_GFX_RATIO).toInt()
        bigGfx.height = (cardWidth * BIG_GFX_RATIO).toInt()
        // The big icon's top margin is taken from the card height rather than the width, so it
        // scales with the taller side.
        bigGfx.topMargin = (cardWidth * CARD_RATIO * MARGIN_RATIO).toInt()
        view.findViewById<View>(R.id.single_card_big_gfx).layoutParams = bigGfx
        view.findViewById<ImageView>(R.id.single_card_big_gfx).setImageResource(BIG_COLOR_GFX[cardColor])
        return view
    }


    /**
     * Places every card view to match the pile lists. All views are detached first, then re-added
     * in pile order, so cards added later sit above cards added earlier. Each card's margins are
     * set to the window location of its anchor view.
     */
    private fun buildView() {
        for (card in cardViews) {
            if (card.parent != null) {
                (card.parent as ViewGroup).removeView(card)
            }
        }
        for (card in cardBackViews) {
            if (card.parent != null) {
                (card.parent as ViewGroup).removeView(card)
            }
        }

        var offset = 0
        // Stacks the face-down draw pile on restart_pool, each card shifted up by cardWidth*0.02.
        // With cardWidth 100 the tenth card (offset 9) sits 18 px above the anchor.
        mainStack.forEach {

            val card = cardBackViews[it.cardId]
            view?.findViewById<ViewGroup>(R.id.game_layout)?.addView(card)

            val params = card.layoutParams as ViewGroup.MarginLayoutParams

            val position = IntArray(2)
            view?.findViewById<View>(R.id.restart_pool)?.getLocationInWindow(position)
            params.topMargin = position[1] - (cardWidth * offset * TOP_CARD_OFFSET).toInt()
            params.leftMargin = position[0]

            card.layoutParams = params
            offset++
        }

        // Every waste card is placed at the same spot, and only the last one added stays visible
        // on top.
        visibleStack.forEach {
            val card = cardViews[it.cardId]
            view?.findViewById<ViewGroup>(R.id.game_layout)?.addView(card)
            val params = card.layoutParams as ViewGroup.MarginLayoutParams
            val position = IntArray(2)
            view?.findViewById<View>(R.id.pool_place)?.getLocationInWindow(position)
            params.topMargin = position[1]
            params.leftMargin = position[0]

            card.layoutParams = params
        }

        // Each suit pile's cards all share their anchor's position, so only the top card shows.
        topStacks.forEachIndexed { index, list ->
            list.forEach { myCard ->
                val card = cardViews[myCard.cardId]
                view?.findViewById<ViewGroup>(R.id.game_layout)?.addView(card)
                val params = card.layoutParams as ViewGroup.MarginLayoutParams
                val position = IntArray(2)
                view?.findViewById<View>(TOP_STACKS[index])?.getLocationInWindow(position)
                params.topMargin = position[1]
                params.leftMargin = position[0]

                card.layoutParams = params
            }
        }

        // Column cards fan downward by half a card width each. With cardWidth 100 the fourth card
        // (vOffset 3) sits 150 px below the column anchor.
        bottomStacks.forEachIndexed { index, list ->
            var vOffset = 0
            // Face-down cards use their back view and face-up cards use their face view.
            list.forEach { myCard ->
                val card = if (myCard.isVisible) {
                    cardViews[myCard.cardId]
                } else {
                    cardBackViews[myCard.cardId]
                }
                view?.findViewById<ViewGroup>(R.id.game_layout)?.addView(card)
                val params = card.layoutParams as ViewGroup.MarginLayoutParams
                val position = IntArray(2)
                view?.findViewById<View>(BOTTOM_STACKS[index])?.getLocationInWindow(position)
                params.topMargin = position[1] + (cardWidth * vOffset * BOTTOM_CARD_OFFSET).toInt()
                params.leftMargin = position[0]

                card.layoutParams = params
                vOffset++
            }
        }

        view?.findViewById<View>(R.id.solitaire_debug_info)?.visibility = View.GONE
    }

    /**
     * Runs two checks after every change. When no column holds a face-down card, it records the
     * solving time and offers the finish button. When every column is empty, it ends the game.
     */
    private fun checkIfEndGame() {
        var canEnd = true
        // Stops at the first column that still holds a face-down card, since one is enough to keep
        // the game open.
        for (myStack in bottomStacks) {
            var isCovered = false
            for (card in myStack) {
                if (!card.isVisible) {
                    isCovered = true
                    break
                }
            }
            if (isCovered) {
                canEnd = false
                break
            }
        }

        // All cards face up: the game can be finished
        if (canEnd) {
            // Kept once: later calls, and a game reloaded with a stored timeOfSolving, keep the
            // first value, which showEndGame then reports.
            if (timeOfSolving == 0L) {
                // Elapsed time is the earlier intervals plus the current one. For example 120000
                // ms stored plus a resume 30000 ms ago gives 150000.
                timeOfSolving = timeOfPlayTillLastResume + (System.currentTimeMillis() - lastResumeTime)
            }
            // The finish button replaces the restart button only while the restart button is
            // showing. When handleRestriction shows the lock instead, nothing is swapped.
            if (view?.findViewById<View>(R.id.games_restart)?.visibility == View.VISIBLE) {
                view?.findViewById<View>(R.id.games_restart)?.visibility = View.GONE
                view?.findViewById<View>(R.id.games_finish_layout)?.visibility = View.VISIBLE
            }
        }

        // Ends the game only when all seven columns are empty; it does not look at the draw, waste
        // or suit piles.
        for (stack in bottomStacks) {
            if (stack.isNotEmpty()) {
                return
            }
        }

        // Clearing the flag makes showEndGame show the result version of the pop-up and stops
        // saveGame from storing this game.
        isGameOnGoing = false
        finalTimeResult = timeOfPlayTillLastResume + (System.currentTimeMillis() - lastResumeTime)
        showEndGame()
        sendStat()
    }

    /**
     * Fixed parameters sent with every screen event from sendStat.
     */
    private fun createStatBundle(): Bundle {
        val bundle = Bundle().apply {
            putString("gameLabel", "Entrainement")
            putString("gameType", "solitaire")
        }
        return bundle
    }

    /**
     * Builds both views for each of the 52 ids, then resizes the anchors to card size so
     * buildView's positions line up with the cards. It reads cardWidth and needs the fragment view
     * to exist.
     */
    private fun createViews() {
        val inflater = LayoutInflater.from(activity)
        for (i in 0 until TOTAL_CARDS) {

            cardViews.add(buildSingleCard(i, inflater))

            cardBackViews.add(buildSingleBackCard(inflater))

        }

        TOP_STACKS.forEach {
            setSizeForCard(view?.findViewById<View>(it))
        }

        BOTTOM_STACKS.forEach {
            setSizeForCard(view?.findViewById<View>(it))
        }

        setSizeForCard(view?.findViewById<View>(R.id.restart_pool))

        setSizeForCard(view?.findViewById<View>(R.id.pool_place))
    }

    /**
     * Suit index 0..3: ids cycle through the four suits, so ids 0, 4, 8 and so on share suit 0.
     */
    private fun getCardColor(cardId: Int): Int = cardId % CARD_COLOR.size

    /**
     * Rank index 0..12: each run of four consecutive ids shares one rank, so ids 48 to 51 are the
     * kings.
     */
    private fun getCardValue(cardId: Int): Int = cardId / CARD_COLOR.size


    /**
     * If the pop-up is open it is rebuilt, because its buttons and text depend on the same
     * canPlayToday result. The restart button then replaces the lock button, or the other way
     * round.
     */
    private fun handleRestriction() {
        if (view?.findViewById<View>(R.id.solitaire_pop_up_background)?.visibility == View.VISIBLE) {
            showEndGame()
        }

        if (NewGamesUtils.canPlayToday(context, 7)) {
            view?.findViewById<View>(R.id.games_restart)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.games_lock)?.visibility = View.GONE
        } else {
            view?.findViewById<View>(R.id.games_restart)?.visibility = View.GONE
            view?.findViewById<View>(R.id.games_lock)?.visibility = View.VISIBLE
        }
    }

    /**
     * Compares colour resources rather than suit indexes. Suits 1 and 2 both map to the red
     * resource and so count as the same colour. For example id 2 against id 1 gives false, and id
     * 2 against id 3 gives true.
     */
    private fun isCardsOppositeColorType(cardIdOnStack: Int, cardIdOnTop: Int): Boolean {
        val cardColor = CARD_COLOR[getCardColor(cardIdOnStack)]
        val addedCardColor = CARD_COLOR[getCardColor(cardIdOnTop)]
        return cardColor != addedCardColor
    }

    /**
     * The hit zone is restart_pool's rectangle, grown upward by the draw pile's fan height so a
     * touch on the stacked cards also counts. For example 24 cards at cardWidth 100 add 48 px
     * above the anchor.
     */
    private fun isRestartViewPointed(posX: Float, posY: Float, fullView: View): Boolean {
        val position = IntArray(2)
        fullView.findViewById<View>(R.id.restart_pool)?.getLocationInWindow(position)

        val minX = position[0]
        val maxX = minX + fullView.findViewById<View>(R.id.restart_pool).width
        // Uses mainStack.size, one more step than the highest offset buildView gives, so the zone
        // reaches slightly above the top card.
        val minY = position[1] - (cardWidth * mainStack.size * TOP_CARD_OFFSET).toInt()

        val maxY = position[1] + fullView.findViewById<View>(R.id.restart_pool).height
        return posX >= minX && posX <= maxX && posY >= minY && posY <= maxY
    }

    /**
     * Tests the touch point against the view's window rectangle. With hardCheck the bottom edge
     * grows by half the view's height, so a 140 px tall card accepts drops up to 210 px below its
     * top.
     */
    private fun isViewPointed(posX: Float, posY: Float, view: View, hardCheck: Boolean): Boolean {
        val position = IntArray(2)
        view.getLocationInWindow(position)

        val minX = position[0]
        val maxX = minX + view.width
        val minY = position[1]

        var maxY = minY + view.height
        if (hardCheck) {
            maxY += view.height / 2
        }
        return posX >= minX && posX <= maxX && posY >= minY && posY <= maxY
    }

    /**
     * Replaces all pile lists and times with the saved JSON and returns true. It returns false
     * when nothing is stored, the text is empty, parsing yields null or parsing throws, and the
     * caller then deals a new game.
     */
    private fun loadGame(): Boolean {
        // saveGame writes the same preference file and key; storing null there after a finished
        // game leaves nothing for this read.
        val savedData = activity?.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)?.getString("fr.fentefen.lefigarov3.settings.solitaire_saved", null)
        if (savedData != null && savedData.isNotEmpty()) {
            try {
                // Any exception from the Gson parse is caught below, so a corrupt save falls back
                // to a new game.
                val data = NewGamesCommons.sGson.fromJson(savedData, SolitaireSaveData::class.java)
                if (data != null) {
                    mainStack.clear()
                    mainStack.addAll(data.mainStack)

                    visibleStack.clear()
                    visibleStack.addAll(data.visibleStack)

                    // The outer lists are replaced, so the piles after loading are the lists Gson
                    // built and not the ones created in the field initialisers.
                    topStacks.clear()
                    topStacks.addAll(data.topStacks)

                    bottomStacks.clear()
                    bottomStacks.addAll(data.bottomStacks)

                    // Only accumulated time is restored; lastResumeTime keeps the value set when
                    // the fragment started.
                    timeOfPlayTillLastResume = data.timeOfPlay
                    timeOfSolving = data.timeOfSolving
                    return true
                }
            } catch (e: Exception) {
            }
        }
        return false
    }


    /**
     * Counts a played game, hides the finish button, resets the timers and piles, then deals.
     * handleRestriction at the end sets the restart or lock button for the new count. It does not
     * redraw the views, so callers call buildView afterwards.
     */
    private fun newGame() {
        requireContext().let {
            NewGamesUtils.increaseGamesPlayed(it, 7)
        }
        view?.findViewById<View>(R.id.games_finish_layout)?.visibility = View.GONE

        isGameOnGoing = true
        timeOfPlayTillLastResume = 0L
        timeOfSolving = 0L
        lastResumeTime = System.currentTimeMillis()
        mainStack.clear()
        visibleStack.clear()
        topStacks.forEach { it.clear() }
        bottomStacks.forEach { it.clear() }

        // Ids 0..51 in order, then shuffled in place, give a random deal.
        val allCards = IntArray(TOTAL_CARDS)
        for (i in 0 until TOTAL_CARDS) {
            allCards[i] = i
        }
        allCards.shuffle()

        var cardId = 0
        // Column i gets i+1 cards and only its last card (posInList == i) is face up, so the deal
        // uses 1+2+...+7 = 28 cards.
        for ((myIndex, list) in bottomStacks.withIndex()) {
            var isVisible = false
            for (posInList in 0..myIndex) {
                if (posInList == myIndex) {
                    isVisible = true
                }
                list.add(CardState(allCards[cardId], isVisible))
                cardId++
            }
        }

        // The remaining 24 shuffled ids form the face-down draw pile.
        for (i in cardId until TOTAL_CARDS) {
            mainStack.add(CardState(allCards[i], false))
        }
        handleRestriction()
    }

    /**
     * Turns the top of the draw pile face up onto the waste pile. When the draw pile is empty it
     * turns the whole waste pile back over. With both piles empty nothing happens and the view is
     * not rebuilt.
     */
    private fun nextCard() {
        //Move last card to the visible stack
        if (mainStack.size > 0) {
            // Adds a new face-up CardState for the same id rather than moving the stored object.
            visibleStack.add(CardState(mainStack.last().cardId, true))
            //Remove last card
            mainStack.removeAt(mainStack.lastIndex)
            buildView()
        } else if (visibleStack.size > 0) {
            // Refilling in reverse keeps the draw order. For example a waste of a, b, c (c drawn
            // last) becomes a draw pile c, b, a, so a is drawn first again.
            visibleStack.asReversed().forEach {
                mainStack.add(CardState(it.cardId, false))
            }
            visibleStack.clear()
            buildView()
        }
    }

    /**
     * Sizes the cards, builds their views, then loads the saved game or deals a new one, before
     * laying anything out.
     */
    @SuppressLint("RtlHardcoded")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Margins on both sides plus the six gaps between seven columns are taken from the usable
        // width.
        val horizontalMargins = resources.getDimensionPixelSize(R.dimen.solitaire_left_right_margin) * 2
        val gaps = resources.getDimensionPixelSize(R.dimen.solitaire_cards_margin) * 6
        // Seven equal columns. For example a usable width of 1080 with 20 px side margins and 10
        // px gaps gives (1080 - 40 - 60) / 7 = 140 px per card.
        cardWidth = (NewGamesUtils.getUsableWidth(activity, MINIMAL_RATIO) - horizontalMargins - gaps) / 7

        //Build card views
        createViews()

        // A restored game counts as played through setOneAsDailyMinimum instead of
        // increaseGamesPlayed, so reopening a saved game does not count again.
        if (!loadGame()) {
            newGame()
        } else {
            requireContext().let { context ->
                NewGamesUtils.setOneAsDailyMinimum(context, 7)
            }
        }
        // Layout and the end check are posted to this thread's queue so they run after the current
        // pass, once the anchor views can report their window positions.
        Handler().post {
            buildView()
            checkIfEndGame()
        }

        // The rules overlay appears only the first time the game is opened.
        showPossiblyRules()
    }

    /**
     * Returns true when it consumed the back press by closing the rules, which also sends a screen
     * stat, or by closing the pop-up during a game. Otherwise it returns false and the caller
     * handles the press.
     */
    fun onBackPressed(): Boolean {
        val rulesView = view?.findViewById<View>(R.id.solitaire_rules)
        if (rulesView != null && rulesView.visibility == View.VISIBLE) {
            view?.findViewById<View>(R.id.solitaire_rules)?.visibility = View.GONE
            sendStat()
            return true
        }

        // After the game has ended the pop-up is not dismissed here, so back falls through to the
        // caller.
        if (isGameOnGoing) {
            val popInView = view?.findViewById<View>(R.id.solitaire_pop_up_background)
            if (popInView != null && popInView.visibility == View.VISIBLE) {
                view?.findViewById<View>(R.id.solitaire_pop_up_background)?.visibility = View.GONE
                return true
            }
        }
        return false
    }

    /**
     * Inflates the layout and wires every button plus the drag-and-drop touch listener. All of
     * them act on the fields of this fragment.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_solitaire, container, false)
        // Closing the rules goes through the activity's back handling and does not hide the view
        // here.
        view.findViewById<View>(R.id.solitaire_games_close_rules).setOnClickListener {
            activity?.onBackPressed()
        }

        view.findViewById<View>(R.id.games_back).setOnClickListener { activity?.onBackPressed() }

        // While a game is on, this opens the pop-up in its confirm-new-game version.
        view.findViewById<View>(R.id.games_restart).setOnClickListener { showEndGame() }

        view.findViewById<View>(R.id.games_lock).setOnClickListener {
            NewGamesActivityHelper.openPremiumSubscribeActivity(activity)
        }
        view.findViewById<View>(R.id.solitaire_pop_up_subscribe).setOnClickListener {
            NewGamesActivityHelper.openPremiumSubscribeActivity(activity)
        }

        // Ends the game by hand once the finish button is showing, so showEndGame shows the result
        // version of the pop-up.
        view.findViewById<View>(R.id.games_finish).setOnClickListener {
            isGameOnGoing = false
            showEndGame()
        }
        view.findViewById<View>(R.id.games_rules).setOnClickListener {
            view.findViewById<View>(R.id.solitaire_rules)?.visibility = View.VISIBLE
            sendStat()
        }

        // Tapping outside dismisses the pop-up only during a game; the result pop-up stays until a
        // button is used.
        view.findViewById<View>(R.id.solitaire_pop_up_background).setOnClickListener {
            if (isGameOnGoing && view != null) {
                view.findViewById<View>(R.id.solitaire_pop_up_background)?.visibility = View.GONE
            }
        }
        // During a game this cancels the pop-up; after the game it closes the whole activity.
        view.findViewById<View>(R.id.solitaire_pop_up_return).setOnClickListener {
            if (isGameOnGoing) {
                view.findViewById<View>(R.id.solitaire_pop_up_background)?.visibility = View.GONE
            } else {
                activity?.finish()
            }
        }
        // Starts a new deal from the pop-up. newGame does not redraw, so buildView follows it.
        view.findViewById<View>(R.id.solitaire_pop_up_restart).setOnClickListener {
            if (view != null) {
                view.findViewById<View>(R.id.solitaire_pop_up_background)?.visibility = View.GONE
            }

            val bundle = Bundle().apply {
                putString("gameLabel", "Entrainement")
                putString("gameType", "solitaire")
                putString("source", "InGame")
            }
            // Logs a level start with the "InGame" source before the new deal.
            FirebaseStats.logActionEvent(activity, "level_start", bundle)

            newGame()
            buildView()
        }

        // Handles a full drag gesture. ACTION_DOWN chooses the cards under the finger, ACTION_MOVE
        // drags their views and ACTION_UP checks the drop against the rules. It always returns
        // true so it receives every event of the gesture.
        view.findViewById<ViewGroup>(R.id.game_layout)?.setOnTouchListener(object : View.OnTouchListener {
            // Ids being dragged, bottom card first; for a column drag this is the pressed card and
            // every card above it.
            val chosenCards = ArrayList<Int>()
            // Window position of each dragged view at touch-down, in the same order as
            // chosenCards; used both to move and to snap back.
            val chosenCardsInitialMargin = ArrayList<IntArray>()
            val initialPointPressed = FloatArray(2)
            // Set when the press began on the draw pile, so ACTION_UP turns a card over instead of
            // handling a drop.
            var wasRestartPressed = false
            // Column the drag came from, or -1 when the cards came from the waste or a suit pile;
            // removeFromCurrentStackAndPossiblyShowNew uses it to find the source.
            var chosenCardsBottomStackIndex = -1

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event != null) {
                    val posX = event.x
                    val posY = event.y

                    // Resets the drag state, then looks for a source in a fixed order: draw pile,
                    // waste top, suit pile tops, columns. The first match wins.
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        wasRestartPressed = false
                        chosenCards.clear()
                        chosenCardsInitialMargin.clear()
                        chosenCardsBottomStackIndex = -1

                        // A press on the draw pile selects no cards; the turn is decided on
                        // release.
                        wasRestartPressed = isRestartViewPointed(posX, posY, view)
                        if (!wasRestartPressed) {
                            //Check for back deck
                            if (visibleStack.size > 0 && isViewPointed(posX, posY, cardViews[visibleStack.last().cardId], false)) {
                                // Only the top waste card can be picked.
                                chosenCards.add(visibleStack.last().cardId)
                            }

                            //Check for top deck
                            if (chosenCards.isEmpty()) {
                                // Only the top card of a suit pile can be dragged out; the early
                                // returns skip the remaining piles once one card is chosen.
                                topStacks.forEach continuing@{ stack ->
                                    if (stack.isEmpty() || chosenCards.isNotEmpty()) {
                                        return@continuing
                                    }

                                    val card = cardViews[stack.last().cardId]
                                    if (isViewPointed(posX, posY, card, false)) {
                                        chosenCards.add(stack.last().cardId)
                                        return@continuing
                                    }
                                }
                            }

                            //Check for bottom
                            if (chosenCards.isEmpty()) {
                                // Columns are scanned from their top card downward, and the first
                                // face-up card under the finger is taken together with every card
                                // above it.
                                bottomStacks.forEachIndexed continuing@{ index, stack ->
                                    if (stack.size <= 0 || chosenCards.isNotEmpty()) {
                                        return@continuing
                                    }

                                    // Starting from the last card lets the visible top card win
                                    // where fanned cards overlap.
                                    for (cardIndex in stack.lastIndex downTo 0) {
                                        val card = stack[cardIndex]
                                        if (card.isVisible && isViewPointed(posX, posY, cardViews[card.cardId], false)) {
                                            //All following cards
                                            for (aIndex in cardIndex until stack.size) {
                                                chosenCards.add(stack[aIndex].cardId)
                                            }
                                            chosenCardsBottomStackIndex = index
                                            return@continuing
                                        }
                                    }
                                }
                            }

                            // Detaching and re-adding the chosen views moves them above every
                            // other card while they are dragged.
                            if (chosenCards.size > 0) {
                                // Bring the chosen cards to the front, remembering where they were
                                chosenCards.forEach {
                                    val pos = IntArray(2)
                                    // Positions are read before the views are removed, while they
                                    // are still laid out.
                                    cardViews[it].getLocationInWindow(pos)
                                    chosenCardsInitialMargin.add(pos)
                                    view.findViewById<ViewGroup>(R.id.game_layout)?.removeView(cardViews[it])
                                }
                                chosenCards.forEach {
                                    view.findViewById<ViewGroup>(R.id.game_layout)?.addView(cardViews[it])
                                }
                                initialPointPressed[0] = posX
                                initialPointPressed[1] = posY
                            }
                        }
                    }

                    // Each dragged card moves by the finger's offset from the press point, so a
                    // column keeps its fan while moving.
                    if (event.action == MotionEvent.ACTION_MOVE) {
                        if (chosenCards.size > 0) {

                            var index = 0
                            chosenCards.forEach {
                                //Move card
                                val params = cardViews[it].layoutParams as ViewGroup.MarginLayoutParams
                                params.leftMargin = chosenCardsInitialMargin[index][0] + (posX - initialPointPressed[0]).toInt()
                                params.topMargin = chosenCardsInitialMargin[index][1] + (posY - initialPointPressed[1]).toInt()
                                cardViews[it].layoutParams = params
                                index++
                            }
                        }
                    }

                    // Handles the release, then always clears the drag state so the next gesture
                    // starts fresh.
                    if (event.action == MotionEvent.ACTION_UP) {

                        if (wasRestartPressed) {
                            // The draw pile turns over only if the finger is still on it at
                            // release.
                            if (isRestartViewPointed(posX, posY, view)) {
                                nextCard()
                            }
                        } else {

                            // Drop targets are tried in order: suit piles, then empty columns,
                            // then the top cards of other columns. The first zone hit sets handled
                            // and stops the search, even when the move is refused.
                            if (chosenCards.size > 0) {

                                // Stays true unless a rule accepts the move; a refused or missed
                                // drop snaps the cards back.
                                var noMove = true
                                var handled = false
                                //Check for top
                                var selectedTopStackIndex = 0
                                // Suit piles take one card at a time; dropping several cards there
                                // marks the drop handled but does not move them.
                                TOP_STACKS.forEachIndexed { index, position ->
                                    if (handled) {
                                        return@forEachIndexed
                                    }
                                    val viewZone = view.findViewById<View>(position)
                                    if (isViewPointed(posX, posY, viewZone, true)) {
                                        selectedTopStackIndex = index
                                        handled = true
                                        // Only one at a time on top
                                        if (chosenCards.size == 1) {
                                            // An empty suit pile accepts only rank 0, the ace.
                                            if (topStacks[selectedTopStackIndex].size == 0) {
                                                if (getCardValue(chosenCards[0]) == 0) {
                                                    noMove = false
                                                    // The card is removed from its source before it is
                                                    // added here, so when it comes from another suit
                                                    // pile the search in
                                                    // removeFromCurrentStackAndPossiblyShowNew finds the
                                                    // source pile and not this one.
                                                    removeFromCurrentStackAndPossiblyShowNew(chosenCards, chosenCardsBottomStackIndex)
                                                    topStacks[selectedTopStackIndex].add(CardState(chosenCards[0], true))
                                                } else {
                                                    showSnack(R.string.games_solitaire_error_ace_first)
                                                }
                                                return@forEachIndexed
                                            }

                                            //Play on same color
                                            val topCardColor = getCardColor(topStacks[selectedTopStackIndex].last().cardId)
                                            // The suit must match and the rank must be one higher.
                                            // For example with the ace of suit 1 (id 1) on top,
                                            // the 2 of suit 1 (id 5) is accepted because 0 + 1 ==
                                            // 1. A mismatch here shows no message.
                                            val newCardColor = getCardColor(chosenCards[0])

                                            if (topCardColor == newCardColor) {
                                                val validNewCard = getCardValue(topStacks[selectedTopStackIndex].last().cardId) + 1
                                                if (validNewCard == getCardValue(chosenCards[0])) {
                                                    noMove = false
                                                    removeFromCurrentStackAndPossiblyShowNew(chosenCards, chosenCardsBottomStackIndex)
                                                    topStacks[selectedTopStackIndex].add(CardState(chosenCards[0], true))
                                                }
                                            }
                                            return@forEachIndexed
                                        }
                                    }
                                }

                                // Empty columns other than the source are tested next, using the
                                // enlarged hit zone.
                                if (!handled) {
                                    //Check for bottom empty
                                    bottomStacks.forEachIndexed { index, stack ->
                                        if (!handled && index != chosenCardsBottomStackIndex && stack.size == 0) {
                                            //Only hardly pointed ones
                                            val myView = view.findViewById<View>(BOTTOM_STACKS[index])
                                            if (isViewPointed(posX, posY, myView, true)) {
                                                handled = true
                                                // Only a king, rank 12, may start an empty column,
                                                // together with any cards dragged above it.
                                                if (getCardValue(chosenCards[0]) == MAX_CARD_VALUE) {
                                                    noMove = false
                                                    // The moved cards are appended to the target before
                                                    // removal; the target differs from the source
                                                    // column, so removing by index does not touch them.
                                                    chosenCards.forEach {
                                                        stack.add(CardState(it, true))
                                                    }
                                                    removeFromCurrentStackAndPossiblyShowNew(chosenCards, chosenCardsBottomStackIndex)
                                                } else {
                                                    showSnack(R.string.games_solitaire_error_start_king)
                                                }
                                                return@forEachIndexed
                                            }
                                        }
                                    }
                                }

                                // Last come non-empty columns other than the source, hit-tested on
                                // their top card's view with the enlarged zone.
                                if (!handled) {
                                    bottomStacks.forEachIndexed { index, stack ->
                                        //Not same and not empty
                                        if (!handled && index != chosenCardsBottomStackIndex && stack.size > 0) {
                                            //Only hardly pointed ones
                                            val myView = cardViews[stack.last().cardId]
                                            if (isViewPointed(posX, posY, myView, true)) {
                                                handled = true
                                                // The target top must be one rank higher and of the
                                                // other colour. For example the 9 of suit 2 (id 34)
                                                // onto the 10 of suit 0 (id 36) passes: rank 9 == 8
                                                // + 1 and the colours differ.
                                                if (getCardValue(stack.last().cardId) == getCardValue(chosenCards[0]) + 1 && isCardsOppositeColorType(stack.last().cardId, chosenCards[0])) {
                                                    noMove = false
                                                    chosenCards.forEach {
                                                        stack.add(CardState(it, true))
                                                    }

                                                    removeFromCurrentStackAndPossiblyShowNew(chosenCards, chosenCardsBottomStackIndex)
                                                } else {
                                                    showSnack(R.string.games_solitaire_error_order)
                                                }
                                                return@forEachIndexed
                                            }
                                        }
                                    }
                                }


                                // Each dragged view goes back to the window position it had at
                                // touch-down.
                                if (noMove) {
                                    var index = 0
                                    chosenCards.forEach {
                                        //Move card back
                                        val params = cardViews[it].layoutParams as ViewGroup.MarginLayoutParams
                                        params.leftMargin = chosenCardsInitialMargin[index][0]
                                        params.topMargin = chosenCardsInitialMargin[index][1]
                                        cardViews[it].layoutParams = params
                                        index++
                                    }
                                } else {
                                    // After a valid move the views are relaid from the lists and
                                    // the end check runs, which may reveal the finish button or
                                    // end the game.
                                    buildView()
                                    checkIfEndGame()
                                }
                            }
                        }
                        wasRestartPressed = false
                        chosenCards.clear()
                        chosenCardsInitialMargin.clear()
                        chosenCardsBottomStackIndex = -1
                    }

                }
                return true
            }

        })
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout_solitaire_rules)) { _, insets ->
            val inset = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
            view.findViewById<View>(R.id.top_bar_layout_solitaire_rules).setPadding(0, inset.top,0,0)
            insets
        }
        return view
    }

    /**
     * Removes moved cards from their source pile. For a column it cuts from the first moved card
     * to the end and turns the new top card face up. Otherwise it pops the first suit pile whose
     * top matches the moved card, or else the top of the waste pile. An empty list does nothing.
     */
    private fun removeFromCurrentStackAndPossiblyShowNew(topCardId: List<Int>, sourceBottomStackIndex: Int) {
        if (topCardId.isNotEmpty()) {
            if (sourceBottomStackIndex >= 0) {
                val size = bottomStacks[sourceBottomStackIndex].size
                var positionOfTop = 0
                for (i in 0 until size) {
                    // Finds where the moved run starts by looking for its first id, the card that
                    // was pressed.
                    if (bottomStacks[sourceBottomStackIndex][i].cardId == topCardId[0]) {
                        positionOfTop = i
                        break
                    }
                }
                // Removes from the end down to that position so earlier indices stay valid while
                // removing.
                for (i in bottomStacks[sourceBottomStackIndex].lastIndex downTo positionOfTop) {
                    bottomStacks[sourceBottomStackIndex].removeAt(i)
                }
                if (bottomStacks[sourceBottomStackIndex].size > 0) {
                    // Turning the new top face up is how hidden column cards get revealed.
                    bottomStacks[sourceBottomStackIndex].last().isVisible = true
                }
            } else {
                var removed = false
                //Maybe on top
                topStacks.forEach {
                    // topCardId.last() equals its only element here, since cards from suit piles
                    // are always moved one at a time.
                    if (!removed && it.isNotEmpty() && it.last().cardId == topCardId.last()) {
                        it.removeAt(it.lastIndex)
                        removed = true
                    }
                }
                //Maybe it's from visible
                if (!removed) {
                    visibleStack.removeAt(visibleStack.lastIndex)
                }
            }
        }
    }

    /**
     * Saves the whole board and times as JSON while a game is on. After the game ends it writes
     * null, so loadGame later finds nothing and deals a new game. commit writes synchronously
     * during onPause.
     */
    private fun saveGame() {
        val data = if (isGameOnGoing) {
            NewGamesCommons.sGson.toJson(SolitaireSaveData(mainStack, visibleStack, topStacks, bottomStacks, timeOfPlayTillLastResume, timeOfSolving))
        } else {
            null
        }
        activity?.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)?.edit()?.putString("fr.fentefen.lefigarov3.settings.solitaire_saved", data)?.commit()
    }


    /**
     * Picks the screen name from what is on screen: rules visible, then playing (pop-up hidden or
     * game still on), else the ending pop-up.
     */
    private fun sendStat() {
        val name = when {
            view?.findViewById<View>(R.id.solitaire_rules)?.visibility == View.VISIBLE -> "tutorial_complete" //When rules are visible
            view?.findViewById<View>(R.id.solitaire_pop_up_background)?.visibility != View.VISIBLE || isGameOnGoing -> "GameView" //When it's ingame
            //Only pop in is when game is over
            else -> "GameEndingView"
        }
        FirebaseStats.logScreenEvent(activity, name, createStatBundle())
    }

    /**
     * Gives an anchor view card size so buildView's positions and the hit tests line up with the
     * card views; a null view is ignored.
     */
    private fun setSizeForCard(card: View?) {
        val bar = card?.layoutParams
        bar?.width = cardWidth
        bar?.height = (cardWidth * CARD_RATIO).toInt()
        card?.layoutParams = bar
    }

    /**
     * Shows the pop-up in one of two versions. During a game it asks to confirm a new game. After
     * the game it shows a result with the time and either a restart or a subscribe button,
     * depending on canPlayToday.
     */
    private fun showEndGame() {
        //Show the pop up
        view?.findViewById<View>(R.id.solitaire_pop_up_background)?.visibility = View.VISIBLE
        if (isGameOnGoing) {
            view?.findViewById<TextView>(R.id.solitaire_pop_up_title)?.text = getString(R.string.games_solitaire_new_game_header)
            view?.findViewById<TextView>(R.id.solitaire_pop_up_info)?.text = getString(R.string.games_solitaire_new_game_text)
            view?.findViewById<TextView>(R.id.solitaire_pop_up_return)?.text = getString(R.string.games_solitaire_new_game_cancel)

            view?.findViewById<View>(R.id.solitaire_pop_up_gfx)?.visibility = View.GONE

            view?.findViewById<View>(R.id.solitaire_pop_up_subscribe)?.visibility = View.GONE
        } else {
            // Converts timeOfSolving in ms. For example 150000 ms gives 2 minutes and 30 seconds.
            val minutes = timeOfSolving / 60000
            val seconds = (timeOfSolving / 1000) % 60
            // The title is picked from the array by the current time modulo the array size, which
            // varies it from one ending to the next.
            val title = resources.getStringArray(R.array.crosswords_result_title)[(System.currentTimeMillis() % resources.getStringArray(R.array.crosswords_result_title).size).toInt()]

            val message: String
            if (NewGamesUtils.canPlayToday(context, 7)) {
                view?.findViewById<View>(R.id.solitaire_pop_up_restart)?.visibility = View.VISIBLE

                view?.findViewById<View>(R.id.solitaire_pop_up_subscribe)?.visibility = View.GONE
                message = getString(R.string.games_solitaire_win_text, minutes, seconds)
            } else {
                view?.findViewById<View>(R.id.solitaire_pop_up_restart)?.visibility = View.GONE

                view?.findViewById<View>(R.id.solitaire_pop_up_subscribe)?.visibility = View.VISIBLE
                message = getString(R.string.games_solitaire_win_text_restricted, minutes, seconds)
            }

            view?.findViewById<TextView>(R.id.solitaire_pop_up_title)?.text = title
            // The message text is parsed as HTML, so the string resources may contain markup.
            view?.findViewById<TextView>(R.id.solitaire_pop_up_info)?.text = Html.fromHtml(message)
            view?.findViewById<TextView>(R.id.solitaire_pop_up_return)?.text = getString(R.string.games_solitaire_new_game_quit)

            view?.findViewById<View>(R.id.solitaire_pop_up_gfx)?.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the rules overlay on the first launch only and stores the flag at once, so later
     * launches skip it.
     */
    private fun showPossiblyRules() {
        val prefs = activity?.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
        if (prefs != null) {
            //show rules if needed
            val firstLoaded = prefs.getBoolean("fr.fentefen.lefigarov3.settings.solitaire_rules_displayed", false)
            if (!firstLoaded) {
                view?.findViewById<View>(R.id.solitaire_rules)?.visibility = View.VISIBLE

                prefs.edit()?.putBoolean("fr.fentefen.lefigarov3.settings.solitaire_rules_displayed", true)?.apply()
            }
        }
    }

    /**
     * Shows a rule message in the snack bar container of this layout.
     */
    private fun showSnack(stringId: Int) {
        NewGamesUtils.showSnackBar(view?.findViewById(R.id.snack_bar_layout), getString(stringId))
    }

    /**
     * Starts a new running interval for the play timer.
     */
    override fun onResume() {
        super.onResume()
        lastResumeTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        // Adds the interval that is now ending to the accumulated time before saving, so the
        // stored time includes it.
        timeOfPlayTillLastResume += System.currentTimeMillis() - lastResumeTime
        saveGame()
    }

    override fun onStart() {
        super.onStart()
        // Also reset here, so the running interval starts when the fragment becomes visible.
        lastResumeTime = System.currentTimeMillis()
        sendStat()
        // Re-checks the daily limit each time the fragment becomes visible, since the count can
        // change between visits.
        handleRestriction()

    }
}
