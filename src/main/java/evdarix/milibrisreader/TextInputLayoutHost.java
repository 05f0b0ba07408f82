package evdarix.milibrisreader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A text field layout whose end icon (a clear-text button) shows only while the field holds text;
 * the icon's delegates reach the icon and its long-click listener here.
 */
public class TextInputLayoutHost extends TextInputLayout {
    public View.OnLongClickListener iconLongClickListener;
    public CheckableImageButton endIconView;
    private final Watcher watcher = new Watcher();

    public TextInputLayoutHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        endIconView = findViewById(com.google.android.material.R.id.text_input_end_icon);
    }

    public Watcher getWatcher() {
        return watcher;
    }

    /** Follows the field's text to show or hide the end icon. */
    public final class Watcher {
        public void beforeChange() {
            if (endIconView == null) {
                endIconView = findViewById(com.google.android.material.R.id.text_input_end_icon);
            }
        }

        public void afterChange() {
            if (endIconView != null && getEditText() != null) {
                endIconView.setVisibility(getEditText().getText().length() > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
