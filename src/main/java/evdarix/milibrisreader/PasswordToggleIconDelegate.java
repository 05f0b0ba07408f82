package evdarix.milibrisreader;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

/** The end icon of a password field, which shows or masks the password. */
public class PasswordToggleIconDelegate {
    public TextView editText;
    public final View icon;

    public PasswordToggleIconDelegate(TextView editText, View icon) {
        this.editText = editText;
        this.icon = icon;
    }

    /** The icon is activated while the password shows. */
    public void refreshIconState() {
        icon.setActivated(editText != null && !(editText.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
