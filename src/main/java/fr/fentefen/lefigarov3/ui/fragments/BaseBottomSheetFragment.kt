package fr.fentefen.lefigarov3.ui.fragments

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base fragment to have basics common functionnalities for all fragments
 *
 */

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Save basic attributes in outstate
     *
     * @param outState the outstate for the fragmenet
     */
    protected abstract fun saveState(outState: Bundle?)

    /**
     * Retrieve attributes from bundle
     *
     * @param savedInstanceState used to populate fragment (could be savedInstanceState or real arguments)
     */
    protected abstract fun populateArguments(savedInstanceState: Bundle?)

    /**
     * True only between onStart and onStop, so subclasses can tell whether the dialog is currently
     * visible.
     */
    protected var isStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over arguments, so values changed after creation survive
        // recreation. The arguments are read only on first creation.
        if (savedInstanceState != null) {
            populateArguments(savedInstanceState)
        } else if (arguments != null) {
            populateArguments(arguments)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        isStarted = true
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
    }

}
