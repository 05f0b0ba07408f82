/*
 * Debug settings screen. onCreateView inflates the layout, routes its buttons through this
 * fragment's onClick, and fills switches and text fields from static AdConfig and AppConstants
 * values. It also builds a build-info block and one row per AdConfig.listeners entry. onClick
 * dispatches on the clicked view's id: it writes edited values back into AdConfig, resets stored
 * counters, copies or emails diagnostics, or pushes EditFieldFragment. State lives in those static
 * fields and in SharedPreferences, and the three state hooks are empty.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;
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

import androidx.fragment.app.FragmentManager;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.helper.AdInfo;

import java.util.WeakHashMap;

public class DebugSettingsFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public final void readArguments(Bundle instance) {

    }

    @Override
    public final void restoreState(Bundle instance) {

    }

    @Override
    public final void saveState(Bundle instance) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are ignored unless the fragment has an activity whose application is an
        // AppApplication and a view exists, so the branches below can dereference getActivity()
        // and getView().
        if ((getActivity() != null && getActivity().getApplication() instanceof AppApplication) && getView() != null) {
            if (id == R.id.settings_debug_deeplink) {
                if (getView() != null) {
                    String deeplink = ((EditText) getView().findViewById(R.id.edit_deeplink)).getText().toString();
                    // An empty field opens nothing; any other text, spaces included, is passed
                    // unchecked as the "url" entry.
                    if (!TextUtils.isEmpty(deeplink)) {
                        ((LeFenbelixApplication) (AppApplication) getContext().getApplicationContext()).openActivity(getContext(), 17, AnalyticsParams.mapOf("url", deeplink));
                    }
                }
            } else if (id == R.id.settings_debug_ad_keyword_test) {
                // Stored as typed, even when empty, so clearing the field and pressing the button
                // clears the value that onCreateView later shows in this field.
                AdConfig.currentSessionId = ((EditText) getView().findViewById(R.id.edit_ad_keyword_test)).getText().toString();
            } else if (id == R.id.settings_debug_ad_video_param) {
                // Same pattern as the keyword field, writing to AdConfig.currentAdUnit.
                AdConfig.currentAdUnit = ((EditText) getView().findViewById(R.id.edit_ad_video_additional_param)).getText().toString();
            } else if (id == R.id.back) {
                getActivity().onBackPressed();
            } else if (id == R.id.reset_premium_ads_counter) {
                // Sets four counters to 0, each in its own preference file (mode 0 is
                // MODE_PRIVATE). apply writes asynchronously, and no toast is shown.
                getActivity().getSharedPreferences("fr.fentefen.lefigarov3.premium_ads_info", 0).edit().putInt("fr.fentefen.lefigarov3.premium_ads_info.articles_displayed", 0).apply();
                getActivity().getSharedPreferences("fr.fentefen.lefigarov3.premium_ads_info_in_hp", 0).edit().putInt("fr.fentefen.lefigarov3.premium_ads_info_in_hp.articles_displayed", 0).apply();
                getActivity().getSharedPreferences("fr.fentefen.lefigarov3.premium_ads_article_interstitial", 0).edit().putInt("fr.fentefen.lefigarov3.premium_ads_article_interstitial.articles_displayed", 0).apply();
                getActivity().getSharedPreferences("fr.fentefen.lefigarov3.premium_ads_main_interstitial", 0).edit().putInt("fr.fentefen.lefigarov3.premium_ads_main_interstitial.ads_displayed", 0).apply();
            } else if (id == R.id.show_ads_debug) {
                // GONE becomes VISIBLE, and any other state, INVISIBLE included, becomes GONE.
                getView().findViewById(R.id.show_ads_debug_layout).setVisibility((getView().findViewById(R.id.show_ads_debug_layout).getVisibility() == View.GONE) ? View.VISIBLE : View.GONE);
            } else if (id == R.id.copy_ads_debug) {
                // Each entry's toString is appended after two newlines, so the text starts with a
                // blank pair. With no listeners an empty string is copied and "Copied" still
                // shows.
                String result = "";
                for (Object info : AdConfig.listeners) {
                    result = result + "\n\n" + info.toString();
                }
                AppUtils.copyToClipboard(getActivity(), result);
                Toast.makeText(getContext(), "Copied", Toast.LENGTH_SHORT).show();
            } else if (id == R.id.clear_persistent_logs) {
                Context context = getContext();
                // In-memory logs are cleared even without a context. The stored copy is removed
                // only when a context exists, and "Cleared" shows either way.
                PersistentLogs.logs.clear();
                if (context != null) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.data", 0);
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        if (editor != null) {
                            SharedPreferences.Editor removed = editor.remove("fr.fentefen.lefigarov3.data.persistent_logs");
                            if (removed != null) {
                                removed.apply();
                            }
                        }
                    }
                }
                Toast.makeText(getContext(), "Cleared", Toast.LENGTH_SHORT).show();
            } else if (id == R.id.send_persistent_logs) {
                // Sends the text of PersistentLogs.INSTANCE as it is at click time.
                AppUtils.sendEmailIntent(getContext(), null, "Persistent logs", PersistentLogs.INSTANCE.toString());
            } else if (id == R.id.debug_remote_config) {
                FragmentManager fragmentManager = getFragmentManager();

                androidx.fragment.app.FragmentTransaction ft = AnalyticsParams.beginTransaction(fragmentManager);

                // Animations must be set before replace, because a transaction applies them only
                // to operations added after the call. The four cover enter, exit, pop-enter and
                // pop-exit.
                ft.setCustomAnimations(R.anim.enter_children, R.anim.exit_parent, R.anim.enter_parent, R.anim.exit_children);


                ft.replace(R.id.fragment_container, new EditFieldFragment(), null);

                // The back-stack entry lets back return here. commitAllowingStateLoss commits even
                // after state was saved, at the cost of losing the transaction if that state is
                // restored.
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
            }
        }
    }

    

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppUtils.refreshLayout(getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_debug, container, false);

        // These buttons, and back below, share onClick and are told apart by id. The info copy
        // button, the purchase row and each ad row get their own listeners.
        view.findViewById(R.id.settings_debug_deeplink).setOnClickListener(this);
        view.findViewById(R.id.settings_debug_ad_keyword_test).setOnClickListener(this);
        view.findViewById(R.id.settings_debug_ad_video_param).setOnClickListener(this);
        view.findViewById(R.id.reset_premium_ads_counter).setOnClickListener(this);
        view.findViewById(R.id.show_ads_debug).setOnClickListener(this);
        view.findViewById(R.id.copy_ads_debug).setOnClickListener(this);
        view.findViewById(R.id.debug_remote_config).setOnClickListener(this);
        view.findViewById(R.id.clear_persistent_logs).setOnClickListener(this);
        view.findViewById(R.id.send_persistent_logs).setOnClickListener(this);


        ((Switch) view.findViewById(R.id.half_subscription_switch)).setChecked(AppConstants.isAudioPaused);
        ((Switch) view.findViewById(R.id.prebid_test_mode_switch)).setChecked(AdConfig.adsLoaded);
        ((Switch) view.findViewById(R.id.ad_video_test_mode_switch)).setChecked(AdConfig.adsInitialized);

        ((Switch) view.findViewById(R.id.half_subscription_switch)).setOnCheckedChangeListener(new FragmentSwitchListener(this, 0));
        ((Switch) view.findViewById(R.id.prebid_test_mode_switch)).setOnCheckedChangeListener(new SettingsToggleListener(0));
        ((Switch) view.findViewById(R.id.ad_video_test_mode_switch)).setOnCheckedChangeListener(new SettingsToggleListener(1));

        ((EditText) view.findViewById(R.id.edit_ad_keyword_test)).setText(AdConfig.currentSessionId);
        ((EditText) view.findViewById(R.id.edit_ad_video_additional_param)).setText(AdConfig.currentAdUnit);

        view.findViewById(R.id.back).setOnClickListener(this);

        View viewTopBar = view.findViewById(R.id.top_bar_layout);
        WeakHashMap weakHashMap = ViewTagStore.tags;
        ViewCompatUtils.l(viewTopBar, new InsetsListener(view, 4));


        // One "label: value" line per field, and the last has no trailing newline. The version
        // code is a fixed literal; the rest come from AppConstants, the platform release and the
        // ad_mob_app_id resource.
        StringBuilder sb = new StringBuilder();
        sb.append("Version name: ").append(AppConstants.bundleSuffix).append("\n");
        sb.append("Version code: 2026112412").append("\n");
        sb.append("Flavor: ").append(AppConstants.environmentName).append("\n");
        sb.append("Git branch name: ").append(AppConstants.pushToken).append("\n");
        sb.append("Git hash code: ").append(AppConstants.deviceToken).append("\n");
        sb.append("Consent string: ").append(AppConstants.pendingShareText).append("\n");
        sb.append("OS version: ").append(Build.VERSION.RELEASE).append("\n");
        sb.append("GAM id: ").append(getString(R.string.ad_mob_app_id));
        String deviceInfo = sb.toString();
        ((TextView) view.findViewById(R.id.debug_info)).setText(deviceInfo);
        // The listener captures this exact string, so it copies what was shown when the view was
        // built, even if those values change later.
        view.findViewById(R.id.debug_info_copy).setOnClickListener(new ClickDispatcher3(12, this, deviceInfo));

        // TextUtils.isEmpty treats null and "" alike, so the row is hidden in both cases.
        // Otherwise it is looked up with visibility 0 (View.VISIBLE) and given a ClickHandler2
        // listener.
        if (TextUtils.isEmpty(AppConstants.pendingProgramId)) {
            view.findViewById(R.id.last_purchase_json).setVisibility(View.GONE);
        } else {
            ViewFinder.setVisibilityAndFind(R.id.last_purchase_json, 0, R.id.last_purchase_json, view).setOnClickListener(new ClickHandler2(this, 6));
        }

        ViewGroup container_ad_items = (ViewGroup) view.findViewById(R.id.ads_debug_items);
        // Each entry is cast to AdInfo, so an entry of another type throws ClassCastException and
        // aborts building the view.
        for (Object o : AdConfig.listeners) {
            AdInfo info = (AdInfo) o;
            // With attachToRoot false the call returns the item itself, sized by the container's
            // layout params, and addView below attaches it.
            View itemView = inflater.inflate(R.layout.view_debug_single_ad_layout, container_ad_items, false);
            ((TextView) itemView.findViewById(R.id.ad_short_info)).setText(info.shortInfo());
            itemView.findViewById(R.id.ad_short_info).setOnClickListener(new RateMePopupClickListener(itemView, 0));
            // The copy button receives this entry's AdInfo. The full text set below is the same
            // toString that the copy-all branch of onClick joins.
            itemView.findViewById(R.id.ad_copy).setOnClickListener(new ClickDispatcher3(13, this, info));
            ((TextView) itemView.findViewById(R.id.ad_full_info)).setText(info.toString());
            container_ad_items.addView(itemView);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs the same AppUtils.refreshLayout as onConfigurationChanged each time the fragment
        // starts.
        AppUtils.refreshLayout(getView());
    }
}
