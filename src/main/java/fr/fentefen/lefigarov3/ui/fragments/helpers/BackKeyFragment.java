package fr.fentefen.lefigarov3.ui.fragments.helpers;

/**
 * A fragment that may handle the back key itself before its activity does.
 */
public interface BackKeyFragment {

    /** True when the fragment handled the back key, false to let the activity go back. */
    boolean backKeyHandled();
}
