/*
 * A single switch listener whose behaviour is chosen by the kind code given at construction, with
 * target and extra cast to the types each branch expects. Kind 0 saves or removes a live-post
 * subscription for the fragment's article. Kind 1 forwards the toggle to the holder's item action,
 * and kind 3 stores the kiosk setting. Every other kind, 2 included, drives the homepage alerts
 * switch and push registration. When notifications are blocked, the live-post and alerts branches
 * turn the switch back off and then either show an explanation popup or request permission.
 */
package evdarix.milibrisreader;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.OtherDownloadService;
import fr.fentefen.lefigarov3.data.model.graphql.Article;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener{
    public final int kind;
    public final Object target;
    public final Object extra;

    public CheckedChangeHandler(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int useTapestry = this.kind;
        Object settings = this.extra;
        Object fra = this.target;
        switch (useTapestry){
            case 0: {
                ArticleFragment3 articleFragment2 = (ArticleFragment3) fra;
                SharedPreferences sharedPreferences = (SharedPreferences) settings;
                Article article = articleFragment2.article;
                // Nothing is saved for a missing article or one not eligible for live posts; the
                // switch keeps its new state.
                if (article == null || !article.isLivePostEligible()) {
                    return;
                }
                if (z) {
                    // Preferences are keyed by the posts' external id. The share title is stored
                    // while subscribed, and the key is removed when unsubscribed; apply writes
                    // asynchronously.
                    sharedPreferences.edit().putString(articleFragment2.article.getPostsData().getExternalId(), articleFragment2.article.getShareTitle()).apply();
                } else {
                    sharedPreferences.edit().remove(articleFragment2.article.getPostsData().getExternalId()).apply();
                }
                if (AppUtils.areNotificationsEnabled(articleFragment2.requireContext())) {
                    ArticleFragment3.trackLivePostSubscription(articleFragment2.getActivity(), articleFragment2.article, "liveHeader", z, articleFragment2);
                    return;
                }
                // Unchecking a checked button re-enters this listener with false, so the key saved
                // above is removed again.
                compoundButton.setChecked(false);
                // Records only the source of the pending push request and clears any pending
                // article and callback.
                articleFragment2.pendingPushSource = "liveHeader";
                articleFragment2.pendingLiveArticle = null;
                articleFragment2.pendingLiveCallback = null;
                // Shows the explanatory popup when the system says a rationale is due; otherwise
                // asks for the permission directly.
                if (AppUtils.shouldShowNotificationRationale(articleFragment2.getActivity())) {
                    AppUtils.showPushInfoPopup(articleFragment2.getView(), "livePosts");
                    return;
                } else {
                    AppUtils.requestPushPermissionIfNeeded(articleFragment2.getActivity(), "livePosts");
                    return;
                }
            }
            case 1: {
                SwitchItemHolder switchItemHolder = (SwitchItemHolder) fra;
                SwitchItem switchItem = (SwitchItem) settings;
                ItemAction itemAction = switchItemHolder.onToggle;
                if (itemAction != null) {
                    itemAction.invoke(switchItem);
                    return;
                }
                return;
            }
            case 3: {
                // The kiosk's auto-remove switch: the setting the kiosk screen restores it from.
                if (fra != null) {
                    ((SharedPreferences) fra).edit().putBoolean("fr.fentefen.lefigarov3.settings.kiosk_auto_remove", z).apply();
                }
                return;
            }
            default: {
                HomepageFragment homepageFragment = (HomepageFragment) fra;
                SharedPreferences sharedPreferences2 = (SharedPreferences) settings;
                // Marks the switch as touched before any branch can return.
                homepageFragment.alertsSwitchTouched = true;
                if (z) {
                    PushRegistrationHelper.attemptRegisterPush(homepageFragment.getActivity(),"hpAlertsWidget");
                    // commit writes synchronously, so the flag is stored before registration
                    // starts below.
                    sharedPreferences2.edit().putBoolean("fr.fentefen.lefigarov3.settings.notifications", true).commit();
                    // A stored level of 0 is raised to 3, which is also the value read when none
                    // is stored.
                    if (sharedPreferences2.getInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 3) == 0) {
                        sharedPreferences2.edit().putInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 3).commit();
                    }
                    if (AppUtils.areNotificationsEnabled(homepageFragment.getActivity())) {
                        // Registration needs the AppApplication instance; with no attached
                        // activity, or another application class, the change is only saved.
                        if (homepageFragment.getActivity() == null || !(homepageFragment.getActivity().getApplication() instanceof AppApplication)) {
                            return;
                        }
                        OtherDownloadService.startPushRegistration((LeFenbelixApplication) ((AppApplication) homepageFragment.getActivity().getApplication()));
                        return;
                    }
                    // Turning the switch back off re-enters this listener with false, which runs
                    // the disabling path below.
                    compoundButton.setChecked(false);
                    if (AppUtils.shouldShowNotificationRationale(homepageFragment.getActivity())) {
                        if (homepageFragment.getActivity() != null) {
                            AppUtils.showPushInfoPopup(homepageFragment.getActivity().findViewById(R.id.push_info_pop_up_background), "hpAlertsWidget");
                            return;
                        }
                        return;
                    } else {
                        AppUtils.requestPushPermissionIfNeeded(homepageFragment.getActivity(), "hpAlertsWidget");
                        return;
                    }
                }
                // The unregister analytics event is sent only while push is still reported enabled
                // and an activity is attached.
                if (AppUtils.isPushNotificationEnabled(homepageFragment.getActivity()) && homepageFragment.getActivity() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", "App");
                    AnalyticsTracker.trackEvent(bundle, "UnregisterPush");
                }
                sharedPreferences2.edit().putBoolean("fr.fentefen.lefigarov3.settings.notifications", false).commit();
                if (homepageFragment.getActivity() == null || !(homepageFragment.getActivity().getApplication() instanceof AppApplication)) {
                    return;
                }
                // The same registration call runs after disabling, with the stored flag now false.
                OtherDownloadService.startPushRegistration((LeFenbelixApplication) ((AppApplication) homepageFragment.getActivity().getApplication()));
                return;
            }
        }
    }
}
