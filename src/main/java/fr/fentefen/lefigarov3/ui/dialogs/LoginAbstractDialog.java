package fr.fentefen.lefigarov3.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.utils.BaseActivityHelper;

/**
 * Base of the dialogs asking the user to log in: each shows its own layout and texts, and the
 * connect button opens the login page, telling it where the login came from.
 */
public abstract class LoginAbstractDialog extends DialogFragment {

    public static final String TAG = LoginAbstractDialog.class.getSimpleName();

    /** Where the login was asked from, reported with the login. */
    protected int mLoginFrom;

    protected abstract int getViewId();

    /**
     * Sets up the views of the subclass's layout.
     */
    protected abstract void specificCreateView(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            populateArguments(savedInstanceState);
        } else if (getArguments() != null) {
            populateArguments(getArguments());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getViewId(), container, false);
        specificCreateView(view);
        View connect = view.findViewById(R.id.login_button_connect);
        if (connect != null) {
            connect.setOnClickListener(v -> {
                BaseActivityHelper.openLoginWebViewActivity(getActivity(), 0, mLoginFrom);
                dismiss();
            });
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    protected void populateArguments(Bundle arguments) {
        mLoginFrom = arguments.getInt("login_from", mLoginFrom);
    }

    protected void saveState(Bundle outState) {
        outState.putInt("login_from", mLoginFrom);
    }
}
