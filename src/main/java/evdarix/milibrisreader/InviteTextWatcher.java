package evdarix.milibrisreader;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches one field of the invite form (0 first name, 1 last name, 2 mail) and re-checks the form
 * after each change, so the invite button is enabled only for a complete form.
 */
public final class InviteTextWatcher implements TextWatcher {
    public final HomepageFragment fragment;
    public final View form;
    public final int field;

    public InviteTextWatcher(HomepageFragment fragment, View form, int field) {
        this.fragment = fragment;
        this.form = form;
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // Only the text after the change matters.
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Checked once the change is applied, in afterTextChanged.
    }

    @Override
    public void afterTextChanged(Editable text) {
        HomepageFragment.validateInviteForm(form);
    }
}
