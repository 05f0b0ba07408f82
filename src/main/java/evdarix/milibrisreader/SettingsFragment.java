/*
 * Settings screen that routes clicks on its rows either to direct actions or to a child fragment
 * swapped into the container. onCreateView inflates the layout and makes this fragment the click
 * listener for every listed row. onClick runs actions such as analytics, external activities, the
 * consent flow and the store subscription page, or it builds a fragment that the shared tail of
 * onClick pushes onto the back stack. refreshAccountViews picks the account rows to show from the
 * current user, the premium checks and xs1.a. It runs on each onStart and on login or premium
 * broadcasts received between onStart and onStop. Two flags carry state across a trip to the store
 * page: checkSubscriptionPending queues a subscription check on the next onStart, and
 * snackbarPending shows a one-time snackbar.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.AppMenu;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.data.model.helper.FlashOfferSubscriptionItem;
import fr.fentefen.lefigarov3.data.workers.CheckSubscriptionWorker;
import fr.fentefen.lefigarov3.ui.activities.RemoveAccountWebViewActivity;

import java.util.HashMap;
import java.util.Set;
import java.util.WeakHashMap;

public final class SettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by the cancel-subscription click and cleared in onStart when the check work is queued.
     */
    public boolean checkSubscriptionPending;
    /**
     * Holds the auto-renew value at the moment cancel was clicked. It is cleared only when the
     * snackbar is actually shown.
     */
    public boolean snackbarPending;
    public BroadcastReceiver accountReceiver;

    /**
     * Redraws the account section in three passes: hide every account row, fill in the icon, email
     * and subscribe label, then show the rows for one of four user cases. Every lookup first
     * checks getView(), so the method touches no views when the fragment has no view.
     */
    public final void refreshAccountViews() {
        // All rows are hidden first so each case below only has to turn its own rows on. Without
        // this, rows from an earlier state would stay visible.
        if (getView() != null) {
            View v = getView().findViewById(R.id.settings_account_user_layout);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
        if (getView() != null) {
            View v = getView().findViewById(R.id.settings_account_connect);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
        if (getView() != null) {
            View v = getView().findViewById(R.id.settings_account_user_mail);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
        if (getView() != null) {
            View v = getView().findViewById(R.id.settings_account_user_status);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
        if (getView() != null) {
            View v = getView().findViewById(R.id.settings_account_play_info);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
        if (getView() != null) {
            View v = getView().findViewById(R.id.settings_account_subscribe);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
        if (getView() != null) {
            View v = getView().findViewById(R.id.settings_account_manage);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
        if (getView() != null) {
            View v = getView().findViewById(R.id.settings_account_associate);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
        if (getView() != null) {
            View v = getView().findViewById(R.id.settings_account_premium_layout);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
        if (getView() != null) {
            View v = getView().findViewById(R.id.settings_account_logout_layout);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
        // The icon's selected state follows hasPremium, whatever case is chosen below.
        if (getView() != null) {
            View v = getView().findViewById(R.id.settings_account_user_icon);
            if (v != null) {
                v.setSelected(AdBlockChecker.hasPremium());
            }
        }
        if (getView() != null) {
            TextView text = getView().findViewById(R.id.settings_account_user_mail);
            if (text != null) {
                // A null user sets null text, which clears any address shown before.
                User user = AppConstants.currentUser;
                text.setText(
                    user != null ? user.getEmail() : null
                );
            }
        }
        if (getView() != null) {
            TextView text = getView().findViewById(R.id.settings_account_subscribe_text);
            if (text != null) {
                // The half-price label is used only when the half subscription is active and the
                // anniversary offer is off. For example, active plus anniversary on gives the
                // regular subscribe label.
                text.setText(
                    AppUtils.isHalfSubscriptionActive() && !AppConstants.appConfiguration.isAnniversaryOfferOn() ? R.string.settings_account_subscribe_half_price : R.string.settings_account_subscribe
                );
            }
        }
        // Four cases. No user and no premium shows connect only. No user but premium shows the
        // premium layout, plus user, play info and associate when xs1.a is true, otherwise
        // connect. A user with a premium account shows manage, user, mail, status, premium and
        // logout. Any other user shows manage, user, mail, subscribe and logout.
        if (AppConstants.currentUser == null && !AdBlockChecker.hasPremium()) {
            if (getView() != null) {
                View v = getView().findViewById(R.id.settings_account_connect);
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        } else if (AppConstants.currentUser == null) {
            if (getView() != null) {
                View v = getView().findViewById(R.id.settings_account_premium_layout);
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
            if (xs1.a) {
                if (getView() != null) {
                    View v = getView().findViewById(R.id.settings_account_user_layout);
                    if (v != null) {
                        v.setVisibility(View.VISIBLE);
                    }
                }
                if (getView() != null) {
                    View v = getView().findViewById(R.id.settings_account_play_info);
                    if (v != null) {
                        v.setVisibility(View.VISIBLE);
                    }
                }
                if (getView() != null) {
                    View v = getView().findViewById(R.id.settings_account_associate);
                    if (v != null) {
                        v.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (getView() != null) {
                    View v = getView().findViewById(R.id.settings_account_connect);
                    if (v != null) {
                        v.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (AdBlockChecker.isPremiumAccount()) {
            if (getView() != null) {
                View v = getView().findViewById(R.id.settings_account_manage);
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
            if (getView() != null) {
                View v = getView().findViewById(R.id.settings_account_user_layout);
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
            if (getView() != null) {
                View v = getView().findViewById(R.id.settings_account_user_mail);
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
            if (getView() != null) {
                View v = getView().findViewById(R.id.settings_account_user_status);
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
            if (getView() != null) {
                View v = getView().findViewById(R.id.settings_account_premium_layout);
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
            if (getView() != null) {
                View v = getView().findViewById(R.id.settings_account_logout_layout);
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (getView() != null) {
                View v = getView().findViewById(R.id.settings_account_manage);
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
            if (getView() != null) {
                View v = getView().findViewById(R.id.settings_account_user_layout);
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
            if (getView() != null) {
                View v = getView().findViewById(R.id.settings_account_user_mail);
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
            if (getView() != null) {
                View v = getView().findViewById(R.id.settings_account_subscribe);
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
            if (getView() != null) {
                View v = getView().findViewById(R.id.settings_account_logout_layout);
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
        // The cancel-subscription row shows only while xs1.a is true and auto-renew is on;
        // otherwise it is hidden.
        if (xs1.a && CommonsBase.sIsPremiumSubscriptionAutoRenew) {
            if (getView() != null) {
                View v = getView().findViewById(R.id.settings_account_cancel_subscription_layout);
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (getView() != null) {
                View v = getView().findViewById(R.id.settings_account_cancel_subscription_layout);
                if (v != null) {
                    v.setVisibility(View.GONE);
                }
            }
        }
        // Shown when a cancel click happened while auto-renew was on and auto-renew now reads
        // false. For example, a click with auto-renew true sets the flag; a later refresh that
        // sees false shows the message. Without a view the flag stays set for a later refresh.
        if (xs1.a && !CommonsBase.sIsPremiumSubscriptionAutoRenew && snackbarPending) {
            if (getView() != null) {
                // The flag is cleared before showing, so later refreshes do not repeat the
                // message.
                snackbarPending = false;
                View mainView = requireView().findViewById(R.id.main_view);
                int[] styleAttrs = SnackbarMessage.STYLE_ATTRS;
                SnackbarMessage snackbar = SnackbarMessage.make(
                    mainView,
                    mainView.getResources().getText(
                        R.string.settings_account_cancel_subscription_snack
                    ),
                    0
                );
                SnackbarFrame layout = snackbar.view;
                // Replaces the 0 passed to make with 5000.
                snackbar.duration = 5000;
                NullChecks.requireNotNull(layout);
                ((TextView) layout.findViewById(R.id.snackbar_text)).setMaxLines(Integer.MAX_VALUE);
                snackbar.show();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The receiver is only created here. onStart registers it and onStop unregisters it, so it
        // redraws only while the fragment is started.
        super.onActivityCreated(savedInstanceState);
        // A login or a new subscription redraws the account rows.
        accountReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshAccountViews();
            }
        };
        if (getView() != null) {
            View v = getView().findViewById(R.id.settings_version);
            if (v != null) {
                // The version label gets a touch listener that is given this fragment.
                v.setOnTouchListener(new VersionTouchListener(this));
            }
        }
    }

    /**
     * A null view leaves i null, so no branch matches and f stays null and nothing happens.
     * Branches that set f end in the shared transaction at the bottom. All other branches act
     * directly and return no fragment.
     */
    @Override
    public void onClick(View view) {
        Fragment f = null;
        Integer i = view != null ? view.getId() : null;
        if (i != null && i == R.id.back) {
            FragmentActivity fa = getActivity();
            if (fa != null) {
                fa.onBackPressed();
            }
        } else if (i != null && i == R.id.settings_help) {
            f = new FaqContactFragment();
            Bundle b = new Bundle();
            // The help page receives its location in its arguments bundle.
            b.putString("location", "parameters");
            f.setArguments(b);
        } else if (i != null && i == R.id.settings_offline) {
            f = new OfflineDownloadFragment();
        } else if (i != null && i == R.id.settings_night_mode) {
            f = new NightModeSettingsFragment();
        } else if (i != null && i == R.id.settings_text_size) {
            f = new FontSizeFragment();
        } else if (i != null && i == R.id.settings_widget) {
            f = new BackPressableFragment();
        } else if (i != null && i == R.id.settings_account_manage) {
            // The manage and associate branches send the same event code, 130, told apart by the
            // location value.
            HashMap<String, Object> params = AnalyticsParams.mapOf("location", "gerer_compte");
            AnalyticsTracker.track(getActivity(), 130, params);
            FragmentActivity activity = getActivity();
            boolean staging = CommonsBase.IS_PREPROD;
            // Opens the account page in the in-app web view.
            Navigator.startWebView(activity, "https://account.publisher.example/", null, null);
        } else if (i != null && i == R.id.settings_account_associate) {
            HashMap<String, Object> params = AnalyticsParams.mapOf("location", "associer_compte");
            AnalyticsTracker.track(getActivity(), 130, params);
            Navigator.startLoginCreateSubscription(getActivity(), null, 6);
        } else if (i != null && i == R.id.settings_account_contact) {
            AppUtils.sendSupportEmail(
                getActivity(),
                getString(R.string.settings_contact_mail_subject_premium),
                getString(R.string.settings_contact_mail_subject_premium_stat)
            );
        } else if (i != null && i == R.id.settings_account_cancel_subscription) {
            // The cancel branch records the click in preferences and arms both pending flags
            // before leaving the app. Because snackbarPending copies auto-renew at this moment,
            // the snackbar can only appear if auto-renew was on when the user clicked.
            AnalyticsTracker.track(getContext(), 14010, null);
            Context c = getContext();
            if (c != null) {
                // Mode 0 is private mode, so only this app reads the file.
                SharedPreferences pref = c.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
                if (pref != null) {
                    SharedPreferences.Editor pref2 = pref.edit();
                    if (pref2 != null) {
                        SharedPreferences.Editor pref3 = pref2.putBoolean(
                            "fr.fentefen.lefigarov3.settings.cancel_subscription_clicked",
                            true
                        );
                        if (pref3 != null) {
                            // apply writes to disk in the background, so the click handler does
                            // not wait for the write.
                            pref3.apply();
                        }
                    }
                }
            }
            checkSubscriptionPending = true;
            snackbarPending = CommonsBase.sIsPremiumSubscriptionAutoRenew;
            Context a = getActivity();
            if (a != null) {
                // Opens the store's subscription management page with a VIEW intent. The next
                // onStart then queues the subscription check.
                a.startActivity(
                    new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/account/subscriptions")
                    )
                );
            }
        } else if (i != null && i == R.id.settings_account_connect) {
            Navigator.startLoginWebView(getActivity(), 0, 3);
        } else if (i != null && i == R.id.settings_account_subscribe) {
            HashMap<String, Object> params = new HashMap<>();
            // A winback campaign takes priority over the flash offer's promo id for churn_offer.
            // When neither exists, the event is sent with an empty map.
            if (AppUtils.getWinbackCampaign() != null) {
                params.put("churn_offer", AppUtils.getWinbackCampaign());
            } else {
                FlashOfferSubscriptionItem item = AppConstants.flashOfferItem;
                if (item != null) {
                    params.put("churn_offer", item.getPromoId());
                }
            }
            AnalyticsTracker.track(getContext(), 14004, params);
            SubscriptionLauncher.launch(6, getActivity(), null, null, null);
        } else if (i != null && i == R.id.settings_account_logout_layout) {
            LogoutConfirmFragment lcf = new LogoutConfirmFragment();
            // The logout confirmation opens as a dialog on the parent fragment manager instead of
            // going through the fragment transaction below.
            lcf.show(getParentFragmentManager(), "o84");
        } else if (i != null && i == R.id.settings_remove_account) {
            AnalyticsTracker.track(getActivity(), 136, null);
            Context ctx = getActivity();
            // Opens the dedicated account-removal web view activity.
            ctx.startActivity(
                new Intent(
                    ctx,
                    RemoveAccountWebViewActivity.class
                )
            );
        } else if (i != null && i == R.id.settings_gprd) {
            AppConstants.articleCount--;
            Context context = requireContext();
            ConsentClient consentClient = AnalyticsTracker3.tracker;
            if (consentClient != null && context != null) {
                // Builds the consent callbacks and hands a request task to the consent client. It
                // runs only when a client exists, and any exception is logged so it does not
                // propagate out of the click.
                try {
                    ConsentCallback onConsent = new ConsentCallback(8);
                    ConsentErrorCallback onError = new ConsentErrorCallback(1);
                    ConsentFormCallback onForm = new ConsentFormCallback(context, 5);
                    ConsentFailureCallback onFailure = new ConsentFailureCallback(onError, 28);
                    consentClient.requestConsent(
                        new ConsentRequestTask(consentClient, context, onConsent, onError, onForm, 1),
                        onFailure
                    );
                } catch (Exception e) {
                    AppUtils.logError(e);
                }
            }
        } else if (i != null && i == R.id.settings_rate_app) {
            AnalyticsTracker.track(getActivity(), 5005, null);
            // Opens the store listing for the app's package.
            AppUtils.openPlayStore(getActivity(), "fr.fentefen.lefigarov3");
        } else if (i != null && i == R.id.settings_recommend_app) {
            AppConstants.articleCount--;
            AnalyticsTracker.track(getActivity(), 120, null);
            // Shows a share chooser with the invite message and the app menu's deep link.
            startActivity(
                Intent.createChooser(
                    AppUtils.createShareIntent(
                        getString(R.string.invite_message),
                        AppMenu.LE_FENBELIX.getAdjustDeeplink()
                    ), getString(R.string.share_other_text)
                )
            );
        } else if (i != null && i == R.id.settings_legales) {
            f = new ActivityProvider();
        } else if (i != null && i == R.id.settings_debug) {
            f = new DebugSettingsFragment();
        }
        // Fragment branches end here: the new fragment replaces the container's content and is
        // added to the back stack, so Back returns to settings. commitAllowingStateLoss commits
        // even after state is saved, but the change may be lost if the activity is recreated.
        if (f != null) {
            androidx.fragment.app.FragmentTransaction ft = AnalyticsParams.beginTransaction(getFragmentManager());
            // The four animations are passed in order: enter, exit, pop enter, pop exit.
            ft.setCustomAnimations(
                R.anim.enter_children,
                R.anim.exit_parent,
                R.anim.enter_parent,
                R.anim.exit_children
            );
            ft.replace(R.id.fragment_container, f, null);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // getClass() throws NullPointerException on a null configuration before any other work.
        configuration.getClass();
        super.onConfigurationChanged(configuration);
        // Margins are applied again because the screen width can change with the configuration.
        AppUtils.applyTabletMargins(getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.getClass();
        // The view is not attached here; the fragment manager attaches the returned view to the
        // container.
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        // Every clickable row uses this fragment as its listener, so each id here needs a branch
        // in onClick for the click to do anything.
        v.findViewById(R.id.back).setOnClickListener(this);
        v.findViewById(R.id.settings_help).setOnClickListener(this);
        v.findViewById(R.id.settings_offline).setOnClickListener(this);
        v.findViewById(R.id.settings_night_mode).setOnClickListener(this);
        v.findViewById(R.id.settings_text_size).setOnClickListener(this);
        v.findViewById(R.id.settings_widget).setOnClickListener(this);
        v.findViewById(R.id.settings_account_manage).setOnClickListener(this);
        v.findViewById(R.id.settings_account_associate).setOnClickListener(this);
        v.findViewById(R.id.settings_account_contact).setOnClickListener(this);
        v.findViewById(R.id.settings_account_cancel_subscription).setOnClickListener(this);
        v.findViewById(R.id.settings_account_connect).setOnClickListener(this);
        v.findViewById(R.id.settings_account_subscribe).setOnClickListener(this);
        v.findViewById(R.id.settings_account_logout_layout).setOnClickListener(this);
        v.findViewById(R.id.settings_remove_account).setOnClickListener(this);
        v.findViewById(R.id.settings_gprd).setOnClickListener(this);
        v.findViewById(R.id.settings_legales).setOnClickListener(this);
        v.findViewById(R.id.settings_rate_app).setOnClickListener(this);
        v.findViewById(R.id.settings_recommend_app).setOnClickListener(this);
        v.findViewById(R.id.settings_debug).setOnClickListener(this);
        User user = AppConstants.currentUser;
        // The debug row shows only for a user whose subscription is a test one; with no user it
        // stays hidden.
        v.findViewById(R.id.settings_debug_layout).setVisibility(
            user != null && user.isTestSubscription() ? View.VISIBLE : View.GONE
        );
        TextView tev = v.findViewById(R.id.settings_version);
        // The version string is built from a format resource.
        tev.setText(getString(R.string.settings_version, "6.5.3"));
        View top = v.findViewById(R.id.top_bar_layout);
        ViewRunnable insetsListener = new ViewRunnable(
            v,
            6
        );
        WeakHashMap viewMap = ViewTagStore.tags;
        // Window insets on the top bar are handled by a ViewRunnable built on the root view.
        ViewInsetsHelper.setOnApplyWindowInsetsListener(
            top,
            insetsListener
        );
        return v;
    }

    @Override
    public void onStart() {
        // Registering before the refresh means broadcasts sent after the redraw also trigger a
        // redraw while the fragment is started.
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("fenbelix.action.LOGIN");
        filter.addAction("fenbelix.action.PREMIUM");
        BroadcastManager.getInstance(getActivity()).registerReceiver(
            accountReceiver,
            filter
        );
        refreshAccountViews();
        AnalyticsTracker.track(getActivity(), 118, null);
        // Set after opening the Play Store subscription page: re-check the subscription state
        if (checkSubscriptionPending) {
            // Cleared first so the check is queued only once per return from the store page.
            checkSubscriptionPending = false;
            WorkManagerHolder wm = WorkManagerHolder.getInstance();
            if (wm == null) {
                // With no WorkManager instance the error is reported and onStart returns early,
                // which also skips the margin update at the end.
                ErrorReporter.report("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                return;
            }
            // Earlier checks with the same tag are cancelled before the new one is queued.
            wm.cancelAllWorkByTag("CheckSubscriptionWorker");
            OneTimeWorkBuilder otwb = new OneTimeWorkBuilder(
                CheckSubscriptionWorker.class
            );
            ((Set)otwb.tags).add("CheckSubscriptionWorker");
            WorkItem wr3 = otwb.build();
            WorkManagerHolder wm4 = WorkManagerHolder.getInstance();
            if (wm4 == null) {
                ErrorReporter.report("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                return;
            }
            wm4.enqueue(wr3);
        }
        // Margins are applied on every start, so they match the current screen.
        AppUtils.applyTabletMargins(getView());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so no broadcasts reach the fragment while it is
        // stopped.
        BroadcastManager.getInstance(getActivity()).unregisterReceiver(accountReceiver);
    }
}
