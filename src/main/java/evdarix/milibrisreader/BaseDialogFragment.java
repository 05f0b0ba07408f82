package evdarix.milibrisreader;

import android.os.Bundle;

import fr.fentefen.lefigarov3.ui.dialogs.BaseDialog;

/**
 * Base of the reader's dialogs: reads the issue id from its arguments when first created and
 * keeps its state across recreation.
 */
public abstract class BaseDialogFragment extends BaseDialog {

    /** Reads the issue the dialog is about from the given bundle. */
    public abstract void restoreIssueId(Bundle args);

    @Override
    protected void populateArguments(Bundle args) {
        restoreIssueId(args);
    }
}
