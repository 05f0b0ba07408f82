package evdarix.milibrisreader;

import android.widget.EditText;

/** The end icon of a password field, which shows or masks the password. */
public class PasswordToggleIconDelegate {
    public EditText editText;

    public PasswordToggleIconDelegate(EditText editText) {
        this.editText = editText;
    }
}
