/*
 * A search bar view that inflates the or_summary_search layout, forwards typing, submit and cancel
 * events to an OnSummarySearchListener, and opens or closes the soft keyboard as focus and
 * visibility change. Child views are looked up by id on each access, while the input method
 * manager is fetched once and reused. Callers set the listener and call bindListeners after
 * construction; onDetachedFromWindow removes the text watcher and the editor and cancel listeners,
 * but not the search icon's click listener. setDisplayMode tints the backgrounds, icon, cancel
 * text, input text, hint and cursor for the given DisplayMode.
 */
package com.evdarix.onereader.feature.summary.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.utils.AppLogs
import fr.fentefen.lefigarov3.R
import evdarix.milibrisreader.OnSummarySearchListener
import evdarix.milibrisreader.ThemeColors
import evdarix.milibrisreader.setCursorColor

class SummarySearchView : FrameLayout {

    /**
     * Fetched on first keyboard use only; the as? cast yields null when the service is not an
     * InputMethodManager, and every caller then skips the keyboard step.
     */
    private val inputMethodManagerLazy = lazy {
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    }

    /**
     * Kept so onDetachedFromWindow can remove the watcher that bindListeners added; stays null
     * until bindListeners runs.
     */
    var textWatcher: TextWatcher? = null
    @JvmField var summarySearchListener: OnSummarySearchListener? = null

    /**
     * Both constructors inflate the same layout into this FrameLayout, so the id lookups below
     * work right after construction.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.or_summary_search, this)
    }

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.or_summary_search, this)
    }

    /**
     * Each getter calls findViewById on every use, so callers guard with ?. in case an id is
     * absent from the layout.
     */
    private fun getSearchIcon() = findViewById<ImageView>(R.id.search_view_icon)
    private fun getCancelButton() = findViewById<Button>(R.id.search_view_cancel)
    fun getEditText() = findViewById<AppCompatEditText>(R.id.search_view_input)
    private fun getInputMethodManager() = inputMethodManagerLazy.value
    private fun getInputBackgroundView() = findViewById<View>(R.id.search_view_background)
    private fun getBackgroundView() = findViewById<View>(R.id.search_background)

    /**
     * Hides the keyboard after the framework drops focus; the cancel button relies on this before
     * calling onCancel.
     */
    override fun clearFocus() {
        super.clearFocus()
        getEditText()?.let {
            getInputMethodManager()?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * On gaining focus, moves focus into the input, requests the keyboard and reports the current
     * text (or an empty string) so the listener can refresh with what is already typed. On losing
     * focus, the input loses focus and the keyboard is hidden, but the text is kept.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            getEditText()?.let {
                it.requestFocus()
                getInputMethodManager()?.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)

                summarySearchListener?.onTextChanged(it.text?.toString().orEmpty())
            }
        } else {
            getEditText()?.let {
                it.clearFocus()
                getInputMethodManager()?.hideSoftInputFromWindow(
                    it.windowToken,
                    0
                )
            }
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // Only this view's own visibility counts, not that of an ancestor.
        if (changedView == this) {
            if (visibility == VISIBLE) {
                getEditText()?.let {
                    it.requestFocus()
                    getInputMethodManager()?.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
                }
            } else {
                // Any state other than VISIBLE empties the input. If bindListeners has run, this
                // also sends onTextChanged(""). The keyboard is hidden before focus is cleared.
                getEditText()?.let {
                    it.setText("")
                    getInputMethodManager()?.hideSoftInputFromWindow(
                        it.windowToken,
                        0
                    )
                    it.clearFocus()
                }
            }
        }
    }

    /**
     * Each call adds a further text watcher, and textWatcher keeps only the last one added.
     */
    fun bindListeners() {
        getSearchIcon()?.setOnClickListener {
            search()
        }

        // IME_ACTION_UNSPECIFIED is consumed without searching, while any other action, such as
        // the keyboard's search key, runs search. Returning true in both cases marks the action as
        // handled.
        getEditText()?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) return@setOnEditorActionListener true

