/*
 * Shows the closing screen after account creation and records in the settings preferences that the
 * subscription token has been used. The stored subscription id and whether a given app package is
 * installed decide how the lower block looks. It is hidden for the access plan, set to open the
 * app, or set to offer downloading it. Its button passes the package name to
 * UtilsBase.openOrInstallApp, while the close button simply goes back. The static tablet flag is
 * refreshed on start and on configuration change before both blocks' widths are set.
 */
package fr.fentefen.lefigarov3.ui.fragments.subscription;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.helper.PremiumSubscription;
import fr.fentefen.lefigarov3.ui.fragments.BaseFragment;
import fr.fentefen.lefigarov3.utils.FontUtils;
import fr.fentefen.lefigarov3.utils.Utils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;
import java.util.Map;

public class SubscriptionFinishFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tag under which the create screen adds this fragment to the container.
     */
    public static final String TAG = SubscriptionFinishFragment.class.getSimpleName();

    public static SubscriptionFinishFragment newInstance() {
        return new SubscriptionFinishFragment();
    }

    @Override
    protected void populateArguments(Bundle arguments) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void saveState(Bundle state) {

    }

    /**
     * On tablets both blocks are capped at the max-width dimension; on phones they fill the
     * parent. Does nothing without a view.
     */
    private void setMargins() {
        if (getView() != null) {
            View topView = getView().findViewById(R.id.top_view);
            View bottomView = getView().findViewById(R.id.bottom_view);
            if (CommonsBase.sIsTabletVersion) {
                topView.getLayoutParams().width = getResources().getDimensionPixelOffset(R.dimen.subscription_max_width);
                bottomView.getLayoutParams().width= getResources().getDimensionPixelOffset(R.dimen.subscription_max_width);
            } else {
                topView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                bottomView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_subscription_finish, container, false);

        // commit writes synchronously, so the flag is stored before the screen shows. It is set
        // again on every view creation, such as after a rotation.
        getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Activity.MODE_PRIVATE).edit().putBoolean("fr.fentefen.lefigarov3.settings.subscription_token_used", true).commit();

        FontUtils.applyClarendonLTFont(v.findViewById(R.id.header));
        FontUtils.applyLatoLightFont(v.findViewById(R.id.open_download));
        FontUtils.applyLatoRegularFont(v.findViewById(R.id.kiosk_text));

        // The empty default stands for "no stored id"; it fails the access-plan match and falls
        // through to the package checks. A matching id hides the whole lower block, including the
        // open/download button.
        String id = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Activity.MODE_PRIVATE).getString("fr.fentefen.lefigarov3.settings.subscription_id", "");
        if (PremiumSubscription.ACCESS.getSubscriptionId().equals(id)) {
            v.findViewById(R.id.bottom_view_layout).setVisibility(View.GONE);
        } else if (UtilsBase.isAppInstalled(getActivity(), "com.evdarix.standalone.app.lefigaro")) {
            ((TextView)v.findViewById(R.id.kiosk_text)).setText(Html.fromHtml(getString(R.string.subscription_finish_open_info)));
            ((TextView)v.findViewById(R.id.open_download)).setText(R.string.subscription_finish_open);
        } else {
            ((TextView)v.findViewById(R.id.kiosk_text)).setText(Html.fromHtml(getString(R.string.subscription_finish_download_info)));
            ((TextView)v.findViewById(R.id.open_download)).setText(R.string.subscription_finish_download);
        }

        v.findViewById(R.id.open_download).setOnClickListener(this);
        v.findViewById(R.id.close).setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.close:
                getActivity().onBackPressed();
                break;
            case R.id.open_download:
                Map<String, String> params = new HashMap<>();
                params.put("app_name", "Kiosk");
                params.put("app_id", "com.evdarix.standalone.app.lefigaro");
                // Opens the app when it is installed, otherwise leads to installing it, matching
                // the label chosen in onCreateView.
                UtilsBase.openOrInstallApp(getActivity(), "com.evdarix.standalone.app.lefigaro");
                break;
        }
    }

    @Override public void onStart() {
        super.onStart();
        // The shared static tablet flag is refreshed from the current screen size before
        // setMargins reads it.
        CommonsBase.sIsTabletVersion = Utils.isTabletVersion(getActivity(), UtilsBase.getScreenSize(getActivity()));
        setMargins();
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CommonsBase.sIsTabletVersion = Utils.isTabletVersion(getActivity(), UtilsBase.getScreenSize(getActivity()));
        setMargins();
    }
}
