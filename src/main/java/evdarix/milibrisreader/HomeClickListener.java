package evdarix.milibrisreader;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fr.fenbelix.crosswords.utils.NewGamesActivityHelper;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.workers.DynamicWidgetWorker;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;
import fr.fentefen.lefigarov3.ui.fragments.SectionNewsFragment;
import fr.fentefen.lefigarov3.utils.BaseActivityHelper;
import fr.fentefen.lefigarov3.utils.KioskActivityHelper;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;

/**
 * The home page cards' click actions; kind picks the card: 0 news banner, 1 game subscribe, 2
 * subscription status, 3 flash offer, 4 anniversary subscribe, 5 anniversary video, 6 its play
 * button, 7 crosswords app, 8 kiosk summary, 9 kiosk open, 10 latest alerts, 11 election widget
 * update, 12 family invite, 13 solitaire, 14 daily seven letters, 15 seven letters.
 */
public final class HomeClickListener implements View.OnClickListener {
    public final HomepageFragment fragment;
    public final int kind;

    public HomeClickListener(HomepageFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        switch (kind) {
            case 0: {
                View root = fragment.getView();
                if (root == null) {
                    return;
                }
                root.findViewById(R.id.news_layout).setVisibility(View.GONE);
                if (activity instanceof MainActivity) {
                    Analytics2.trackEvent(activity, 20004, null);
                    activity.findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
                    activity.getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.top_enter_fragment, 0, 0, 0)
                            .replace(R.id.fragment_container, SectionNewsFragment.Companion.newInstance(fragment.sectionId))
                            .addToBackStack(null).commit();
                }
                return;
            }
            case 1:
                SubscriptionLauncher.open(7, activity, null, null, null);
                return;
            case 2:
                // The data-sharing screen opens only for a non-subscriber that another app's
                // subscription could serve.
                if (!ConsentUtils.isSubscriber() && UtilsBase.isThereAnyUsableSubscriptionFromOtherApps()) {
                    BaseActivityHelper.openShareDataActivity(activity);
                }
                return;
            case 3:
            case 4:
                Analytics2.trackEvent(activity, 13014, null);
                SubscriptionLauncher.open(10, activity, null, null, null);
                return;
            case 5:
                BaseActivityHelper.openWebViewActivity(activity,
                        "https://anniversary.example/?utm_source=News-App&utm_medium=app_menu&utm_campaign=anniversary", null, null);
                return;
            case 6: {
                VideoPlayerHelper player = fragment.videoPlayer;
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        fragment.startVideoPlayback();
                    }
                }
                return;
            }
            case 7: {
                HashMap<String, Object> params = new HashMap<>();
                params.put("app_status", AppHelper.isPackageInstalled(activity, "fr.fenbelix.crosswords") ? "open" : "download");
                Analytics2.trackEvent(activity, 38, params);
                AppHelper.openAppOrStore(activity, "fr.fenbelix.crosswords");
                return;
            }
            case 8: {
                if (fragment.kioskIssue == null) {
                    return;
                }
                Analytics2.trackEvent(activity, 21003, fragment.kioskIssue.getStatMap("widgetHP"));
                SummaryDialogFragment dialog = new SummaryDialogFragment();
                Bundle args = new Bundle();
                args.putString("issue_id", fragment.kioskIssue.getId());
                dialog.setArguments(args);
                dialog.show(fragment.requireActivity().getSupportFragmentManager(), "SummaryDialog");
                return;
            }
            case 9:
                if (fragment.kioskIssue != null) {
                    KioskActivityHelper.INSTANCE.openPdf(activity, fragment.kioskIssue, "manual", "widgetHP");
                }
                return;
            case 10: {
                HashMap<String, Object> params = new HashMap<>();
                params.put("location", "hpAlertsWidget");
                params.put("button_action", "see_last_alerts");
                Analytics2.trackEvent(activity, 50, params);
                if (activity instanceof MainActivity) {
                    activity.findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
                    PushListItemsFragment pushList = new PushListItemsFragment();
                    Bundle args = new Bundle();
                    args.putString("source", "hpAlertsWidget");
                    pushList.setArguments(args);
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, pushList).addToBackStack(null).commit();
                }
                return;
            }
            case 11: {
                Analytics2.trackEvent(fragment.getContext(), 15013, null);
                WorkManagerHolder workManager = WorkManagerHolder.getInstance();
                if (workManager != null) {
                    workManager.enqueue(WorkRequests.oneTime(DynamicWidgetWorker.class));
                }
                return;
            }
            case 12:
                if (fragment.inviteFamilyState != null) {
                    Analytics2.trackEvent(activity, 30003, fragment.inviteFamilyState.getStatMap());
                    fragment.inviteFamilyState.setInInviteState(true);
                    fragment.adapter.notifyDataSetChanged();
                }
                return;
            case 13:
                NewGamesActivityHelper.INSTANCE.openSolitaire(activity, "hp");
                return;
            case 14:
                NewGamesActivityHelper.INSTANCE.openSevenLetters(activity, 2, "hp");
                return;
            default:
                NewGamesActivityHelper.INSTANCE.openSevenLetters(activity, 1, "hp");
        }
    }
}
