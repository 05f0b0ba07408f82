package evdarix.milibrisreader;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.view.View;

import fr.fentefen.lefigarov3.R;

/**
 * Keeps the recipe timer fields in range: {@code field} 0 is the hours (0 to 99), 1 the minutes
 * (0 to 59). A value that is not a number is reset to 0.
 */
public final class TimerTextWatcher implements TextWatcher {
    public final View root;
    public final int field;

    public TimerTextWatcher(View root, int field) {
        this.root = root;
        this.field = field;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String number = s.toString();
        if (TextUtils.isEmpty(number)) {
            return;
        }
        EditText edit = (EditText) root.findViewById(field == 0 ? R.id.recipe_set_timer_hours : R.id.recipe_set_timer_minutes);
        int max = field == 0 ? 99 : 59;
        // setText fires this watcher again; that call stops because the new value is in range.
        if (!TextUtils.isDigitsOnly(number)) {
            edit.setText(String.valueOf(0));
        } else if (Integer.parseInt(number) > max) {
            edit.setText(String.valueOf(max));
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
