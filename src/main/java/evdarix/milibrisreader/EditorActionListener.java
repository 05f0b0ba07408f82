package evdarix.milibrisreader;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Keyboard action listener chosen by kind; the kinds and what each does are those of
 * {@link EditorActionHandler}, which handles the action.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    private final EditorActionHandler handler;

    public EditorActionListener(Object target, int kind) {
        this.handler = new EditorActionHandler(target, kind);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return handler.onEditorAction(view, actionId, event);
    }
}
