package evdarix.milibrisreader;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import fr.fentefen.lefigarov3.R;

/**
 * Signs the reader in from a token: shows a spinner while the token exchange runs. The exchange's
 * callback stores the tokens and starts the login worker with {@link #loginFrom}, or hides the
 * spinner when it fails.
 */
public final class AgoraTokenLoginFragment extends BaseFragment {
    public int loginFrom;

    @Override
    public final void readArguments(Bundle bundle) {
        restoreState(bundle);
    }

    @Override
    public final void restoreState(Bundle bundle) {
        this.loginFrom = bundle != null ? bundle.getInt("login_from") : 0;
    }

    @Override
    public final void saveState(Bundle bundle) {
        if (bundle != null) {
            bundle.putInt("login_from", this.loginFrom);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ProgressBar spinner = new ProgressBar(inflater.getContext());
        spinner.setId(R.id.spinner);
        root.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }
}
