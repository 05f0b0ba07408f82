package fr.fentefen.lefigarov3.ui.dialogs;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs: reads its arguments when first created, and keeps its state across
 * recreation through {@link #saveState} and {@link #restoreState}.
 */
public abstract class BaseDialog extends DialogFragment {

    /** Writes the dialog's state into the bundle. */
    protected abstract void saveState(Bundle outState);

    /** Reads back what {@link #saveState} wrote. */
    protected abstract void restoreState(Bundle savedState);

    /** Reads the arguments the dialog was created with. */
    protected abstract void populateArguments(Bundle args);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else if (getArguments() != null) {
            populateArguments(getArguments());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }
}
