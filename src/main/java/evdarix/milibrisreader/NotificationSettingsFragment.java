/*
 * Shows a notification settings screen with a master push switch, option switches saved to the
 * settings preference file, a four-step alert level picker, and lists of subscribed events,
 * authors, tags and keywords built at run time. onCreateView fills the switches from stored
 * preferences and in-memory caches, and records each list row's Switch in one of four maps. Option
 * toggles are saved at once in onCheckedChanged. List changes are applied only in onDestroyView,
 * by comparing each row's switch with its starting state. The master switch goes through
 * enableNotifications or updateOptionVisibility. refreshNotificationSwitch resyncs it on resume,
 * and onStop reports a settings summary and queues background work.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.data.OtherDownloadService;
import fr.fentefen.lefigarov3.data.model.Event;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.keywords.KeywordFamily;
import fr.fentefen.lefigarov3.data.model.keywords.KeywordSingle;
import fr.fentefen.lefigarov3.data.model.tags.Tag;
import fr.fentefen.lefigarov3.data.model.tags.TagFamily;
import fr.fentefen.lefigarov3.data.workers.NewPushRegisterWorker;
import fr.fentefen.lefigarov3.data.workers.UpdateFCMWorker;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/**
 * The fragment is its own click and checked-change listener. onClick reacts only to the
 * enable-push button, and onCheckedChanged branches on the id of the toggled switch.
 */
