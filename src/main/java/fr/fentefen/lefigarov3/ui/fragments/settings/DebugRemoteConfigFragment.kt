/*
 * Shows a debug screen for editing the app's configuration object at runtime. onCreateView uses
 * reflection to collect the configuration's Int, Boolean and String fields whose names are also
 * Firebase Remote Config keys, sorts them into allFields, and shows all of them at first. Typing
 * in the search box runs inputRunnable after a 500 ms pause; it narrows selectedFields, and
 * buildView then redraws one row per selected field. Tapping a row opens an edit overlay, and its
 * OK button has applyEdit write the typed value back into the field. A switch toggles the global
 * remote-config flag, and onStop calls formatConfiguration.
 */
package fr.fentefen.lefigarov3.ui.fragments.settings

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView

import androidx.fragment.app.Fragment

import fr.fentefen.article_hp.R
import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.utils.UtilsBase

/**
 * Debug remote config fragment.
 */
class DebugRemoteConfigFragment : Fragment() {

    /**
     * Sentence to filter displayed fields.
     */
    private lateinit var sentenceEditText: EditText
    /**
     * Sorted names of every editable field, filled once in onCreateView; each filter pass starts
     * from this list.
     */
    private val allFields: ArrayList<String> = ArrayList()

    /**
     * Names currently displayed; inputRunnable rewrites it and buildView reads it.
     */
    private val selectedFields: ArrayList<String> = ArrayList()

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private val inputHandler = Handler()
    /**
     * Filter pass posted by the search TextWatcher; it rebuilds selectedFields from allFields and
     * then redraws.
     */
    private val inputRunnable = Runnable {
        // The pass runs after a delay, so the view may already be destroyed or the fragment
        // detached by then.
        if (view == null || isDetached) return@Runnable

        selectedFields.clear()
        val sentence = sentenceEditText.text.toString()
        var found = false
        // Trims by hand: l1 skips leading chars with code <= space, then l2 walks back over
        // trailing ones. For "  ab " the result is l1=2, l2=3, giving "ab"; for an all-blank or
        // empty string the substring is empty.
        var l1 = 0
        var l2 = sentence.length - 1
        while (l1 <= l2) {
            val rangeChar = if (found) sentence[l2] else sentence[l1]
            val match = rangeChar.code <= ' '.code
            if (found) {
                if (!match) {
                    break
                }
                l2--
            } else {
                if (!match) {
                    found = true
                } else {
                    l1++
                }
            }
        }

        if (sentence.subSequence(l1, l2 + 1).toString().isEmpty()) {
            /**
             * Nothing to filter on.
             */
            selectedFields.addAll(allFields)
        } else if (sentenceEditText.text.toString().length < SEARCH_MINIMAL_CHARACTERS) {
            /**
             * Not enough characters to filter.
             */
            selectedFields.addAll(allFields)
        } else {
            /**
             * Display fields that contain sentence.
             */
            val sentenceLowercase = sentenceEditText.text.toString().lowercase()
            for (field in allFields) {
                val cleanField = field.lowercase()
                if (cleanField.contains(sentenceLowercase)) {
                    selectedFields.add(field)
                }
            }
        }

        buildView()
    }

    /**
     * Called when user tries to modify a field's value.
     */
    private fun applyEdit() {
        // Name and value come from the overlay, which the row click listener in buildView
        // prefilled.
        val editFieldName = view?.findViewById<TextView>(R.id.edit_field_name)?.text.toString()
        val editFieldValue = view?.findViewById<TextView>(R.id.edit_field_value)?.text.toString()

        // Finds the declared field with that name and converts the text to its type. A non-numeric
        // value for an Int throws, which is swallowed, so the field keeps its old value. For a
        // Boolean, any text other than "true" (case-insensitive) stores false.
        for (field in CommonsBase.sConfiguration.javaClass.declaredFields) {
            try {
                if (TextUtils.isEmpty(field.name)) continue
                if (editFieldName != field.name) continue
                field.isAccessible = true
                val clazz: Class<*> = field.type
                if (clazz == Int::class.javaPrimitiveType) {
                    field[CommonsBase.sConfiguration] = editFieldValue.toInt()
                } else if (clazz == Boolean::class.javaPrimitiveType) {
                    field[CommonsBase.sConfiguration] = editFieldValue.toBoolean()
                } else if (clazz == String::class.java) {
                    field[CommonsBase.sConfiguration] = editFieldValue
                }
                // Stops at the first field whose name matches, whether or not its type was one of
                // the three handled.
                break
            } catch (exception: Exception) {
                // ignore
            }
        }

        // The overlay closes and the list is redrawn even when the write failed, so the row shows
        // the stored value.
        hideEdit()

        buildView()
    }

