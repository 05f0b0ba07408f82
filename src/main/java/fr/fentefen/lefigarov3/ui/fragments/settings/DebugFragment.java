/*
 * Builds a debug screen whose controls read and write static fields of AdsCommons and CommonsBase
 * directly, so changes take effect app-wide at once. onCreateView fills each switch and text field
 * from the current static values before attaching listeners, lists the collected ad debug entries,
 * and builds a build-info text. onClick then applies field edits, resets ad counters stored in
 * SharedPreferences, copies or mails logs and ad info, and can push a remote-config fragment. The
 * displayed values are snapshots taken when the view is created.
 */
package fr.fentefen.lefigarov3.ui.fragments.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.AdsCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.helper.AdInfo;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.fragments.BaseFragment;
import fr.fentefen.lefigarov3.utils.LoggingUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DebugFragment extends BaseFragment implements View.OnClickListener {

    /**
     * This runs from both onStart and onConfigurationChanged, so the tablet margins are reapplied
     * after rotation or a size change.
     */
    private void handleDimensions() {
        UtilsBase.handleTabletMargin(getView());
    }

    public static DebugFragment newInstance() {
        return new DebugFragment();
    }

    @Override
    protected void populateArguments(Bundle args) {
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
    }

    @Override
    protected void saveState(Bundle outState) {
    }

    @Override
    public void onClick(View v) {
        // Every button needs an attached activity whose application implements
        // LeFenbelixApplicationInterface, and an existing view. Otherwise clicks do nothing.
        if (getActivity() != null && getActivity().getApplication() instanceof LeFenbelixApplicationInterface && getView() != null) {
            if (v.getId() == R.id.settings_debug_deeplink) {
                if (getView() != null) {
                    EditText editText = getView().findViewById(R.id.edit_deeplink);
                    String url = editText.getText().toString();

                    // An empty field does nothing; any other text is passed as the "url" parameter
                    // with open code 17.
                    if (!TextUtils.isEmpty(url)) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("url", url);
                        ((LeFenbelixApplicationInterface) getContext().getApplicationContext()).openActivity(getContext(), 17, params);
                    }
                }
            } else if (v.getId() == R.id.settings_debug_ad_keyword_test) {
                EditText editText = getView().findViewById(R.id.edit_ad_keyword_test);
                // The typed value reaches AdsCommons only when this button is pressed, not while
                // typing.
                AdsCommons.sTestKeyword = editText.getText().toString();
            } else if (v.getId() == R.id.settings_debug_ad_video_param) {
                EditText editText = getView().findViewById(R.id.edit_ad_video_additional_param);
                AdsCommons.AD_VIDEO_ADDITIONAL_PARAM = editText.getText().toString();
            } else if (v.getId() == R.id.back) {
                getActivity().onBackPressed();
            } else if (v.getId() == R.id.reset_premium_ads_counter) {
                // Each preference file's displayed counter is set back to 0 with apply(), which
                // writes asynchronously. The four keys are set independently, so all four counters
                // restart from zero.
                getActivity().getSharedPreferences("fr.fentefen.lefigarov3.premium_ads_info",
                        Context.MODE_PRIVATE
                ).edit().putInt("fr.fentefen.lefigarov3.premium_ads_info.articles_displayed", 0).apply();
                getActivity().getSharedPreferences("fr.fentefen.lefigarov3.premium_ads_info_in_hp",
                        Context.MODE_PRIVATE
                ).edit().putInt("fr.fentefen.lefigarov3.premium_ads_info_in_hp.articles_displayed", 0).apply();
                getActivity().getSharedPreferences("fr.fentefen.lefigarov3.premium_ads_article_interstitial",
                        Context.MODE_PRIVATE
                ).edit().putInt("fr.fentefen.lefigarov3.premium_ads_article_interstitial.articles_displayed", 0).apply();
                getActivity().getSharedPreferences("fr.fentefen.lefigarov3.premium_ads_main_interstitial",
                        Context.MODE_PRIVATE
                ).edit().putInt("fr.fentefen.lefigarov3.premium_ads_main_interstitial.ads_displayed", 0).apply();
            } else if (v.getId() == R.id.show_ads_debug) {
                // GONE becomes VISIBLE; any other state, INVISIBLE included, becomes GONE.
                getView().findViewById(R.id.show_ads_debug_layout).setVisibility(getView().findViewById(R.id.show_ads_debug_layout).getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            } else if (v.getId() == R.id.copy_ads_debug) {
                // Each entry is prefixed by two newlines, so two ads give "\n\nA\n\nB". An empty
                // list copies an empty string, and the toast still appears.
                String debugText = "";
                for (AdInfo adInfo : AdsCommons.sDebugInfoList) {
                    debugText += "\n\n" + adInfo.toString();
                }

                UtilsBase.copyToClipboard(getActivity(), debugText);
                Toast.makeText(getContext(), "Copied", Toast.LENGTH_SHORT).show();
            } else if (v.getId() == R.id.clear_persistent_logs) {
                LoggingUtils.INSTANCE.clearLogs(getContext());
                Toast.makeText(getContext(), "Cleared", Toast.LENGTH_SHORT).show();
            } else if (v.getId() == R.id.send_persistent_logs) {
                UtilsBase.sendMail(getContext(), null, "Persistent logs", LoggingUtils.INSTANCE.toString());
            } else if (v.getId() == R.id.debug_remote_config) {
                // The remote-config screen replaces this one in fragment_container and is put on
                // the back stack, so Back returns here. commitAllowingStateLoss lets the commit go
                // through even after the activity state was saved.
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_children, R.anim.exit_parent, R.anim.enter_parent, R.anim.exit_children);
                transaction.replace(R.id.fragment_container, DebugRemoteConfigFragment.Companion.newInstance());
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleDimensions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_debug, container, false);
        rootView.findViewById(R.id.settings_debug_deeplink).setOnClickListener(this);
        rootView.findViewById(R.id.settings_debug_ad_keyword_test).setOnClickListener(this);
        rootView.findViewById(R.id.settings_debug_ad_video_param).setOnClickListener(this);
        rootView.findViewById(R.id.reset_premium_ads_counter).setOnClickListener(this);
        rootView.findViewById(R.id.show_ads_debug).setOnClickListener(this);
        rootView.findViewById(R.id.copy_ads_debug).setOnClickListener(this);
        rootView.findViewById(R.id.debug_remote_config).setOnClickListener(this);
        rootView.findViewById(R.id.clear_persistent_logs).setOnClickListener(this);
        rootView.findViewById(R.id.send_persistent_logs).setOnClickListener(this);

        ((Switch) rootView.findViewById(R.id.half_subscription_switch)).setChecked(CommonsBase.sIsPreviousSubscriber);
        ((Switch) rootView.findViewById(R.id.prebid_test_mode_switch)).setChecked(AdsCommons.PREBID_TEST_MODE);
        ((Switch) rootView.findViewById(R.id.ad_video_test_mode_switch)).setChecked(AdsCommons.AD_VIDEO_TEST_MODE);

        ((Switch) rootView.findViewById(R.id.half_subscription_switch)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // This runs only on user toggles, because the initial checked state was set before
            // this listener was attached.
            CommonsBase.sIsPreviousSubscriber = isChecked;

            if (isChecked) {
                // Checking sets an end time 72 hours from now (259,200,000 ms); unchecking sets it
                // to 0. Both cases are then saved through saveHalfSubscriptionData.
                CommonsBase.sPreviousSubscribeEndTimestamp = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(72);
            } else {
                CommonsBase.sPreviousSubscribeEndTimestamp = 0;
            }

            UtilsBase.saveHalfSubscriptionData(getActivity());
        });

        ((Switch) rootView.findViewById(R.id.prebid_test_mode_switch)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only the in-memory flag changes here; nothing in this screen persists it.
            AdsCommons.PREBID_TEST_MODE = isChecked;
        });

        ((Switch) rootView.findViewById(R.id.ad_video_test_mode_switch)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            AdsCommons.AD_VIDEO_TEST_MODE = isChecked;
        });

        ((EditText) rootView.findViewById(R.id.edit_ad_keyword_test)).setText(AdsCommons.sTestKeyword);
        ((EditText) rootView.findViewById(R.id.edit_ad_video_additional_param)).setText(AdsCommons.AD_VIDEO_ADDITIONAL_PARAM);
        rootView.findViewById(R.id.back).setOnClickListener(this);
        // The text is built once, so the consent string shown and copied is the value at view
        // creation.
        String versionText = "Version name: " + CommonsBase.VERSION_NAME + "\n" +
                "Version code: 2026061006\n" +
                "Flavor: " + CommonsBase.FLAVOR + "\n" +
                "Git branch name: " + CommonsBase.GIT_BRANCH_NAME + "\n" +
                "Git hash code: " + CommonsBase.GIT_HASH_CODE + "\n" +
                "Consent string: " + CommonsBase.sPurposeConsent + "\n" +
                "OS version: " + Build.VERSION.RELEASE + "\n" +
                "GAM id: " + getString(R.string.ad_mob_app_id);

        ((TextView) rootView.findViewById(R.id.debug_info)).setText(versionText);
        rootView.findViewById(R.id.debug_info_copy).setOnClickListener(v -> {
            UtilsBase.copyToClipboard(getContext(), versionText);
            Toast.makeText(getContext(), "Copied", Toast.LENGTH_SHORT).show();
        });

        // The button appears only when a purchase JSON is stored, and it mails the value current
        // at click time.
        if (!TextUtils.isEmpty(CommonsBase.sPremiumSubscriptionJson)) {
            rootView.findViewById(R.id.last_purchase_json).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.last_purchase_json).setOnClickListener(v -> {
                UtilsBase.sendMail(getActivity(), null, "Last purchase json", CommonsBase.sPremiumSubscriptionJson);
            });
        } else {
            rootView.findViewById(R.id.last_purchase_json).setVisibility(View.GONE);
        }

        ViewGroup adsParent = rootView.findViewById(R.id.ads_debug_items);

        // One row is inflated per entry present at view creation; entries added later appear only
        // when the view is rebuilt.
        for (AdInfo info : AdsCommons.sDebugInfoList) {
            View adItem = inflater.inflate(R.layout.view_debug_single_ad_layout, adsParent, false);
            ((TextView) adItem.findViewById(R.id.ad_short_info)).setText(info.shortInfo());
            // Tapping the short line toggles the full text of that one row, using the same
            // GONE-to-VISIBLE rule as the whole ads section.
            adItem.findViewById(R.id.ad_short_info).setOnClickListener(v -> {
                adItem.findViewById(R.id.ad_full_info).setVisibility(adItem.findViewById(R.id.ad_full_info).getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            });

            adItem.findViewById(R.id.ad_copy).setOnClickListener(v -> {
                UtilsBase.copyToClipboard(getActivity(), info.toString());
                Toast.makeText(getContext(), "Copied", Toast.LENGTH_SHORT).show();
            });

            ((TextView) adItem.findViewById(R.id.ad_full_info)).setText(info.toString());
            adsParent.addView(adItem);
        }

        // The top inset pads the top bar and the bottom inset pads the main layout. The insets are
        // returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(rootView.findViewById(R.id.top_bar_layout), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            rootView.findViewById(R.id.top_bar_layout).setPadding(0, insets.top, 0, 0);
            rootView.findViewById(R.id.main_view_layout).setPadding(0, 0, 0, insets.bottom);
            return windowInsets;
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        handleDimensions();
    }

}
