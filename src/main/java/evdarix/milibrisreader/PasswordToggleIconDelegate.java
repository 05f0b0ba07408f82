package evdarix.milibrisreader;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

/** The end icon of a password field, which shows or masks the password. */
public class PasswordToggleIconDelegate {
    public EditText editText;
    public final View icon;

    public PasswordToggleIconDelegate(EditText editText, View icon) {
        this.editText = editText;
        this.icon = icon;
    }

    /** The icon is activated while the password shows. */
    public void refreshIconState() {
        icon.setActivated(editText != null && !(editText.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
