/*
 * Fragment screen that lists newsletters, each with a switch, under a header that changes with
 * sign-in and premium state. onCreateView inflates the layout and wires the back, login and
 * subscribe buttons. onActivityCreated builds one row per entry in AppConstants.favoriteSections,
 * records each row's switch by newsletter id and enqueues a login-from-token work job.
 * refreshState reads the current user and premium status to set the header texts, visibility and
 * list opacity, then checks each switch the user subscribes to. It runs in onStart and again
 * whenever the login broadcast arrives, through a receiver that onStart registers and onStop
 * unregisters.
 */
package evdarix.milibrisreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Newsletter;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.data.model.helper.FlashOfferSubscriptionItem;
import fr.fentefen.lefigarov3.data.workers.AgoraLoginFromTokenWorker;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class NewsletterFragment extends Fragment implements View.OnClickListener
{
    /**
     * Maps a newsletter id (a String) to its row's Switch. onActivityCreated clears and refills
     * it, and refreshState reads it.
     */
    public final HashMap newsletterSwitches = new HashMap();
    /** A login redraws the newsletter switches for the signed-in reader. */
    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshState();
        }
    };

    /**
     * Sets the header for one of three states. Signed out shows the connect text and the login
     * layout. Signed in without premium shows the subscribe text and layout. Premium shows the
     * normal text. Each lookup is guarded by getView() and a null check, so a call before the view
     * exists, or with an id missing from the layout, skips that view.
     */
    public final void refreshState()
    {
        if (getView() != null)
        {
            View view = getView();
            View btn = view.findViewById(R.id.menu_newsletter_user_login_layout);

            if (btn != null)
            {
                // Both action layouts start hidden. Only the branch for the current state shows
                // one of them again.
                btn.setVisibility(View.GONE);
            }
        }

        if (getView() != null)
        {
            View view = getView();
            View btn = view.findViewById(R.id.menu_newsletter_user_subscribe_layout);

            if (btn != null)
            {
                btn.setVisibility(View.GONE);
            }
        }

        if (AppConstants.currentUser != null)
        {
            // Premium readers get the list at full opacity and the click-handler view hidden.
            if (ConsentUtils.isPremium())
            {
                if (getView() != null)
                {
                    View view = getView();
                    TextView text = (TextView) view.findViewById(R.id.menu_newsletter_info);

                    if (text != null)
                    {
                        text.setText(R.string.menu_newsletter_info_normal);
                    }
                }

                if (getView() != null)
                {
                    View view = getView();
                    View btn = view.findViewById(R.id.newsletter_clicker_handler);

                    if (btn != null)
                    {
                        btn.setVisibility(View.GONE);
                    }
                }

                if (getView() != null)
                {
                    View view = getView();
                    View container = view.findViewById(R.id.newsletter_items);

                    if (container != null)
                    {
                        container.setAlpha(1.0F);
                    }
                }
            }
            else
            {
                if (getView() != null)
                {
                    View view = getView();
                    TextView text = (TextView) view.findViewById(R.id.menu_newsletter_info);

                    if (text != null)
                    {
                        text.setText(R.string.menu_newsletter_info_subscribe);
                    }
                }

                if (getView() != null)
                {
                    View view = getView();
                    TextView text = (TextView) view.findViewById(R.id.menu_newsletter_user_subscribe);

                    if (text != null)
                    {
                        // The half-price label is used only when the half subscription is active
                        // and the anniversary offer is off. Every other combination uses the plain
                        // subscribe label.
                        int resId = R.string.menu_user_subscribe;

                        if (AppHelper.isHalfSubscriptionActive())
                        {
                            if (!AppConstants.appConfiguration.isAnniversaryOfferOn())
                            {
                                resId = R.string.menu_user_subscribe_half_price;
                            }
                            else
                            {
                                resId = R.string.menu_user_subscribe;
                            }
                        }

                        text.setText(resId);
                    }
                }

                if (getView() != null)
                {
                    View view = getView();
                    View btn = view.findViewById(R.id.menu_newsletter_user_subscribe_layout);

                    if (btn != null)
                    {
                        btn.setVisibility(View.VISIBLE);
                    }
                }

                if (getView() != null)
                {
                    View view = getView();
                    View btn = view.findViewById(R.id.newsletter_clicker_handler);

                    if (btn != null)
                    {
                        btn.setVisibility(View.VISIBLE);
                    }
                }

                if (getView() != null)
                {
                    View view = getView();
                    View container = view.findViewById(R.id.newsletter_items);

                    if (container != null)
                    {
                        // The non-premium and signed-out states both dim the list to half opacity
                        // and show the click-handler view.
                        container.setAlpha(0.5F);
                    }
                }
            }
        }
        else
        {
            if (getView() != null)
            {
                View view = getView();
                TextView text = (TextView) view.findViewById(R.id.menu_newsletter_info);

                if (text != null)
                {
                    text.setText(R.string.menu_newsletter_info_connect);
                }
            }

            if (getView() != null)
            {
                View view = getView();
                View btn = view.findViewById(R.id.menu_newsletter_user_login_layout);

                if (btn != null)
                {
                    btn.setVisibility(View.VISIBLE);
                }
            }

            if (getView() != null)
            {
                View view = getView();
                View btn = view.findViewById(R.id.newsletter_clicker_handler);

                if (btn != null)
                {
                    btn.setVisibility(View.VISIBLE);
                }
            }

            if (getView() != null)
            {
                View view = getView();
                View container = view.findViewById(R.id.newsletter_items);

                if (container != null)
                {
                    container.setAlpha(0.5F);
                }
            }
        }

        // Each switch is checked only when a user is signed in and hasNewsletter(id) is true for
        // it. Otherwise it is unchecked, so after a sign-out every switch turns off.
        final HashMap localClone = newsletterSwitches;
        for (final Object current : localClone.keySet())
        {
            String id = (String) current;

            Switch sw = (Switch) localClone.get(id);

            if (sw != null)
            {
                boolean isChecked = false;
                User user = AppConstants.currentUser;

                if (user != null)
                {
                    if (user.hasNewsletter(id))
                    {
                        isChecked = true;
                    }
                }

                sw.setChecked(isChecked);
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        final View view = getView();

        ViewGroup view2 = null;
        if (view != null)
        {
            view2 = (ViewGroup) view.findViewById(R.id.newsletter_items);
        }

        ViewGroup container = view2;

        // Rows are rebuilt from scratch each time: old row views are removed and the switch map is
        // cleared, so switches from earlier rows are not kept.
        if (container != null)
        {
            container.removeAllViews();
        }

        final HashMap localClone = newsletterSwitches;
        localClone.clear();

        // An exception while rows are built is logged and ends the loop, leaving the rows added so
        // far. The work job below is still enqueued.
        try
        {
            for (final Object current : AppConstants.favoriteSections)
            {
                final Newsletter newsletter = (Newsletter) current;

                View convertView = inflater.inflate(R.layout.view_newsletter_single_item, container, false);

                TextView tv = (TextView) convertView.findViewById(R.id.menu_newsletter_item_title);
                tv.setText(newsletter.getName());

                tv = (TextView) convertView.findViewById(R.id.menu_newsletter_item_description);
                tv.setText(newsletter.getDescription());

                tv = (TextView) convertView.findViewById(R.id.menu_newsletter_item_period);
                tv.setText(newsletter.getPeriodicity());

                // The preview control gets ClickDispatcher2 kind 4 only for a non-empty preview
                // URL. A null or empty URL hides it.
                if ((newsletter.getPreviewUrl() != null) && (newsletter.getPreviewUrl().length() > 0))
                {
                    convertView.findViewById(R.id.menu_newsletter_item_preview).setOnClickListener(new ClickDispatcher2(4, this, newsletter));
                }
                else
                {
                    convertView.findViewById(R.id.menu_newsletter_item_preview).setVisibility(View.GONE);
                }

                // Kind 17 receives the row, its newsletter and this fragment, and handles the
                // switch click.
                ClickActionListener clickActionListener = new ClickActionListener(17, convertView, newsletter, this);

                ((Switch) convertView.findViewById(R.id.menu_newsletter_item_switch)).setOnClickListener(clickActionListener);

                // The map key is the newsletter id, the same id that refreshState passes to
                // hasNewsletter. A repeated id keeps only the last switch.
                localClone.put(newsletter.getId(), convertView.findViewById(R.id.menu_newsletter_item_switch));

                // With no container, rows are still inflated and their switches recorded, but
                // nothing is shown.
                if (container != null)
                {
                    container.addView(convertView);
                }
            }
        }
        catch (Exception e)
        {
            AppHelper.logError(e);
        }

        // The worker input carries one entry, login_from = 15, and is validated before the job is
        // built.
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("login_from", 15);
        WorkInput data = new WorkInput(params);

        WorkDataHelper.validate(data);

        WorkJobBuilder builder = new WorkJobBuilder(AgoraLoginFromTokenWorker.class);
        builder.spec.input = data;
        WorkJob workRequest = builder.build();

        WorkManagerHolder managerHolder = WorkManagerHolder.getInstance();

        // When no manager instance is available, the job is dropped and only an error is logged.
        if (managerHolder != null)
        {
            managerHolder.enqueue(workRequest);
        }
        else
        {
            Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
        }
    }

    @Override
    public final void onClick(View view)
    {
        Integer valueOf;

        if (view != null)
        {
            valueOf = Integer.valueOf(view.getId());
        }
        else
        {
            valueOf = null;
        }

        // The login button opens login. The subscribe button tracks event 14008 and opens the
        // subscription screen with source 11. A null view or any other id does nothing.
        if ((valueOf == null) || (valueOf.intValue() != R.id.menu_newsletter_user_login))
        {
            if ((valueOf != null) && (valueOf.intValue() == R.id.menu_newsletter_user_subscribe))
            {
                Map<String, String> perfsData = new HashMap<String, String>();
                String promoId = AppHelper.getWinbackCampaign();

                // The winback campaign id takes precedence over the flash offer's promo id. If
                // neither exists, the event is sent with an empty map.
                if (promoId != null)
                {
                    perfsData.put("churn_offer", promoId);
                }
                else
                {
                    FlashOfferSubscriptionItem flashOffer = AppConstants.flashOfferItem;

                    if (flashOffer != null)
                    {
                        perfsData.put("churn_offer", flashOffer.getPromoId());
                    }
                }

                Analytics2.trackEvent(getContext(), 14008, perfsData);
                SubscriptionLauncher.open(11, getActivity(), null, null, null);
            }
        }
        else
        {
            NavigationUtils.openLogin(getActivity(), 0, 8);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        // getClass() on the argument acts as a null check: a null newConfig throws
        // NullPointerException here, before the superclass is called.
        newConfig.getClass();

        super.onConfigurationChanged(newConfig);

        AppHelper.applyTabletMargins(getView());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        inflater.getClass();

        View rootView = inflater.inflate(R.layout.fragment_newsletter, container, false);

        // The back button gets its own handler, kind 21. Login and subscribe both route to this
        // fragment's onClick.
        rootView.findViewById(R.id.back).setOnClickListener(new ClickHandler2(this, 21));
        rootView.findViewById(R.id.menu_newsletter_user_login).setOnClickListener(this);
        rootView.findViewById(R.id.menu_newsletter_user_subscribe).setOnClickListener(this);

        // Insets listener kind 19 over the root view, set on the top bar.
        InsetsListener listener = new InsetsListener(rootView, 19);
        View topBarLayout = rootView.findViewById(R.id.top_bar_layout);
        WeakHashMap tagMap = ViewTagStore.tags;
        ViewInsetsHelper.setInsetsListener(topBarLayout, listener);
        return rootView;
    }

    @Override
    public final void onStart()
    {
        super.onStart();

        // State is refreshed before the receiver is registered, so the screen is current when it
        // starts. Logins after that arrive through the receiver.
        refreshState();

        IntentFilter filter = new IntentFilter();

        filter.addAction("fenbelix.action.LOGIN");

        FragmentActivity activity = getActivity();
        // Fails at once with NullPointerException when the fragment has no activity.
        activity.getClass();

        AppLocalBroadcastManager bm = AppLocalBroadcastManager.getInstance(activity);
        BroadcastReceiver adapter = connectivityReceiver;
        adapter.getClass();
        bm.registerReceiver(adapter, filter);

        // Tracks screen event 134 on every start.
        Analytics2.trackEvent(getActivity(), 134, null);

        AppHelper.applyTabletMargins(getView());
    }

    /**
     * Unregisters the receiver that onStart registered, keeping the two calls paired with the
     * fragment's started state.
     */
    @Override
    public final void onStop()
    {
        super.onStop();
        FragmentActivity activity = getActivity();
        activity.getClass();

        AppLocalBroadcastManager bm = AppLocalBroadcastManager.getInstance(activity);
        BroadcastReceiver adapter = connectivityReceiver;
        adapter.getClass();
        bm.unregisterReceiver(adapter);
    }
}
