/*
 * Click handler for two home-screen entries chosen by mode: 0 opens the MaUne fragment in the
 * activity's container, and any other value leads to the kiosk app. Both paths first record
 * analytics event 13015 with a value naming the choice.
 */
package evdarix.milibrisreader;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import fr.fentefen.lefigarov3.R;

import java.util.HashMap;

public final class HomeMenuClickListener implements View.OnClickListener {
    public final int mode;
    public final HomeFragment fragment;

    public HomeMenuClickListener(final HomeFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        switch (mode) {
            case 0:
                // ma_une
                if (fragment.getActivity() != null) {
                    final HashMap params = AnalyticsParams.mapOf("value", "MaUne");
                    AnalyticsTracker.track(fragment.getActivity(), 13015, params);
                    fragment.getActivity().findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);

                    FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_container, new MaUneFragment(), null);
                    transaction.addToBackStack(null);
                    // Allowing state loss lets the commit go through after the activity has saved
                    // its state instead of throwing; the back-stack entry lets Back return to the
                    // home view.
                    transaction.commitAllowingStateLoss();
                }
                break;

            default:
                // kiosk
                final HashMap params2 = AnalyticsParams.mapOf("value", "Kiosk");
                AnalyticsTracker.track(fragment.getActivity(), 13015, params2);
                final FragmentActivity activity = fragment.getActivity();

                AnalyticsTracker.track(activity, 13011, null);
                // If the standalone kiosk package is installed, event 3 records its name, id and
                // the Homepage location and the app is launched; otherwise a ChooseAppDialog is
                // shown.
                if (AppUtils.isPackageInstalled(activity, "com.evdarix.standalone.app.lefigaro")) {
                    final HashMap params3 = AnalyticsParams.mapOf("app_name", "Kiosk", "app_id", "com.evdarix.standalone.app.lefigaro");
                    params3.put("location", "Homepage");
                    AnalyticsTracker.track(activity, 3, params3);

                    try {
                        // A failed launch is logged instead of being thrown out of the click.
                        activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage("com.evdarix.standalone.app.lefigaro"));
                    } catch (Exception ex) {
                        AppUtils.logError(ex);
                    }
                } else {
                    try {
                        ChooseAppDialog dialog = new ChooseAppDialog();
                        // "yy3" is the fragment tag under which the dialog is shown.
                        dialog.show(activity.getSupportFragmentManager(), "yy3");
                    } catch (Exception ex) {
                        AppUtils.logError(ex);
                    }
                }
                break;
        }
    }
}