    /**
     * Builds debug remote config settings view.
     */
    private fun buildView() {
        // Each call clears the container and inflates every row again, re-reading each value
        // through reflection.
        val viewItems = view?.findViewById<ViewGroup>(R.id.items)
        viewItems?.removeAllViews()
        val inflater = LayoutInflater.from(activity)

        var i = 0
        val localSelectedFields = ArrayList<String>()
        // Iterates a copy of selectedFields rather than the list itself.
        localSelectedFields.addAll(selectedFields)
        for (field in localSelectedFields) {
            val newView: View = inflater.inflate(R.layout.view_debug_remote_config_item, viewItems, false)
            newView.findViewById<TextView>(R.id.field_name).text = field

            var fieldValue: String? = null
            for (configField in CommonsBase.sConfiguration.javaClass.declaredFields) {
                try {
                    if (TextUtils.isEmpty(configField.name)) continue
                    if (configField.name != field) continue
                    configField.isAccessible = true
                    fieldValue = configField[CommonsBase.sConfiguration].toString()
                    newView.findViewById<TextView>(R.id.field_value).text = fieldValue
                    break
                } catch (exception: Exception) {
                    // ignore
                }
            }

            // Every second row (i = 1, 3, 5…) gets the alternate background colour.
            if (i % 2 == 1) {
                newView.findViewById<View>(R.id.field_background)
                    .setBackgroundColor(UtilsBase.getColor(resources, R.color.menu_divider_full))
            }

            // The click listener captures fieldValue as it was read when the row was built, and
            // uses it to prefill the overlay.
            newView.findViewById<View>(R.id.field_background).setOnClickListener {
                view?.findViewById<View>(R.id.edit_background)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.edit_field_name)?.text = field
                view?.findViewById<EditText>(R.id.edit_field_value)?.setText(fieldValue)
                view?.findViewById<EditText>(R.id.edit_field_value)?.requestFocus()
            }

            viewItems?.addView(newView)
            i++
        }
    }

    /**
     * Hides edit field value view.
     */
    private fun hideEdit() {
        view?.findViewById<View>(R.id.edit_background)?.visibility = View.GONE
        hideKeyboard()
    }

    /**
     * Hides keyboard.
     */
    private fun hideKeyboard() {
        val context = activity
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(sentenceEditText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Runs after onCreateView has filled selectedFields and the view exists, so the first build
     * shows every field.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        buildView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_debug_remote_config, container, false)

        view.findViewById<View>(R.id.back).setOnClickListener {
            activity?.onBackPressed()
        }

        view.findViewById<View>(R.id.edit_background).setOnClickListener {
            hideEdit()
        }

        view.findViewById<View>(R.id.edit_cancel).setOnClickListener {
            hideEdit()
        }

        view.findViewById<View>(R.id.edit_ok).setOnClickListener {
            applyEdit()
        }

        // The switch reads and writes CommonsBase.IS_REMOTE_CONFIG_ENABLED directly; nothing else
        // on this screen uses the flag.
        view.findViewById<Switch>(R.id.real_remote_config_enabled_switch).isChecked = CommonsBase.IS_REMOTE_CONFIG_ENABLED
        view.findViewById<Switch>(R.id.real_remote_config_enabled_switch).setOnCheckedChangeListener { _, isChecked ->
            CommonsBase.IS_REMOTE_CONFIG_ENABLED = isChecked
        }

        allFields.clear()

        // An empty prefix returns every Remote Config key.
        val fieldsFromRC = CommonsBase.sFirebaseRemoteConfig.getKeysByPrefix("")

        // A field is listed only if its name is a Remote Config key and its type is one that
        // applyEdit can convert.
        for (field in CommonsBase.sConfiguration.javaClass.declaredFields) {
            try {
                if (TextUtils.isEmpty(field.name)) continue
                if (!fieldsFromRC.contains(field.name)) continue
                field.isAccessible = true
                val clazz: Class<*> = field.type
                if (clazz == Int::class.javaPrimitiveType ||
                    clazz == Boolean::class.javaPrimitiveType ||
                    clazz == String::class.java) {
                    allFields.add(field.name)
                }
            } catch (exception: Exception) {
                // ignore
            }
        }
        // Names are sorted alphabetically and the filter is reset, so all of them are shown.
        allFields.sort()
        selectedFields.clear()
        selectedFields.addAll(allFields)

        sentenceEditText = view.findViewById<EditText>(R.id.search)
        sentenceEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable) {
                // Debounce: each change cancels the pending pass, so filtering runs once, 500 ms
                // after the last keystroke.
                inputHandler.removeCallbacks(inputRunnable)
                inputHandler.postDelayed(inputRunnable, 500)
            }
        })

        // On Nougat and later, adds the no-suggestions flag to the search box if it is not already
        // set.
        if (UtilsBase.hasNougat()) {
            if ((sentenceEditText.inputType and InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) {
                sentenceEditText.inputType = sentenceEditText.inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            }
        }

        return view
    }

    override fun onStop() {
        super.onStop()

        hideKeyboard()

        // Runs every time the fragment stops, so edits made here are passed to
        // formatConfiguration.
        CommonsBase.sConfiguration.formatConfiguration()
    }

    companion object {
        // region const && static

        /**
         * Number of characters necessary to sentence search.
         */
        const val SEARCH_MINIMAL_CHARACTERS = 2

        /**
         * Creates a new instance of this fragment.
         *
         * @return the new instance.
         */
        fun newInstance(): DebugRemoteConfigFragment {
            val fragment = DebugRemoteConfigFragment()
            return fragment
        }
        // endregion const && static
    }

}
