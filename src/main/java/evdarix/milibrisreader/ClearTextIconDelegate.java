package evdarix.milibrisreader;

import android.view.View;
import android.widget.EditText;

/** The clear-text icon of a text field: it empties the field and shows only while there is text. */
public class ClearTextIconDelegate {
    public EditText editText;
    public final View icon;

    public ClearTextIconDelegate(EditText editText, View icon) {
        this.editText = editText;
        this.icon = icon;
    }

    public void refreshIconState() {
        boolean hasText = editText != null && editText.getText() != null && editText.getText().length() > 0;
        icon.setVisibility(hasText ? View.VISIBLE : View.GONE);
    }
}
