package evdarix.milibrisreader;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

/**
 * Focus of the election city search field: when it loses focus the keyboard is put away.
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final FragmentActivity activity;
    public final String categoryName;

    public SearchFocusListener(FragmentActivity activity, String categoryName) {
        this.activity = activity;
        this.categoryName = categoryName;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            InputMethodManager input = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (input != null) {
                input.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
