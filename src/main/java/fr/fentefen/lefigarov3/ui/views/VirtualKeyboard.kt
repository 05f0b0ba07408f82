/*
 * Draws an on-screen letter keyboard for the crossword and turns touches into key events. A
 * constructor derives one key size from the screen width and builds one centered row of inflated
 * key views per LETTERS entry, with a back key ending the last row. It also stacks a floating hint
 * view above the rows. A single touch listener on the whole view hit-tests the raw touch point
 * against each key's screen rectangle. While the finger is down, it moves the hint over the key
 * under it, and it reports that key to the KeyListener only when the finger lifts.
 */
package fr.fentefen.lefigarov3.ui.views

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import fr.fentefen.games.R
import fr.fentefen.lefigarov3.utils.GamesUtils

class VirtualKeyboard : FrameLayout {

    /**
     * Receives committed input: keyPressed gets the first character of a letter key's label, and
     * backPressed fires for the back key; both fire only on ACTION_UP.
     */
    interface KeyListener {
        fun keyPressed(character: Char)

        fun backPressed()
    }

    /**
     * Code-created instances pass through the two-argument constructor, which XML inflation calls
     * directly, down to the three-argument one that builds the layout.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Builds sizes, rows, back key, hint and touch listener. Kotlin runs property initializers
     * before any secondary constructor body, so letters already exists here and the null defaults
     * below do not overwrite what this body assigns.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Key width is bounded by the longest row and by the maximum key width
        var maxColumns = 0
        for (row in LETTERS) {
            // With rows of 10, 10 and 6 letters this ends at 10.
            maxColumns = maxOf(maxColumns, row.size)
        }
        // The screen width minus both side paddings is split evenly over the longest row, then
        // capped by the max-width dimension. For example, a 1080 px screen with 16 px sides gives
        // (1080 - 32) / 10 = 104 px by integer division, unless the cap is smaller.
        val keyWidth = minOf(
            ((GamesUtils.getScreenWidth(context)
                    - resources.getDimensionPixelSize(R.dimen.crossword_keyboard_left_right_space) * 2)
                    / maxColumns),
            resources.getDimensionPixelSize(R.dimen.crossword_keyboard_max_width)
        )
        // The key width less a half-space on each side is scaled by RATIO_KEY. With 104 px keys
        // and 4 px half-spaces, (104 - 8) * 1.5 = 144 px, truncated by toInt.
        val keyHeight = ((keyWidth
                - resources.getDimensionPixelSize(R.dimen.crossword_keyboard_half_space) * 2)
                * RATIO_KEY).toInt()
        setBackgroundColor(GamesUtils.getColor(resources, R.color.crossword_keyboard_background))

        val mainLayout = LinearLayout(context)
        mainLayout.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        mainLayout.orientation = LinearLayout.VERTICAL
        // The side padding equals the space taken off the screen width in the key-width formula,
        // so a row of maxColumns keys fills the rest. Top padding reuses the side value and bottom
        // padding has its own dimension.
        mainLayout.setPadding(
            resources.getDimensionPixelSize(R.dimen.crossword_keyboard_left_right_space),
            resources.getDimensionPixelSize(R.dimen.crossword_keyboard_left_right_space),
            resources.getDimensionPixelSize(R.dimen.crossword_keyboard_left_right_space),
            resources.getDimensionPixelSize(R.dimen.crossword_keyboard_bottom_space)
        )

        val inflater = LayoutInflater.from(context)
        // Inflated with no parent, so the layout's own root size attributes are dropped and the
        // explicit params set next decide its size. These are FrameLayout params, which are
        // MarginLayoutParams, so the touch code can cast them when moving the hint.
        hint = inflater.inflate(R.layout.view_keyboard_hint, null)
        hint?.let {
            // The hint is one activity_margin larger than a key in each direction, e.g. 136 by 176
            // px for a 104 by 144 px key with a 32 px margin.
            it.layoutParams = LayoutParams(
                keyWidth + resources.getDimensionPixelSize(R.dimen.activity_margin),
                keyHeight + resources.getDimensionPixelSize(R.dimen.activity_margin)
            )
        }
        hint?.let {
            // Stays hidden until a touch lands on a key.
            it.visibility = View.GONE
        }

        for (i in LETTERS.indices) {
            val rowLayout = LinearLayout(context)
            // Rows wrap their keys and are centered, so the six-letter last row plus the back key
            // sits in the middle. The top and bottom margins make the gap between adjacent rows
            // twice half_items_padding.
            val rowLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            rowLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
            rowLayoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.half_items_padding)
            rowLayoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.half_items_padding)
            rowLayout.layoutParams = rowLayoutParams
            rowLayout.orientation = LinearLayout.HORIZONTAL

            val letterRow = LETTERS[i]
            for (letter in letterRow) {
                // The null parent again drops the layout's own size, so each letter key gets
                // exactly keyWidth by keyHeight from the next lines.
                val letterLayout = inflater.inflate(R.layout.view_keyboard_single_letter, null)
                val layoutParams = LinearLayout.LayoutParams(keyWidth, keyHeight)
                letterLayout.layoutParams = layoutParams
                (letterLayout.findViewById<View>(R.id.crossword_keyboard_letter) as TextView).text =
                    letter.toString()
                // The label size is half the key width in pixels, e.g. 52 px for a 104 px key.
                letterLayout.findViewById<TextView>(R.id.crossword_keyboard_letter)
                    .setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        (keyWidth / 2).toFloat()
                    )
                rowLayout.addView(letterLayout)
                // letters keeps the letter keys in row order, and the touch listener scans it to
                // find the key under the finger.
                letters.add(letterLayout)
            }

            // The back key closes the last row
            if (i == LETTERS.size - 1) {
                // Its width follows its own content while its height matches the letter keys.
                // backView is what the touch code hit-tests once no letter matched.
                val backButton = inflater.inflate(R.layout.view_keyboard_back, null)
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    keyHeight
                )
                backButton.layoutParams = layoutParams
                rowLayout.addView(backButton)
                backView = backButton
            }

            mainLayout.addView(rowLayout)
        }

        addView(mainLayout)
        // Added after the rows, so the FrameLayout draws the hint on top of the keys. With no
        // gravity set, FrameLayout places it from the top-left corner, so its margins act as
        // offsets from the keyboard's origin.
        addView(hint)

        // The whole keyboard takes the touches rather than each key, so a finger can slide across
        // keys and the hint follows. Keys are matched by screen coordinates, not by which child
        // received the event.
        setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Only these four actions drive the keys; any other action value falls through to
                // the final return true.
                if (event.action == MotionEvent.ACTION_UP ||
                    event.action == MotionEvent.ACTION_CANCEL ||
                    event.action == MotionEvent.ACTION_DOWN ||
                    event.action == MotionEvent.ACTION_MOVE
                ) {
                    var touchedViewWidth = 0
                    var touched = false

                    // Find the letter key under the finger
                    val positions = intArrayOf(0, 0)
                    // positions is reused for key and keyboard locations. After a break it still
                    // holds the matched key's top-left corner, which the hint placement below
                    // relies on.
                    for (letter in letters) {
                        letter.getLocationOnScreen(positions)
                        // Half-open test: left and top edges count, right and bottom do not, so a
                        // point on the border between neighbors matches only the key to its right
                        // or below.
                        if (positions[0] <= event.rawX
                            && positions[0] + letter.width > event.rawX
                            && positions[1] <= event.rawY
                            && positions[1] + letter.height > event.rawY
                        ) {
                            touchedViewWidth = letter.width
                            touched = true

                            // Only the release commits a letter, so sliding from one key to
                            // another and lifting types only the last one. CANCEL reaches the
                            // hiding branch without typing.
                            if (event.action == MotionEvent.ACTION_UP) {
                                listener?.let {
                                    // text[0] is the single letter written into the label during
                                    // construction.
                                    it.keyPressed(
                                        (letter.findViewById<View>(R.id.crossword_keyboard_letter) as TextView).text[0]
                                    )
                                }
                            }
                            // Switches the hint to letter mode: the back view is turned off and
                            // the letter view turned on, showing this key's label.
                            hint?.let {
                                it.findViewById<View>(R.id.crossword_keyboard_hint_back)
                                    ?.visibility = View.GONE
                            }
                            hint?.let {
                                it.findViewById<View>(R.id.crossword_keyboard_hint_letter)
                                    ?.visibility = View.VISIBLE
                            }
                            hint?.let {
                                it.findViewById<TextView>(R.id.crossword_keyboard_hint_letter)
                                    ?.text = (letter.findViewById<View>(R.id.crossword_keyboard_letter) as TextView)
                                    .text
                            }
                            // Stops at the first match, so positions keeps this key's location.
                            break
                        }
                    }

                    // Otherwise check the back key
                    if (!touched) {
                        // Reached when the point is outside every letter key; positions is
                        // refilled with the back key's location before the same edge test.
                        backView?.let {
                            it.getLocationOnScreen(positions)
                        }
                        if (positions[0] <= event.rawX
                            && positions[0] + backView!!.width > event.rawX
                            && positions[1] <= event.rawY
                            && positions[1] + backView!!.height > event.rawY
                        ) {
                            touchedViewWidth = backView!!.width
                            touched = true

                            if (event.action == MotionEvent.ACTION_UP) {
                                listener?.let {
                                    it.backPressed()
                                }
                            }
                            // Switches the hint to back mode, showing its back view instead of a
                            // letter.
                            hint?.let {
                                it.findViewById<View>(R.id.crossword_keyboard_hint_back)
                                    ?.visibility = View.VISIBLE
                            }
                            hint?.let {
                                it.findViewById<View>(R.id.crossword_keyboard_hint_letter)
                                    ?.visibility = View.GONE
                            }
                        }
                    }

                    // While the finger is down, show the hint centered above the touched key
                    if (touched && (event.action == MotionEvent.ACTION_DOWN ||
                                event.action == MotionEvent.ACTION_MOVE)
                    ) {
                        // Example: a key at screen x 300 in a keyboard at x 0, with a 136 px hint
                        // over a 104 px key, gives leftMargin 300 - 0 - (136 - 104) / 2 = 284,
                        // centering the hint. topMargin is the key's top relative to the keyboard
                        // minus the hint height, so the hint's bottom rests on the key's top edge.
                        // For top-row keys this value is negative.
                        val myPosition = intArrayOf(0, 0)
                        getLocationOnScreen(myPosition)
                        hint?.let {
                            it.visibility = View.VISIBLE
                        }
                        (hint?.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                            positions[0] - myPosition[0] - (hint!!.layoutParams.width - touchedViewWidth) / 2
                        (hint?.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                            positions[1] - myPosition[1] - hint!!.layoutParams.height
                        // requestLayout makes the new margins apply on the next layout pass.
                        hint?.requestLayout()
                    } else {
                        // Reached on ACTION_UP or ACTION_CANCEL, or when the finger is over no key.
                        hint?.let {
                            it.visibility = View.GONE
                        }
                    }

                    // Returning true for ACTION_DOWN keeps this view receiving the MOVE and UP
                    // events of the same gesture.
                    return true
                }

                // Other actions are consumed too, so neither the view's own onTouchEvent nor its
                // parents handle them.
                return true
            }
        })
    }

    /**
     * Holds the letter views in row order, filled by a constructor; each touch event scans it
     * linearly across its 26 entries.
     */
    private val letters: ArrayList<View> = ArrayList()
    /**
     * The floating preview; its FrameLayout margins are rewritten on each DOWN or MOVE over a key.
     */
    private var hint: View? = null
    /**
     * Null until setListener is called; until then touches still move the hint but report nothing.
     */
    private var listener: KeyListener? = null
    /**
     * Assigned to the last row's back key during construction; the touch code dereferences it with
     * !!.
     */
    private var backView: View? = null

