package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.ui.activities.MainActivity;

/**
 * Actions of the home screen's snackbars: 0 opens the login that attaches a stored subscription
 * to an account, 1 restarts the app into its downloaded update.
 */
public final class SnackbarActionListener implements View.OnClickListener {
    /** Where a login from a stored subscription token comes from. */
    private static final int LOGIN_FROM_TOKEN = 15;

    public final MainActivity activity;
    public final int kind;

    public SnackbarActionListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            activity.appUpdateManager.completeUpdate();
        } else {
            NavigationUtils.openLogin(activity, 0, LOGIN_FROM_TOKEN);
        }
    }
}
