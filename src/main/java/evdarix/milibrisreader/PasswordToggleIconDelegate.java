package evdarix.milibrisreader;

import android.widget.TextView;

/** The end icon of a password field, which shows or masks the password. */
public class PasswordToggleIconDelegate {
    public TextView editText;

    public PasswordToggleIconDelegate(TextView editText) {
        this.editText = editText;
    }
}
