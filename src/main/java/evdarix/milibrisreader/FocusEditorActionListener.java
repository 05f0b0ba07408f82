package evdarix.milibrisreader;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Moves the focus from one form field to the next when the keyboard's next action is pressed.
 */
public final class FocusEditorActionListener implements TextView.OnEditorActionListener {
    public final EditText field;
    public final EditText next;
    public final int index;

    public FocusEditorActionListener(EditText field, EditText next, int index) {
        this.field = field;
        this.next = next;
        this.index = index;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        next.requestFocus();
        next.setSelection(next.getText().length());
        return true;
    }
}