            search()
            true
        }

        // Fires after every edit, including the programmatic setText calls in onVisibilityChanged
        // and setSearchedText; a null Editable is reported as "".
        textWatcher = getEditText()?.doAfterTextChanged {
            summarySearchListener?.onTextChanged(it?.toString() ?: "")
        }

        getCancelButton()?.setOnClickListener {
            clearFocus()
            summarySearchListener?.onCancel()
        }
    }

    /**
     * Detaches the input and cancel handlers so the listener is no longer reached through them
     * after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        textWatcher?.let {
            getEditText()?.removeTextChangedListener(it)
        }
        getEditText()?.setOnEditorActionListener(null)
        getCancelButton()?.setOnClickListener(null)
    }

    /**
     * Empty input is still passed to onSearch as "", not skipped.
     */
    fun search() {
        val searchedText = getEditText()?.text?.toString().orEmpty()
        AppLogs.logger.d(TAG, "Searching: \"$searchedText\"")
        summarySearchListener?.onSearch(searchedText)
    }

    /**
     * Same effect as assigning summarySearchListener directly.
     */
    fun setOnSummarySearchListener(summarySearchListener: OnSummarySearchListener) {
        this.summarySearchListener = summarySearchListener
    }

    /**
     * Every colour except the icon's is chosen by an exhaustive when over AUTO, LIGHT and DARK, so
     * any new DisplayMode value needs a branch in each block. For example, DARK selects the _dark
     * variant of each colour resource.
     */
    fun setDisplayMode(displayMode: DisplayMode) {
        getBackgroundView()?.let { backgroundView ->
            backgroundView.backgroundTintList =
                ColorStateList.valueOf(
                    backgroundView.context.getColor(
                        when (displayMode) {
                            DisplayMode.AUTO -> R.color.or_summary_searchbar_background_color
                            DisplayMode.LIGHT -> R.color.or_summary_searchbar_background_color_light
                            DisplayMode.DARK -> R.color.or_summary_searchbar_background_color_dark
                        }
                    )
                )
        }
        getInputBackgroundView()?.let { inputBackgroundView ->
            inputBackgroundView.backgroundTintList =
                ColorStateList.valueOf(
                    inputBackgroundView.context.getColor(
                        when (displayMode) {
                            DisplayMode.AUTO -> R.color.or_summary_searchbar_input_background_color
                            DisplayMode.LIGHT -> R.color.or_summary_searchbar_input_background_color_light
                            DisplayMode.DARK -> R.color.or_summary_searchbar_input_background_color_dark
                        }
                    )
                )
        }
        // The icon tint comes from ThemeColors.searchBarIconColor rather than a resource chosen
        // here.
        getSearchIcon()?.let { imageView ->
            imageView.imageTintList = ThemeColors.searchBarIconColor(
                displayMode,
                imageView.context,
            )
        }
        getCancelButton()?.let { cancelButton ->
            cancelButton.setTextColor(
                ColorStateList.valueOf(
                    cancelButton.context.getColor(
                        when (displayMode) {
                            DisplayMode.AUTO -> R.color.or_summary_searchbar_cancel_color
                            DisplayMode.LIGHT -> R.color.or_summary_searchbar_cancel_color_light
                            DisplayMode.DARK -> R.color.or_summary_searchbar_cancel_color_dark
                        }
                    )
                )
            )
        }
        getEditText()?.let { editText ->
            editText.setTextColor(
                ColorStateList.valueOf(
                    editText.context.getColor(
                        when (displayMode) {
                            DisplayMode.AUTO -> R.color.or_summary_searchbar_input_color
                            DisplayMode.LIGHT -> R.color.or_summary_searchbar_input_color_light
                            DisplayMode.DARK -> R.color.or_summary_searchbar_input_color_dark
                        }
                    )
                )
            )
            editText.setHintTextColor(
                ColorStateList.valueOf(
                    editText.context.getColor(
                        when (displayMode) {
                            DisplayMode.AUTO -> R.color.or_summary_searchbar_input_hint_color
                            DisplayMode.LIGHT -> R.color.or_summary_searchbar_input_hint_color_light
                            DisplayMode.DARK -> R.color.or_summary_searchbar_input_hint_color_dark
                        }
                    )
                )
            )
            // setCursorColor takes a plain colour, so the single-colour ColorStateList is read
            // back through defaultColor, which equals the colour returned by getColor.
            editText.setCursorColor(
                ColorStateList.valueOf(
                    editText.context.getColor(
                        when (displayMode) {
                            DisplayMode.AUTO -> R.color.or_summary_searchbar_input_cursor_color
                            DisplayMode.LIGHT -> R.color.or_summary_searchbar_input_cursor_color_light
                            DisplayMode.DARK -> R.color.or_summary_searchbar_input_cursor_color_dark
                        }
                    )
                ).defaultColor
            )
        }
    }

    /**
     * If bindListeners has run, the new text is also reported through the text watcher's
     * onTextChanged.
     */
    fun setSearchedText(query: String) {
        getEditText()?.setText(query)
    }

    companion object {
        /**
         * Used to logs
         */
        private const val TAG = "SummarySearchView"
    }
}