    /**
     * The four-argument View constructor exists only from API 21, hence the annotation. This body
     * repeats the three-argument build step for step, so instances from either path match only
     * while both bodies stay the same.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        // Key width is bounded by the longest row and by the maximum key width
        var maxColumns = 0
        for (row in LETTERS) {
            maxColumns = maxOf(maxColumns, row.size)
        }
        // Same sizing as above. defStyleRes plays no part in it; only the screen width and
        // dimension resources feed the key size.
        val keyWidth = minOf(
            ((GamesUtils.getScreenWidth(context)
                    - resources.getDimensionPixelSize(R.dimen.crossword_keyboard_left_right_space) * 2)
                    / maxColumns),
            resources.getDimensionPixelSize(R.dimen.crossword_keyboard_max_width)
        )
        val keyHeight = ((keyWidth
                - resources.getDimensionPixelSize(R.dimen.crossword_keyboard_half_space) * 2)
                * RATIO_KEY).toInt()
        setBackgroundColor(GamesUtils.getColor(resources, R.color.crossword_keyboard_background))

        val mainLayout = LinearLayout(context)
        mainLayout.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        mainLayout.orientation = LinearLayout.VERTICAL
        mainLayout.setPadding(
            resources.getDimensionPixelSize(R.dimen.crossword_keyboard_left_right_space),
            resources.getDimensionPixelSize(R.dimen.crossword_keyboard_left_right_space),
            resources.getDimensionPixelSize(R.dimen.crossword_keyboard_left_right_space),
            resources.getDimensionPixelSize(R.dimen.crossword_keyboard_bottom_space)
        )

        val inflater = LayoutInflater.from(context)
        // The hint is created here as well, so instances from this constructor also have a hint to
        // move.
        hint = inflater.inflate(R.layout.view_keyboard_hint, null)
        hint?.let {
            it.layoutParams = LayoutParams(
                keyWidth + resources.getDimensionPixelSize(R.dimen.activity_margin),
                keyHeight + resources.getDimensionPixelSize(R.dimen.activity_margin)
            )
        }
        hint?.let {
            it.visibility = View.GONE
        }

        for (i in LETTERS.indices) {
            val rowLayout = LinearLayout(context)
            val rowLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            rowLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
            rowLayoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.half_items_padding)
            rowLayoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.half_items_padding)
            rowLayout.layoutParams = rowLayoutParams
            rowLayout.orientation = LinearLayout.HORIZONTAL

            val letterRow = LETTERS[i]
            for (letter in letterRow) {
                val letterLayout = inflater.inflate(R.layout.view_keyboard_single_letter, null)
                val layoutParams = LinearLayout.LayoutParams(keyWidth, keyHeight)
                letterLayout.layoutParams = layoutParams
                (letterLayout.findViewById<View>(R.id.crossword_keyboard_letter) as TextView).text =
                    letter.toString()
                letterLayout.findViewById<TextView>(R.id.crossword_keyboard_letter)
                    .setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        (keyWidth / 2).toFloat()
                    )
                rowLayout.addView(letterLayout)
                // This constructor's letter keys go into the same letters list that its own touch
                // listener scans.
                letters.add(letterLayout)
            }

            // The back key closes the last row
            if (i == LETTERS.size - 1) {
                val backButton = inflater.inflate(R.layout.view_keyboard_back, null)
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    keyHeight
                )
                backButton.layoutParams = layoutParams
                rowLayout.addView(backButton)
                // backView holds the back key created in this body's last loop pass, which the !!
                // reads in the listener below dereference.
                backView = backButton
            }

            mainLayout.addView(rowLayout)
        }

        addView(mainLayout)
        addView(hint)

        // An independent copy of the listener above, so a change in one does not reach instances
        // built by the other constructor.
        setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP ||
                    event.action == MotionEvent.ACTION_CANCEL ||
                    event.action == MotionEvent.ACTION_DOWN ||
                    event.action == MotionEvent.ACTION_MOVE
                ) {
                    var touchedViewWidth = 0
                    var touched = false

                    // Find the letter key under the finger
                    val positions = intArrayOf(0, 0)
                    // One event is matched against at most 26 letters, then the back key.
                    for (letter in letters) {
                        letter.getLocationOnScreen(positions)
                        if (positions[0] <= event.rawX
                            && positions[0] + letter.width > event.rawX
                            && positions[1] <= event.rawY
                            && positions[1] + letter.height > event.rawY
                        ) {
                            touchedViewWidth = letter.width
                            touched = true

                            // As above, a letter is reported only on release.
                            if (event.action == MotionEvent.ACTION_UP) {
                                listener?.let {
                                    it.keyPressed(
                                        (letter.findViewById<View>(R.id.crossword_keyboard_letter) as TextView).text[0]
                                    )
                                }
                            }
                            hint?.let {
                                it.findViewById<View>(R.id.crossword_keyboard_hint_back)
                                    ?.visibility = View.GONE
                            }
                            hint?.let {
                                it.findViewById<View>(R.id.crossword_keyboard_hint_letter)
                                    ?.visibility = View.VISIBLE
                            }
                            hint?.let {
                                it.findViewById<TextView>(R.id.crossword_keyboard_hint_letter)
                                    ?.text = (letter.findViewById<View>(R.id.crossword_keyboard_letter) as TextView)
                                    .text
                            }
                            break
                        }
                    }

                    // Otherwise check the back key
                    if (!touched) {
                        backView?.let {
                            it.getLocationOnScreen(positions)
                        }
                        // positions was just overwritten with the back key's screen location, so
                        // the stale letter location from the loop plays no part.
                        if (positions[0] <= event.rawX
                            && positions[0] + backView!!.width > event.rawX
                            && positions[1] <= event.rawY
                            && positions[1] + backView!!.height > event.rawY
                        ) {
                            // For the back key, touchedViewWidth is its wrap-content width, so the
                            // hint is centered over that width instead of a letter's.
                            touchedViewWidth = backView!!.width
                            touched = true

                            // Back is reported only on release, like letters.
                            if (event.action == MotionEvent.ACTION_UP) {
                                listener?.let {
                                    it.backPressed()
                                }
                            }
                            hint?.let {
                                it.findViewById<View>(R.id.crossword_keyboard_hint_back)
                                    ?.visibility = View.VISIBLE
                            }
                            hint?.let {
                                it.findViewById<View>(R.id.crossword_keyboard_hint_letter)
                                    ?.visibility = View.GONE
                            }
                        }
                    }

                    // While the finger is down, show the hint centered above the touched key
                    if (touched && (event.action == MotionEvent.ACTION_DOWN ||
                                event.action == MotionEvent.ACTION_MOVE)
                    ) {
                        // The keyboard's own screen location turns the key's screen coordinates
                        // into offsets inside this FrameLayout.
                        val myPosition = intArrayOf(0, 0)
                        getLocationOnScreen(myPosition)
                        hint?.let {
                            it.visibility = View.VISIBLE
                        }
                        (hint?.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                            positions[0] - myPosition[0] - (hint!!.layoutParams.width - touchedViewWidth) / 2
                        (hint?.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                            positions[1] - myPosition[1] - hint!!.layoutParams.height
                        hint?.requestLayout()
                    } else {
                        // Reached on release, on cancel, or when the finger is over no key, such
                        // as in the padding or between rows.
                        hint?.let {
                            it.visibility = View.GONE
                        }
                    }

                    // Consuming here keeps the gesture's later events coming to this listener.
                    return true
                }

                return true
            }
        })
    }

    /**
     * Replaces any previous listener; only one receives key events at a time.
     */
    fun setListener(listener: KeyListener) {
        this.listener = listener
    }

    companion object {
        /**
         * Rows in AZERTY order. The longest row sets the key width, and the back key is appended
         * after the last row's letters.
         */
        private val LETTERS = arrayOf(
            charArrayOf('A', 'Z', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P'),
            charArrayOf('Q', 'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L', 'M'),
            charArrayOf('W', 'X', 'C', 'V', 'B', 'N')
        )
        /**
         * Key height is 1.5 times the key width less its side spacing.
         */
        private const val RATIO_KEY = 1.5f
    }
}