public class NotificationSettingsFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Maps an author preference key to its row Switch, filled in onCreateView. In onDestroyView an
     * unchecked switch unsubscribes that author and removes the key.
     */
    public final HashMap authorSwitches = new HashMap();
    /**
     * Maps a tag topic name to its row Switch. The switch's view tag is "Selected" when the row
     * started subscribed, and null when it was only a suggestion.
     */
    public final HashMap tagSwitches = new HashMap();
    /**
     * Maps a keyword id to its row Switch, using the same "Selected" view-tag marker as
     * tagSwitches to record the starting state.
     */
    public final HashMap keywordSwitches = new HashMap();
    /**
     * Maps a saved event key to its row Switch. Every event row starts checked, so only unchecked
     * rows count in onDestroyView.
     */
    public final HashMap eventSwitches = new HashMap();

    /**
     * The stored alert level, 0 to 3, loaded in onCreateView with a default of 3. selectAlertLevel
     * compares against it to skip taps that change nothing.
     */
    public int alertLevel = 0;

    /**
     * The array index is the alert level. Its four entries match the hard-coded bound of 4 in
     * selectAlertLevel.
     */
    public static final int[] alertLevelViewIds = new int[] { R.id.notification_alert_level_0_clickable, R.id.notification_alert_level_1_clickable, R.id.notification_alert_level_2_clickable, R.id.notification_alert_level_3_clickable };

    /**
     * Runs when the master switch is turned on and when the enable-push button is clicked. Either
     * registration starts at once, or the system permission request is made.
     */
    public final void enableNotifications()
    {
        PushRegistrationHelper.attemptRegisterPush(requireActivity(), "notificationsParameters_mainMenu");

        // The stored flag is written before the permission check, so it reads true whichever
        // branch below runs.
        requireActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("fr.fentefen.lefigarov3.settings.notifications", true)
                .apply();

        // When system notifications are already allowed, registration starts directly. Otherwise
        // only the permission request is made here.
        if (AppUtils.areNotificationsEnabled(requireContext())) {
            OtherDownloadService.startRegistration(requireContext());
        } else {
            AppUtils.requestPushPermissionIfNeeded(requireActivity(), "notificationsParameters_mainMenu");
        }
        // Resyncs the switch with the real push state while its listener is detached, so this call
        // cannot loop back into onCheckedChanged.
        refreshNotificationSwitch();
    }

    /**
     * With refreshOnly true, only the radio boxes are updated. With false, a real change is also
     * tracked and saved. Example: stored level 3, user taps row 1: the radios move to row 1, 3
     * differs from 1, strLevel becomes "alertUrgent", and it is tracked, saved and copied into
     * alertLevel. Tapping row 1 again only redraws the radios.
     */
    public final void selectAlertLevel(View confView, int alertLevelNew, boolean refreshOnly)
    {
        if (getActivity() == null)
            return;

        // An out-of-range level returns before even the radios are touched.
        if (alertLevelNew < 0 || alertLevelNew >= 4)
            return;

        for (int i=0; i < 4; i++) {

            // Each row's radio box is looked up inside its own clickable row. Exactly one row ends
            // up selected.
            View viewRadio = confView.findViewById( alertLevelViewIds[i] );
            viewRadio = viewRadio.findViewById( R.id.notification_alert_level_radio_box );
            viewRadio.setSelected( i == alertLevelNew );
        }

        if (refreshOnly)
            return;

        // Returning here when the level is unchanged avoids a repeat analytics event and a
        // redundant preference write.
        if (alertLevel == alertLevelNew)
            return;

        // There is no case for 0, so level 0 keeps this default label.
        String strLevel = "alertUnsubscribe";
        switch (alertLevelNew)
        {
            case 1: {
                strLevel = "alertUrgent";
                break;
            }
            case 2: {
                strLevel = "alertsAndLive";
                break;
            }
            case 3: {
                strLevel = "allPushes";
                break;
            }
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("value", strLevel);

        Analytics2.trackEvent(getActivity(), 55, map);

        getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                .edit()
                .putInt("fr.fentefen.lefigarov3.settings.notifications.new_level", alertLevelNew)
                .apply();

        alertLevel = alertLevelNew;
    }

    /**
     * Reads the master switch. When it is off, the options are dimmed to half alpha and the
     * enable-push layout and clickable catcher are shown. When it is on, both are hidden.
     * fromResume true limits the work to these visuals. With false, the flag is also saved, and
     * registration starts when the switch is on. In the code shown, only the off branch of
     * onCheckedChanged passes false.
     */
    public final void updateOptionVisibility(boolean fromResume)
    {
        if (getView() == null) {
            return;
        }

        // The switch state is read before the views change because it drives both the visuals and
        // the saved flag below.
        Switch s = getView().findViewById(R.id.settings_notifications_enable_switch);
        boolean isChecked = s.isChecked();

        if (getView() != null) {

            View viewAlpha = getView().findViewById(R.id.notification_alpha_part);
            viewAlpha.setAlpha(isChecked ? 1.0f : 0.5f);

            View viewPush = getView().findViewById(R.id.enable_push_layout);
            viewPush.setVisibility(isChecked ? View.GONE :View.VISIBLE);

            View viewB = getView().findViewById(R.id.clickable_catcher);
            viewB.setVisibility(isChecked ? View.GONE :View.VISIBLE);
        }

        if (!fromResume) {
            // Saves the switch state as the general notifications flag, which onCheckedChanged
            // reads back.
            getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("fr.fentefen.lefigarov3.settings.notifications", isChecked)
                    .apply();

            if (isChecked) {
                OtherDownloadService.startRegistration(getActivity());
            }
        }
    }

    /**
     * Sets the master switch from the real push state without running the change logic.
     */
    public final void refreshNotificationSwitch() {
        if (getView() == null) {
            return;
        }

        Switch s = getView().findViewById(R.id.settings_notifications_enable_switch);
        // The listener is detached first. Otherwise setChecked would run onCheckedChanged: the off
        // branch would save false, and the on branch would call enableNotifications, which calls
        // this method again.
        s.setOnCheckedChangeListener(null);
        s.setChecked(AppUtils.isPushNotificationEnabled(requireContext()));
        s.setOnCheckedChangeListener(this);
        // Passes true, so the visuals update but nothing is saved or registered.
        updateOptionVisibility(true);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the dimming and overlay once the activity exists, matching the switch state set
        // in onCreateView.
        updateOptionVisibility(true);
    }

    /**
     * Each option switch writes its own boolean under its own settings key. The gazette, daily and
     * kiosk switches also send a topic subscription with the new state.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        final int buttonId = buttonView.getId();

        if (buttonId == R.id.settings_notifications_enable_switch)
        {
            if (isChecked)
            {
                enableNotifications();
            }
            else
            {
                // The stored flag is read before updateOptionVisibility(false) overwrites it.
                // UnregisterPush is therefore tracked only when the saved value was still true,
                // which is also the default.
                boolean isEnabled = requireActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                        .getBoolean("fr.fentefen.lefigarov3.settings.notifications", true);
                if (isEnabled && requireContext() != null) {
                    Bundle params = new Bundle();
                    params.putString("source", "App");
                    AnalyticsTracker.trackEvent(params, "UnregisterPush");
                }
                // Saves the off state and updates the visuals. The stored flag is now false.
                updateOptionVisibility(false);
            }
        }
        else if (buttonId == R.id.settings_notifications_option_vibration_switch)
        {
            getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("fr.fentefen.lefigarov3.settings.notifications.vibration", isChecked)
                    .apply();
        }
        else if (buttonId == R.id.settings_notifications_option_sound_switch)
        {
            getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("fr.fentefen.lefigarov3.settings.notifications.sound", isChecked)
                    .apply();
        }
        else if (buttonId == R.id.settings_notifications_option_image_switch)
        {
            // The checked value goes straight into the image_disabled key, so a checked switch
            // stores true.
            getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("fr.fentefen.lefigarov3.settings.notifications.image_disabled", isChecked)
                    .apply();
        }
        else if (buttonId == R.id.settings_notifications_periodical_gazette_switch)
        {
            getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("fr.fentefen.lefigarov3.settings.notifications.gazette", isChecked)
                    .apply();

            // Keeps the topic subscription in step with the preference just written.
            OtherDownloadService.sendTopicSubscription(getActivity(), AppConstants.gazettePageQuery, isChecked, false);
        }
        else if (buttonId == R.id.settings_notifications_periodical_daily_switch)
        {
            getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("fr.fentefen.lefigarov3.settings.notifications.summry", isChecked)
                    .apply();

            OtherDownloadService.sendTopicSubscription(getActivity(), AppConstants.summaryPageQuery, isChecked, false);
        }

        // A separate if rather than else-if; switch ids are distinct, so at most one branch still
        // runs.
        if (buttonId == R.id.settings_notifications_kiosk_switch)
        {
            getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("fr.fentefen.lefigarov3.settings.notifications.kiosk", isChecked)
                    .apply();

            // The kiosk topic uses a fixed name rather than an AppConstants value.
            OtherDownloadService.sendTopicSubscription(getActivity(), "graphql_nemo_kiosk_fenbelix", isChecked, false);
        }
    }

    @Override
    public final void onClick(View v) {
        // Only the enable-push button is handled here. The back button and alert rows have their
        // own listeners.
        if (v.getId() == R.id.enable_push_button)
            enableNotifications();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Tablet margins are reapplied because configuration changes can change the available
        // width.
        AppUtils.applyTabletMargins(getView());
    }

    /**
     * Returns the text of the view with id title in the switch's parent, or "" when the switch,
     * its parent or that title view is missing. Rows from view_notification_item hold the title
     * and item_switch in one parent, so this gives the row's label. The parent must be a ViewGroup
     * and the title a TextView, or the casts fail.
     */
    public static String getSwitchLabel(Switch s) {

        if (s == null)
            return "";

        if (s.getParent() == null)
            return "";

        if (((ViewGroup)s.getParent()).findViewById(R.id.title) == null)
            return "";

        return ((TextView)((ViewGroup)s.getParent()).findViewById(R.id.title)).getText().toString();
    }

    /**
     * Builds the screen. It sets every switch from storage, wires the listeners, then builds the
     * event, author, tag and keyword sections, each hidden when it has no rows.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notifications, container, false);

        SharedPreferences sp = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);

        Switch sw = (Switch)view.findViewById(R.id.settings_notifications_enable_switch);
        // The master switch shows the real push state rather than the stored flag.
        sw.setChecked(AppUtils.isPushNotificationEnabled(requireContext()));

        sw = (Switch)view.findViewById(R.id.settings_notifications_option_vibration_switch);
        // Vibration, sound, gazette, daily and kiosk default to on. Image_disabled defaults to
        // off.
        sw.setChecked(sp.getBoolean("fr.fentefen.lefigarov3.settings.notifications.vibration", true));

        sw = (Switch)view.findViewById(R.id.settings_notifications_option_sound_switch);
        sw.setChecked(sp.getBoolean("fr.fentefen.lefigarov3.settings.notifications.sound", true));

        sw = (Switch)view.findViewById(R.id.settings_notifications_option_image_switch);
        sw.setChecked(sp.getBoolean("fr.fentefen.lefigarov3.settings.notifications.image_disabled", false));

        sw = (Switch)view.findViewById(R.id.settings_notifications_periodical_gazette_switch);
        sw.setChecked(sp.getBoolean("fr.fentefen.lefigarov3.settings.notifications.gazette", true));

        sw = (Switch)view.findViewById(R.id.settings_notifications_periodical_daily_switch);
        sw.setChecked(sp.getBoolean("fr.fentefen.lefigarov3.settings.notifications.summry", true));

        sw = (Switch)view.findViewById(R.id.settings_notifications_kiosk_switch);
        sw.setChecked(sp.getBoolean("fr.fentefen.lefigarov3.settings.notifications.kiosk", true));

        alertLevel = sp.getInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 3);

        // refreshOnly is true, so building the view neither tracks nor saves the level.
        selectAlertLevel(view, alertLevel, true);

        for (int i=0; i < alertLevelViewIds.length; i++)
        {
            // The loop index is copied into final locals so each anonymous listener keeps its own
            // level and view.
            final int alertLevelReady = i;
            final View confView = view;
            View viewB = view.findViewById(alertLevelViewIds[i]);
            viewB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    selectAlertLevel(confView, alertLevelReady, false);
                }
            });
        }

        // Listeners are attached only after every setChecked above, so the initial values do not
        // trigger writes or subscriptions.
        Switch switchTemp = (Switch)view.findViewById(R.id.settings_notifications_enable_switch);
        switchTemp.setOnCheckedChangeListener(this);

        switchTemp = (Switch)view.findViewById(R.id.settings_notifications_option_vibration_switch);
        switchTemp.setOnCheckedChangeListener(this);

        switchTemp = (Switch)view.findViewById(R.id.settings_notifications_option_sound_switch);
        switchTemp.setOnCheckedChangeListener(this);

        switchTemp = (Switch)view.findViewById(R.id.settings_notifications_option_image_switch);
        switchTemp.setOnCheckedChangeListener(this);

        switchTemp = (Switch)view.findViewById(R.id.settings_notifications_periodical_gazette_switch);
        switchTemp.setOnCheckedChangeListener(this);

        switchTemp = (Switch)view.findViewById(R.id.settings_notifications_periodical_daily_switch);
        switchTemp.setOnCheckedChangeListener(this);

        switchTemp = (Switch)view.findViewById(R.id.settings_notifications_kiosk_switch);
        switchTemp.setOnCheckedChangeListener(this);

        View viewB = view.findViewById(R.id.back);
        viewB.setOnClickListener(new ClickHandler2(this, 23));

        viewB = view.findViewById(R.id.enable_push_button);
        viewB.setOnClickListener(this);

        //
        // region Events
        //

        Set<String> keysInSave = new TreeSet<>();
        // Reads the saved set of subscribed event keys. The empty TreeSet is returned when none
        // are stored.
        keysInSave = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                .getStringSet("fr.fentefen.lefigarov3.settings.events_subscribed", keysInSave);

        ViewGroup viewItem = (ViewGroup)view.findViewById( R.id.events_items );
        // The container and map are cleared so a rebuild starts from no rows.
        viewItem.removeAllViews();
        eventSwitches.clear();

        boolean isFirst = true;

        for (String newKey : keysInSave) {

            Map<String, Event> tokenMap = NewsCache.tokenMap;

            // Only keys found in NewsCache.tokenMap whose event is currently ongoing get a row.
            // Other saved keys stay in the set, and onDestroyView leaves them untouched because
            // they never enter eventSwitches.
            if (tokenMap.get(newKey) != null && tokenMap.get(newKey).isCurrentlyOngoing()) {
                View w = inflater.inflate(R.layout.view_notification_item, null);
                ((TextView) w.findViewById(R.id.title)).setText(tokenMap.get(newKey).getTitle());
                ((Switch) w.findViewById(R.id.item_switch)).setChecked(true);
                // The first row in each section hides its separator. Later rows keep theirs.
                if (isFirst) {
                    w.findViewById(R.id.separator).setVisibility(View.GONE);
                    isFirst = false;
                }

                Switch switchT = (Switch) w.findViewById(R.id.item_switch);

                eventSwitches.put(newKey, switchT);

                viewItem.addView(w);
            }
        }

        // The events section is visible only when at least one row was added.
        view.findViewById( R.id.events_top_layout).setVisibility( viewItem.getChildCount() > 0 ? View.VISIBLE : View.GONE );

        //
        // endregion
        //

        //
        // region Authors
        //

        SharedPreferences prefAuthors = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.author_save_new", Context.MODE_PRIVATE);
        // Each entry in the author preference file becomes a checked row keyed by its preference
        // key.
        if (prefAuthors.getAll() != null && prefAuthors.getAll().size() > 0) {

            // The returned group is the container that author rows are added to.
            viewItem = (ViewGroup) ViewFinder.setVisibilityAndFind(R.id.authors_top_layout,0, R.id.authors_items, view);
            viewItem.removeAllViews();
            authorSwitches.clear();

            isFirst = true;
            for (String key : prefAuthors.getAll().keySet()) {

                View w = inflater.inflate(R.layout.view_notification_item, null);
                ((Switch) w.findViewById(R.id.item_switch)).setChecked(true);

                String title = null;

                // A String value becomes the row title. Any other value type falls back to a label
                // joined from "author_" and the key.
                if (prefAuthors.getAll().get(key) instanceof String)
                {
                    title = prefAuthors.getString(key, "");
                }
                else
                {
                    title = ViewFinder.concat(
                            "author_",
                            key);
                }

                ((TextView) w.findViewById(R.id.title)).setText(title);
                if (isFirst) {
                    w.findViewById(R.id.separator).setVisibility(View.GONE);
                    isFirst = false;
                }

                Switch switchT = (Switch) w.findViewById(R.id.item_switch);
                authorSwitches.put(key, switchT);

                viewItem.addView(w);
            }
        }
        else
        {
            view.findViewById( R.id.authors_top_layout).setVisibility(View.GONE);
        }

        //
        // endregion
        //

        //
        // region Tags
        //

        SharedPreferences prefTags = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.user_hot_tag_save", Context.MODE_PRIVATE);

        // tagsAll keeps insertion order, so subscribed tags come first and suggestions follow.
        // tagsSub holds only subscribed tags and decides each row's starting state.
        LinkedHashMap tagsAll = new LinkedHashMap();
        Map tagsSub = new HashMap();

        if (prefTags.getAll() != null && prefTags.getAll().size() > 0) {

            for (String key : prefTags.getAll().keySet()) {

                // The stored value is the title, or the key itself when the key has no value.
                String title = prefTags.getString(key, key);

                tagsSub.put(key, title);
                tagsAll.put(key, title);
            }
        }

        // Suggestions come from AppConstants.downloadQueue. Tags are deduplicated by topic name,
        // and only the first five distinct valid tags are candidates. Already-subscribed ones are
        // skipped but still counted. Example: topics A–F in order with B subscribed add A, C, D
        // and E; F is never reached because totalItems is already 5.
        int totalItems = 0;
        List<TagFamily> list = AppConstants.downloadQueue;
        if (list != null) {

            Map tags = new HashMap();

            for (TagFamily family : list) {

                if (family.getTags() != null) {

                    List<Tag> listTags = family.getTags();

                    for (Tag tag : listTags) {

                        // Tags with no name or no topic name are skipped and not counted.
                        if (tag != null && !TextUtils.isEmpty(tag.getName()) && !TextUtils.isEmpty(tag.getTopicName())) {

                            if (!tags.containsKey(tag.getTopicName())) {

                                tags.put(tag.getTopicName(), tag.getName());

                                if (totalItems < 5 && !tagsAll.containsKey(tag.getTopicName()) ) {

                                    tagsAll.put(tag.getTopicName(), tag.getName());
                                }

                                totalItems++;
                            }
                        }
                    }
                }
            }
        }

        // The tags section is shown only when push registration is off. The keywords section uses
        // the opposite condition, so these two lists never appear together.
        if (tagsAll.size() > 0 && !AppConstants.isPushRegistered) {

            viewItem = (ViewGroup) ViewFinder.setVisibilityAndFind(R.id.tags_top_layout,0, R.id.tags_items, view);
            viewItem.removeAllViews();
            tagSwitches.clear();

            isFirst = true;
            for (String key : (Set<String>)tagsAll.keySet()) {

                View w = inflater.inflate(R.layout.view_notification_item, null);
                ((Switch) w.findViewById(R.id.item_switch)).setChecked(tagsSub.containsKey(key));
                if (tagsSub.containsKey(key)) {
                    ((Switch) w.findViewById(R.id.item_switch)).setTag("Selected");
                } else {
                    ((Switch) w.findViewById(R.id.item_switch)).setTag(null);
                }

                ((TextView) w.findViewById(R.id.title)).setText((String)tagsAll.get(key));
                if (isFirst) {
                    w.findViewById(R.id.separator).setVisibility(View.GONE);
                    isFirst = false;
                }

                Switch switchT = (Switch) w.findViewById(R.id.item_switch);
                tagSwitches.put(key, switchT);

                viewItem.addView(w);
            }
        }
        else
        {
            view.findViewById( R.id.tags_top_layout).setVisibility(View.GONE);
        }

        //
        // endregion
        //

        //
        // region Keywords
        //

        SharedPreferences prefKeywords = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.keywords_pushes", Context.MODE_PRIVATE);

        // Stored keyword values are JSON, parsed into Keyword. Values that fail to parse are
        // logged and skipped, and so are those without a name.
        LinkedHashMap keywordssAll = new LinkedHashMap();
        Map keywordsSub = new HashMap();

        if (prefKeywords.getAll() != null && prefKeywords.getAll().size() > 0) {

            for (String key : prefKeywords.getAll().keySet()) {

                String alternitive = prefKeywords.getString(key, key);

                // Empty values are skipped before parsing.
                if (!TextUtils.isEmpty(alternitive)) {

                    try {

                        Keyword tmpItem = ConfigHolder.DEFAULT_CONFIG.fromJson(Keyword.class, alternitive);

                        if (tmpItem != null && !TextUtils.isEmpty(tmpItem.getName())) {

                            keywordsSub.put(key, tmpItem.getName());
                            keywordssAll.put(key, tmpItem.getName());
                        }
                    }
                    catch (Exception e)
                    {
                        AppUtils.logError(e);
                    }
                }
            }
        }

        // The counter is reset so keywords get their own five-candidate limit. Candidates come
        // from AppConstants.offlineArticles, deduplicated by keyword id, with the same
        // skip-but-count rule as tags.
        totalItems = 0;
        List<KeywordFamily> listKeywords = AppConstants.offlineArticles;
        if (listKeywords != null) {

            Map tags = new HashMap();

            for (KeywordFamily familyKeyword : listKeywords) {

                if (familyKeyword.getKeywords() != null) {

                    List<KeywordSingle> listKeywordsSingle = familyKeyword.getKeywords();

                    for (KeywordSingle keyword : listKeywordsSingle) {

                        if (keyword != null && !TextUtils.isEmpty(keyword.getKeywordName()) && !TextUtils.isEmpty(keyword.getKeywordId())) {

                            if (!tags.containsKey(keyword.getKeywordId())) {

                                tags.put(keyword.getKeywordId(), keyword.getKeywordName());

                                if (totalItems < 5 && !keywordssAll.containsKey(keyword.getKeywordId())) {

                                    keywordssAll.put(keyword.getKeywordId(), keyword.getKeywordName());
                                }

                                totalItems++;
                            }
                        }
                    }
                }
            }
        }

        // Shown only while push registration is on, matching the keyword branch in onDestroyView.
        if (keywordssAll.size() > 0 && AppConstants.isPushRegistered) {

            viewItem = (ViewGroup) ViewFinder.setVisibilityAndFind(R.id.keywords_top_layout,0, R.id.keywords_items, view);
            viewItem.removeAllViews();
            keywordSwitches.clear();

            isFirst = true;
            for (String key : (Set<String>)keywordssAll.keySet()) {

                View w = inflater.inflate(R.layout.view_notification_item, null);
                ((Switch) w.findViewById(R.id.item_switch)).setChecked(keywordsSub.containsKey(key));
                if (keywordsSub.containsKey(key)) {
                    ((Switch) w.findViewById(R.id.item_switch)).setTag("Selected");
                } else {
                    ((Switch) w.findViewById(R.id.item_switch)).setTag(null);
                }

                ((TextView) w.findViewById(R.id.title)).setText((String)keywordssAll.get(key));
                if (isFirst) {
                    w.findViewById(R.id.separator).setVisibility(View.GONE);
                    isFirst = false;
                }

                Switch switchT = (Switch) w.findViewById(R.id.item_switch);
                keywordSwitches.put(key, switchT);

                viewItem.addView(w);
            }
        }
        else
        {
            view.findViewById( R.id.keywords_top_layout).setVisibility(View.GONE);
        }

        //
        // endregion
        //

        //
        //  Gazette Options
        //

        if (AppConstants.currentUser != null && AppConstants.currentUser.getPremiumLevel() >= 1 ||
                fr.fentefen.lefigarov3.CommonsBase.sPremiumLevelFromSubscription >= 1 ||
                AppConstants.ipCheckData != null && AppConstants.ipCheckData.isPremium())
            view.findViewById(R.id.settings_notifications_kiosk_layout).setVisibility(View.VISIBLE);
        else
            view.findViewById(R.id.settings_notifications_kiosk_layout).setVisibility(View.GONE);

        // This layout is always hidden here, although its vibration and sound switches are still
        // filled in and listened to above.
        view.findViewById( R.id.sound_vibration_layout).setVisibility( View.GONE );

        View lView = view.findViewById(R.id.top_bar_layout);
        ViewCompatUtils.l(lView, new TopBarInsetsListener2(view, 21));

        return view;
    }

    /**
     * Applies list changes made on this screen. Event and author rows count only when unchecked.
     * Tag and keyword rows count when the checked state differs from the starting "Selected"
     * marker.
     */
    @Override
    public final void onDestroyView() {

        super.onDestroyView();

        // Events
        boolean refreshSource = false;

        // The saved set is copied into a new TreeSet before keys are removed, because the set
        // returned by getStringSet must not be modified.
        TreeSet<String> keysInSave = new TreeSet<String>();
        Set<String> setPref = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                .getStringSet("fr.fentefen.lefigarov3.settings.events_subscribed", new TreeSet<String>());

        keysInSave.addAll(setPref);

        Map<String, Switch> mapSwitches = eventSwitches;

        for (String key : mapSwitches.keySet()) {

            // An unchecked event starts a category download for its prefixed key. The key is then
            // dropped from the saved set and an unsubscribe event is tracked.
            if (!mapSwitches.get(key).isChecked()) {

                refreshSource = true;

                BaseDownloadService.startCategoryDownload(AppConstants.eventCachePrefix + key, getActivity(), false, false);

                keysInSave.remove(key);

                HashMap<String, Object> params = new HashMap<>();
                params.put("event_name", getSwitchLabel(mapSwitches.get(key)));
                params.put("topic_value", AppConstants.eventCachePrefix + key);
                params.put("is_subsribe", false);

                Analytics2.trackEvent(getActivity(), 35, params);
            }
        }

        // The saved set is rewritten only when something changed. Observers of the section URI
        // built from that fixed id are then notified.
        if (refreshSource)
        {
            getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                    .edit()
                    .putStringSet("fr.fentefen.lefigarov3.settings.events_subscribed", keysInSave)
                    .apply();

            getActivity().getContentResolver().notifyChange(SectionColumns.buildSectionUri(74088L), null);
        }


        // Authors
        SharedPreferences prefAuthors = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.author_save_new", Context.MODE_PRIVATE);
        // One editor gathers every author removal and applies them together after the loop.
        SharedPreferences.Editor editor = prefAuthors.edit();

        mapSwitches = authorSwitches;

        for (String key : mapSwitches.keySet()) {

            if (!mapSwitches.get(key).isChecked()) {

                // The author topic name is the authors prefix joined to the key, sent with
                // subscribe false.
                String title = AppConstants.authorsCachePrefix + key;

                OtherDownloadService.sendTopicSubscription(getActivity(), title, false, false);

                editor.remove(key);

                HashMap<String, Object> params = new HashMap<>();
                params.put("author_name", getSwitchLabel(mapSwitches.get(key)));
                params.put("is_subsribe", false);
                params.put("location", "settings");
                Analytics2.trackEvent(getActivity(), 9005, params);
            }
        }
        editor.apply();

        // Same condition that decided whether the tags section was built in onCreateView.
        if (!AppConstants.isPushRegistered) {

            // Tags
            mapSwitches = tagSwitches;

            for (String key : mapSwitches.keySet()) {

                // True only when the state changed. A row that started "Selected" and is now
                // unchecked unsubscribes. A suggestion (tag null) that is now checked subscribes.
                // Unchanged rows are skipped.
                if ((!mapSwitches.get(key).isChecked() && mapSwitches.get(key).getTag() != null) ||
                        (mapSwitches.get(key).isChecked() && mapSwitches.get(key).getTag() == null)) {

                    Context activity = getActivity();
                    String title = getSwitchLabel(mapSwitches.get(key));
                    boolean is_subscribe = mapSwitches.get(key).isChecked();

                    // The service request carries the key, the row label as tag_value, and the new
                    // subscription state.
                    Intent intent = new Intent(activity, OtherDownloadService.class);
                    intent.putExtra("android.intent.extra.TEXT", 6);
                    intent.putExtra("tag_key", key);
                    intent.putExtra("tag_value", title);
                    intent.putExtra("is_subscribe", is_subscribe);
                    activity.startService(intent);

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("tag", getSwitchLabel(mapSwitches.get(key)));
                    params.put("is_subsribe", mapSwitches.get(key).isChecked());
                    Analytics2.trackEvent(getActivity(), 9004, params);
                }
            }
        }

        if (AppConstants.isPushRegistered) {

            // Keywords
            mapSwitches = keywordSwitches;

            for (String key : mapSwitches.keySet()) {

                if ((!mapSwitches.get(key).isChecked() && mapSwitches.get(key).getTag() != null) ||
                        (mapSwitches.get(key).isChecked() && mapSwitches.get(key).getTag() == null)) {

                    // A Keyword is rebuilt from the id and the row label. Its other fields are
                    // empty, null or zero.
                    Keyword tmpItem = new Keyword(
                            key,
                            getSwitchLabel(mapSwitches.get(key)),
                            "",
                            null,
                            null,
                            0l);

                    AppUtils.updateKeywordSubscription(getActivity(), true, mapSwitches.get(key).isChecked(), tmpItem, false);

                    // The event id depends on whether the keyword was subscribed or unsubscribed.
                    Analytics2.trackEvent(getActivity(), mapSwitches.get(key).isChecked() ? 27009 : 27010, tmpItem.getStatParams(null, null));
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resyncs on every resume, so a permission change made outside the screen shows on the
        // master switch.
        refreshNotificationSwitch();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Tracks the screen view and reapplies tablet margins each time the fragment becomes
        // visible.
        Analytics2.trackEvent(getActivity(), 116, null);

        AppUtils.applyTabletMargins(getView());
    }

    /**
     * Reports a summary of enable, level, vibration, sound, image and daily states, then queues
     * work. Example: master on, level 2, vibration off, the rest on gives
     * "<enable>_alertsAndLive_Off_<sound>_<image>_<daily header>", where each bracketed part is
     * its resource label.
     */
    @Override
    public final void onStop() {
        super.onStop();

        if (getView() != null) {

            String str = ((Switch) getView().findViewById(R.id.settings_notifications_enable_switch)).isChecked() ?
                    getString(R.string.settings_notifications_option_enable) + "_" :
                    "Off" + "_";

            String strLevel = "alertUnsubscribe";
            // The level is read back from preferences rather than from alertLevel, with the same
            // default of 3. Level 0 keeps "alertUnsubscribe".
            switch (getView().getContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 3))
            {
                case 1: {
                    strLevel = "alertUrgent";
                    break;
                }
                case 2: {
                    strLevel = "alertsAndLive";
                    break;
                }
                case 3: {
                    strLevel = "allPushes";
                    break;
                }
            }

            str += strLevel + "_" + (((Switch) getView().findViewById(R.id.settings_notifications_option_vibration_switch)).isChecked() ?
                    getString(R.string.settings_notifications_option_vibration) + "_" :
                    "Off" + "_");

            str += (((Switch) getView().findViewById(R.id.settings_notifications_option_sound_switch)).isChecked() ?
                    getString(R.string.settings_notifications_option_sound) + "_" :
                    "Off" + "_");

            str += (((Switch) getView().findViewById(R.id.settings_notifications_option_image_switch)).isChecked() ?
                    getString(R.string.settings_notifications_option_image) + "_" :
                    "Off" + "_");

            str += (((Switch) getView().findViewById(R.id.settings_notifications_periodical_daily_switch)).isChecked() ?
                    getString(R.string.settings_notifications_periodical_daily_header) :
                    "Off");

            HashMap<String, Object> map = new HashMap<>();
            map.put("value", str);

            Analytics2.trackEvent(getActivity(), 117, map);
        }

        // Queues a one-time NewPushRegisterWorker, then replaces any pending UpdateFCMWorker with
        // one delayed 5 seconds. Premium topic sync starts only when all three getInstance calls
        // return non-null, and each null instance logs a warning.
        WorkItem wItem = BooleanToStringHelper.oneTimeRequest(NewPushRegisterWorker.class);

        WorkManagerHolder workManagerNew = WorkManagerHolder.getInstance();
        if (workManagerNew != null)
        {
            workManagerNew.enqueue( wItem );

            WorkManagerHolder workManagerNext = WorkManagerHolder.getInstance();
            if (workManagerNext != null)
            {
                // Pending UpdateFCMWorker jobs are cancelled by tag before the new one is queued.
                workManagerNext.cancelAllWorkByTag(UpdateFCMWorker.class.getSimpleName());

                // Update FCM ID
                OneTimeWorkBuilder workBuilder = new OneTimeWorkBuilder(UpdateFCMWorker.class);

                workBuilder.setInitialDelay(5, TimeUnit.SECONDS);
                ((Set) workBuilder.tags).add(UpdateFCMWorker.class.getSimpleName());

                WorkItem workItem = workBuilder.build();

                WorkManagerHolder workManagerNext2 = WorkManagerHolder.getInstance();

                if (workManagerNext2 != null)
                {
                    workManagerNext2.enqueue( workItem );

                    // Runs only after both workers were queued successfully.
                    OtherDownloadService.startPremiumTopicSync(getActivity());
                }
                else
                {
                    Logger2.warn("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                }
            }
            else
            {
                Logger2.warn("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
            }
        }
        else
        {
            Logger2.warn("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
        }
    }
}
