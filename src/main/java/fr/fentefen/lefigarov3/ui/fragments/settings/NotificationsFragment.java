/*
 * Builds and runs the notification settings screen from shared preferences. onCreateView loads
 * each switch and the alert-level radio rows, then builds checkbox rows for subscribed events,
 * subscribed authors, and either hot tags or keywords; those rows only toggle their selected
 * state. Switch and level changes are written at once by onCheckedChanged and
 * handleNewLevelNotification. Checkbox choices are applied only in onDestroyView, which reads the
 * four row-view maps filled by onCreateView. onStop sends a summary stat and schedules the push
 * registration workers.
 */
package fr.fentefen.lefigarov3.ui.fragments.settings;

import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.data.OtherDownloadService;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.keywords.KeywordFamily;
import fr.fentefen.lefigarov3.data.model.keywords.KeywordSingle;
import fr.fentefen.lefigarov3.data.model.tags.Tag;
import fr.fentefen.lefigarov3.data.model.tags.TagFamily;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.workers.NewPushRegisterWorker;
import fr.fentefen.lefigarov3.data.workers.UpdateFCMWorker;
import fr.fentefen.lefigarov3.utils.KioskUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class NotificationsFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * View tag put on a tag or keyword checkbox that starts selected; onDestroyView compares it
	 * with the current selected state to find rows the user changed.
	 */
	private final static String SELECTED_TAG = "Selected";

	/**
	 * Row views keyed by author id; filled in onCreateView and read in onDestroyView to find
	 * deselected authors.
	 */
	private Map<String, View> mAuthorViews = new HashMap<>();
	/**
	 * Row views keyed by tag topic name; only filled when CommonsBase.IS_USING_KEYWORDS is false.
	 */
	private Map<String, View> mTagsViews = new HashMap<>();
	/**
	 * Row views keyed by keyword id; only filled when CommonsBase.IS_USING_KEYWORDS is true.
	 */
	private Map<String, View> mKeywordsViews = new HashMap<>();
	/**
	 * Row views keyed by event id; only ongoing subscribed events get an entry.
	 */
	private Map<String, View> mEventViews = new HashMap<>();

	/**
	 * The array index is the stored alert level, so level 0 maps to the first row and level 3 to
	 * the last; levels outside 0..3 are ignored by handleNewLevelNotification.
	 */
	private final static int[] NOTIFICATION_LEVELS_IDS = new int[]{R.id.notification_alert_level_0_clickable, R.id.notification_alert_level_1_clickable, R.id.notification_alert_level_2_clickable, R.id.notification_alert_level_3_clickable};
	/**
	 * Last level written to preferences; lets a click on the already chosen row skip the stat and
	 * the write.
	 */
	private int mPreviousNotificationLevel = 0;


	public static NotificationsFragment newInstance()
	{
		return new NotificationsFragment();
	}

	/**
	 * Applies the checked look to the background, the mark and the label, and swaps the label
	 * text; the background's selected flag is the state onDestroyView later reads.
	 */
	private void handleMyCheckbox(View vi, boolean toBeSelected) {
		vi.setSelected(toBeSelected);
		vi.findViewById(R.id.mark).setSelected(toBeSelected);
		vi.findViewById(R.id.name).setSelected(toBeSelected);
		((TextView) vi.findViewById(R.id.name)).setText(toBeSelected ? R.string.settings_notifications_selected : R.string.settings_notifications_not_selected);
	}


	/**
	 * Only the enable-push button is handled here; the switch state change it causes also runs the
	 * enable-switch case of onCheckedChanged.
	 */
	@Override
	public void onClick(View view) {
		Map<String, Object> params = new HashMap<>();

		switch (view.getId()) {
			case R.id.enable_push_button:
				StatsManager.handleStat(requireActivity(), 40, null);
				// Written with commit so the stored flag is already true before setChecked below
				// triggers onCheckedChanged.
				getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putBoolean("fr.fentefen.lefigarov3.settings.notifications", true).commit();
				((Switch) getView().findViewById(R.id.settings_notifications_enable_switch)).setChecked(true);
				params.put("value", getString(R.string.settings_notifications_option_enable_text));
				params.put("is_subsribe", true);
				// Stat 40 is sent first, then stat 14 with the same value and is_subsribe keys the
				// switches use.
				StatsManager.handleStat(getActivity(), 14, params);
				break;
		}

	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Tablet margins depend on the new width, so they are recomputed after each configuration
		// change.
		handleDimensions();
	}

	private void handleDimensions()
	{
		UtilsBase.handleTabletMargin(getView());
	}

	/**
	 * Listeners are attached only after every switch is set, so the initial setChecked calls do
	 * not reach onCheckedChanged.
	 */
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_notifications, container, false);

		SharedPreferences pref = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);

		((Switch) view.findViewById(R.id.settings_notifications_enable_switch)).setChecked(pref.getBoolean("fr.fentefen.lefigarov3.settings.notifications", true));
		((Switch) view.findViewById(R.id.settings_notifications_option_vibration_switch)).setChecked(pref.getBoolean("fr.fentefen.lefigarov3.settings.notifications.vibration", true));
		((Switch) view.findViewById(R.id.settings_notifications_option_sound_switch)).setChecked(pref.getBoolean("fr.fentefen.lefigarov3.settings.notifications.sound", true));
		((Switch) view.findViewById(R.id.settings_notifications_option_image_switch)).setChecked(pref.getBoolean("fr.fentefen.lefigarov3.settings.notifications.image_disabled", false));
		((Switch) view.findViewById(R.id.settings_notifications_periodical_gazette_switch)).setChecked(pref.getBoolean("fr.fentefen.lefigarov3.settings.notifications.gazette", true));
		((Switch) view.findViewById(R.id.settings_notifications_periodical_daily_switch)).setChecked(pref.getBoolean("fr.fentefen.lefigarov3.settings.notifications.summry", true));
		((Switch) view.findViewById(R.id.settings_notifications_kiosk_switch)).setChecked(pref.getBoolean("fr.fentefen.lefigarov3.settings.notifications.kiosk", true));

		// Defaults to level 3 when nothing is stored; the first call passes true so restoring the
		// level sends no stat and writes nothing.
		mPreviousNotificationLevel = pref.getInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 3);
		handleNewLevelNotification(view, mPreviousNotificationLevel, true);

		for (int i=0; i < NOTIFICATION_LEVELS_IDS.length; i++)
		{
			// A copy of the loop index is needed because the lambda can capture only an
			// effectively final variable.
			int finalI = i;
			view.findViewById(NOTIFICATION_LEVELS_IDS[i]).setOnClickListener(v -> handleNewLevelNotification(view, finalI, false));
		}

		((Switch) view.findViewById(R.id.settings_notifications_enable_switch)).setOnCheckedChangeListener(this);
		((Switch) view.findViewById(R.id.settings_notifications_option_vibration_switch)).setOnCheckedChangeListener(this);
		((Switch) view.findViewById(R.id.settings_notifications_option_sound_switch)).setOnCheckedChangeListener(this);
		((Switch) view.findViewById(R.id.settings_notifications_option_image_switch)).setOnCheckedChangeListener(this);
		((Switch) view.findViewById(R.id.settings_notifications_periodical_gazette_switch)).setOnCheckedChangeListener(this);
		((Switch) view.findViewById(R.id.settings_notifications_periodical_daily_switch)).setOnCheckedChangeListener(this);
		((Switch) view.findViewById(R.id.settings_notifications_kiosk_switch)).setOnCheckedChangeListener(this);

		view.findViewById(R.id.back).setOnClickListener(v -> getActivity().onBackPressed());

		view.findViewById(R.id.enable_push_button).setOnClickListener(this);

		// Event ids come from the settings file; an id that is missing from ArticleCommons.sEvents
		// or not ongoing gets no row and stays stored, because onDestroyView only removes ids
		// present in mEventViews.
		Set<String> myEvents = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getStringSet("fr.fentefen.lefigarov3.settings.events_subscribed", new TreeSet<>());
		ViewGroup parent = view.findViewById(R.id.events_items);
		parent.removeAllViews();
		mEventViews.clear();

		// Shared by every section below: the first row of each section hides its separator line.
		boolean isFirst = true;
		for (String myEventId : myEvents) {
			if (ArticleCommons.sEvents.get(myEventId) != null && ArticleCommons.sEvents.get(myEventId).isCurrentlyOngoing()) {
				View vi;

				vi = inflater.inflate(R.layout.view_notification_item, null);
				((TextView) vi.findViewById(R.id.title)).setText(ArticleCommons.sEvents.get(myEventId).getTitle());
				handleMyCheckbox(vi.findViewById(R.id.checkbox_background), true);
				vi.findViewById(R.id.layout).setOnClickListener(v -> handleClickCheckbox(myEventId, mEventViews));
				if (isFirst) {
					vi.findViewById(R.id.separator).setVisibility(View.GONE);
					isFirst = false;
				}
				mEventViews.put(myEventId, vi);
				parent.addView(vi);
			}
		}
		// The events section is shown only when at least one row was added.
		view.findViewById(R.id.events_top_layout).setVisibility(parent.getChildCount() > 0 ? View.VISIBLE : View.GONE);

		// In this file each key is an author id; the value is used as the display name when it is
		// a String.
		Map<String, ?> mySubscribedAuthors = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.author_save_new", Context.MODE_PRIVATE).getAll();
		if (mySubscribedAuthors != null && mySubscribedAuthors.size() > 0) {
			view.findViewById(R.id.authors_top_layout).setVisibility(View.VISIBLE);
			parent = view.findViewById(R.id.authors_items);
			parent.removeAllViews();
			mAuthorViews.clear();
			isFirst = true;
			for (String authorEntity : mySubscribedAuthors.keySet()) {
				View vi = inflater.inflate(R.layout.view_notification_item, null);
				handleMyCheckbox(vi.findViewById(R.id.checkbox_background), true);
				// When the stored value is not a String, a placeholder name is built from the id,
				// so key "123" shows as "author_123".
				String authorName = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.author_save_new", Context.MODE_PRIVATE).getAll().get(authorEntity) instanceof String ? getActivity().getSharedPreferences("fr.fentefen.lefigarov3.author_save_new", Context.MODE_PRIVATE).getString(authorEntity, "") : "author_" + authorEntity;
				((TextView) vi.findViewById(R.id.title)).setText(authorName);
				vi.findViewById(R.id.layout).setOnClickListener(v -> handleClickCheckbox(authorEntity, mAuthorViews));
				if (isFirst) {
					vi.findViewById(R.id.separator).setVisibility(View.GONE);
					isFirst = false;
				}
				mAuthorViews.put(authorEntity, vi);
				parent.addView(vi);
			}
		}
		else
		{
			view.findViewById(R.id.authors_top_layout).setVisibility(View.GONE);
		}


		// Tags the user already follows: key is the topic name, value the display name.
		SharedPreferences prefs = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.user_hot_tag_save", Context.MODE_PRIVATE);
		Map<String, String> tagList = new HashMap<>();
		Map<String, String> myPushedTags = new HashMap<>();
		// Insertion order keeps the user's tags first, followed by popular tags from the tag
		// families.
		Map<String, String> finalTags = new LinkedHashMap();
		if (prefs.getAll() != null && prefs.getAll().size() > 0) {
			for (String key : prefs.getAll().keySet()) {
				myPushedTags.put(key, prefs.getString(key, key));
				finalTags.put(key, prefs.getString(key, key));
			}
		}
		// count grows for each distinct topic met, including ones already followed, so only the
		// first five distinct family tags are candidates. With family tags A to F and B followed,
		// the list becomes B, A, C, D, E, and F is left out.
		if (CommonsBase.sTagsFamily != null) {
			int count = 0;
			for (TagFamily family : CommonsBase.sTagsFamily) {
				if (family.getTags() != null) {
					for (Tag tag : family.getTags()) {
						if (tag != null && !TextUtils.isEmpty(tag.getName()) && !TextUtils.isEmpty(tag.getTopicName()) && !tagList.containsKey(tag.getTopicName())) {
							// tagList is used only to skip a topic that appears in more than one
							// family.
							tagList.put(tag.getTopicName(), tag.getName());
							if (count < 5 && !finalTags.containsKey(tag.getTopicName())) {
								finalTags.put(tag.getTopicName(), tag.getName());
							}
							count++;
						}
					}
				}
			}
		}

		// The tags section and the keywords section below are exclusive: which one is shown
		// depends on CommonsBase.IS_USING_KEYWORDS.
		if (finalTags.size() > 0 && !CommonsBase.IS_USING_KEYWORDS)
		{
			view.findViewById(R.id.tags_top_layout).setVisibility(View.VISIBLE);
			parent = view.findViewById(R.id.tags_items);
			parent.removeAllViews();
			mTagsViews.clear();
			isFirst = true;
			for (String originalTagName : finalTags.keySet()) {
				View vi = inflater.inflate(R.layout.view_notification_item, null);
				// Followed tags start checked and get SELECTED_TAG; popular ones start unchecked
				// with a null tag.
				handleMyCheckbox(vi.findViewById(R.id.checkbox_background), myPushedTags.containsKey(originalTagName));
				if (myPushedTags.containsKey(originalTagName)) {
					vi.findViewById(R.id.checkbox_background).setTag(SELECTED_TAG);
				} else {
					vi.findViewById(R.id.checkbox_background).setTag(null);
				}
				((TextView) vi.findViewById(R.id.title)).setText(finalTags.get(originalTagName));
				vi.findViewById(R.id.layout).setOnClickListener(v -> handleClickCheckbox(originalTagName, mTagsViews));
				if (isFirst)
				{
					vi.findViewById(R.id.separator).setVisibility(View.GONE);
					isFirst = false;
				}
				mTagsViews.put(originalTagName, vi);
				parent.addView(vi);
			}
		}
		else
		{
			view.findViewById(R.id.tags_top_layout).setVisibility(View.GONE);
		}


		// Each stored value is a Keyword serialized as JSON; key is the keyword id.
		SharedPreferences prefsKeywords = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.keywords_pushes", Context.MODE_PRIVATE);
		Map<String, String> keywordsAll = new HashMap<>();
		Map<String, String> myKeywords = new HashMap<>();
		Map<String, String> popularKeywords = new LinkedHashMap();
		if (prefsKeywords.getAll() != null && prefsKeywords.getAll().size() > 0) {
			for (String key : prefsKeywords.getAll().keySet()) {
				String keywordStorageString = prefsKeywords.getString(key, key);
				if (!TextUtils.isEmpty(keywordStorageString))
				{
					try
					{
						// A value that fails to parse or has an empty name gets no row; the
						// exception is passed to UtilsBase.handleException and the loop goes on.
						Keyword tempKeyword = CommonsLowerBase.sGson.fromJson(keywordStorageString, Keyword.class);
						if (tempKeyword != null && !TextUtils.isEmpty(tempKeyword.getName()))
						{
							myKeywords.put(key, tempKeyword.getName());
							popularKeywords.put(key, tempKeyword.getName());
						}
					}
					catch (Exception exception)
					{
						UtilsBase.handleException(exception);
					}
				}
			}
		}
		// Same top-five selection as for tag families: count covers every distinct keyword id met,
		// followed or not.
		if (CommonsBase.sKeywordsFamily != null) {
			int count = 0;
			for (KeywordFamily family : CommonsBase.sKeywordsFamily) {
				if (family.getKeywords() != null) {
					for (KeywordSingle keyword : family.getKeywords()) {
						if (keyword != null && !TextUtils.isEmpty(keyword.getKeywordName()) && !TextUtils.isEmpty(keyword.getKeywordId()) && !keywordsAll.containsKey(keyword.getKeywordId())) {
							keywordsAll.put(keyword.getKeywordId(), keyword.getKeywordName());
							if (count < 5 && !popularKeywords.containsKey(keyword.getKeywordId())) {
								popularKeywords.put(keyword.getKeywordId(), keyword.getKeywordName());
							}
							count++;
						}
					}
				}
			}
		}

		// Rows are built exactly as for tags, keyed by keyword id and titled with the keyword
		// name.
		if (popularKeywords.size() > 0 && CommonsBase.IS_USING_KEYWORDS)
		{
			view.findViewById(R.id.keywords_top_layout).setVisibility(View.VISIBLE);
			parent = view.findViewById(R.id.keywords_items);
			parent.removeAllViews();
			mKeywordsViews.clear();
			isFirst = true;
			for (String keywordId : popularKeywords.keySet()) {
				View vi = inflater.inflate(R.layout.view_notification_item, null);
				handleMyCheckbox(vi.findViewById(R.id.checkbox_background), myKeywords.containsKey(keywordId));
				if (myKeywords.containsKey(keywordId)) {
					vi.findViewById(R.id.checkbox_background).setTag(SELECTED_TAG);
				} else {
					vi.findViewById(R.id.checkbox_background).setTag(null);
				}
				((TextView) vi.findViewById(R.id.title)).setText(popularKeywords.get(keywordId));
				vi.findViewById(R.id.layout).setOnClickListener(v -> handleClickCheckbox(keywordId, mKeywordsViews));
				if (isFirst)
				{
					vi.findViewById(R.id.separator).setVisibility(View.GONE);
					isFirst = false;
				}
				mKeywordsViews.put(keywordId, vi);
				parent.addView(vi);
			}
		}
		else
		{
			view.findViewById(R.id.keywords_top_layout).setVisibility(View.GONE);
		}

		// The kiosk switch is shown only when KioskUtils reports PDF rights.
		view.findViewById(R.id.settings_notifications_kiosk_layout).setVisibility(KioskUtils.INSTANCE.hasRightsToPdf() ? View.VISIBLE : View.GONE);

		// When UtilsBase.hasOreo() is true, the sound and vibration switches are hidden.
		if (UtilsBase.hasOreo())
		{
			view.findViewById(R.id.sound_vibration_layout).setVisibility(View.GONE);
		}

		// The system bar insets become top padding on the top bar and bottom padding on the main
		// layout; the insets are returned unconsumed.
		ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout), (v, windowInsetsCompat) -> {
			Insets systemInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
			view.findViewById(R.id.top_bar_layout).setPadding(0, systemInsets.top, 0, 0);
			view.findViewById(R.id.main_view_layout).setPadding(0, 0, 0, systemInsets.bottom);
			return windowInsetsCompat;
		});

		return view;
	}

	/**
	 * Serves all four sections, not only authors: it flips the row's checked look and persists
	 * nothing; ids without a row are ignored.
	 */
	private void handleClickCheckbox(String authorEntityId, Map<String, View> map)
	{
		View myView = map.get(authorEntityId);
		if (myView != null)
		{
			View vi2 = myView.findViewById(R.id.checkbox_background);
			if (vi2 != null) {
				handleMyCheckbox(vi2, !vi2.isSelected());
			}
		}
	}

	/**
	 * getView() is set by this point, so the greyed overlay can follow the restored master switch;
	 * init true keeps it from writing preferences or fetching a token.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		handleNotificationSwitch(true);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		Map<String, Object> params = new HashMap<>();

		switch (buttonView.getId()) {

			// The stored flag is first committed as false, then handleNotificationSwitch applies
			// the switch's real state, so the in-memory value ends up equal to isChecked.
			case R.id.settings_notifications_enable_switch:
				getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putBoolean("fr.fentefen.lefigarov3.settings.notifications", false).commit();
				handleNotificationSwitch(false);
				params.put("value", getString(R.string.settings_notifications_option_enable_text));
				params.put("is_subsribe", isChecked);
				StatsManager.handleStat(getActivity(), 14, params);
				break;

			case R.id.settings_notifications_option_vibration_switch:
				// Vibration, sound and image only store the flag and send stat 14; they subscribe
				// to no topic.
				getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putBoolean("fr.fentefen.lefigarov3.settings.notifications.vibration", isChecked).apply();
				params.put("value", getString(R.string.settings_notifications_option_vibration_text));
				params.put("is_subsribe", isChecked);
				StatsManager.handleStat(getActivity(), 14, params);
				break;

			case R.id.settings_notifications_option_sound_switch:
				getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putBoolean("fr.fentefen.lefigarov3.settings.notifications.sound", isChecked).apply();
				params.put("value", getString(R.string.settings_notifications_option_sound_text));
				params.put("is_subsribe", isChecked);
				StatsManager.handleStat(getActivity(), 14, params);
				break;

			case R.id.settings_notifications_option_image_switch:
				// The key holds the switch state directly, so a checked switch stores
				// image_disabled as true.
				getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putBoolean("fr.fentefen.lefigarov3.settings.notifications.image_disabled", isChecked).apply();
				params.put("value", getString(R.string.settings_notifications_option_image_text));
				params.put("is_subsribe", isChecked);
				StatsManager.handleStat(getActivity(), 14, params);
				break;

			case R.id.settings_notifications_periodical_daily_switch:
				getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putBoolean("fr.fentefen.lefigarov3.settings.notifications.summry", isChecked).apply();
				// The daily, gazette and kiosk switches also subscribe or unsubscribe the matching
				// push topic.
				OtherDownloadService.subscribePush(getActivity(), "", CommonsBase.GCM_SUBSCRIBE_SUMMARY, isChecked, true, false);
				params.put("value", getString(R.string.settings_notifications_periodical_daily_header));
				params.put("is_subsribe", isChecked);
				StatsManager.handleStat(getActivity(), 14, params);
				break;

			case R.id.settings_notifications_periodical_gazette_switch:
				getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putBoolean("fr.fentefen.lefigarov3.settings.notifications.gazette", isChecked).apply();
				OtherDownloadService.subscribePush(getActivity(), "", CommonsBase.GCM_SUBSCRIBE_GAZETTE, isChecked, true, false);
				params.put("value", getString(R.string.settings_notifications_periodical_gazette_header));
				params.put("is_subsribe", isChecked);
				StatsManager.handleStat(getActivity(), 14, params);
				break;

			case R.id.settings_notifications_kiosk_switch:
				getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putBoolean("fr.fentefen.lefigarov3.settings.notifications.kiosk", isChecked).apply();
				OtherDownloadService.subscribePush(getActivity(), "", "graphql_nemo_kiosk_fenbelix", isChecked, true, false);
				params.put("value", getString(R.string.settings_notifications_kiosk_title));
				params.put("is_subsribe", isChecked);
				StatsManager.handleStat(getActivity(), 14, params);
				break;
		}
	}

	/**
	 * Applies the checkbox choices made on this screen; the row maps still hold views from
	 * onCreateView, which is why they are read here.
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// events
		Set<String> myRemainingEvents = new TreeSet<>();
		// The stored set is copied into a new TreeSet because a set returned by getStringSet must
		// not be modified.
		myRemainingEvents.addAll(getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getStringSet("fr.fentefen.lefigarov3.settings.events_subscribed", new TreeSet<>()));
		boolean shouldRefreshUI = false;
		for (String eventForRemove : mEventViews.keySet())
		{
			// Event rows all start selected, so a row that is no longer selected means the user
			// unsubscribed from that event.
			if (!mEventViews.get(eventForRemove).findViewById(R.id.checkbox_background).isSelected())
			{
				BaseDownloadService.subscribePush(getActivity(), CommonsBase.GCM_PREFIX_EVENTS + eventForRemove, false, false);
				myRemainingEvents.remove(eventForRemove);
				Map<String, Object> params = new HashMap<>();
				params.put("event_name", ((TextView) mEventViews.get(eventForRemove).findViewById(R.id.title)).getText().toString());
				params.put("topic_value", CommonsBase.GCM_PREFIX_EVENTS + eventForRemove);
				params.put("is_subsribe", false);
				StatsManager.handleStat(getActivity(), 35, params);
				shouldRefreshUI = true;
			}
		}
		// Preferences are written and the section URI notified only when at least one event was
		// removed.
		if (shouldRefreshUI)
		{
			getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putStringSet("fr.fentefen.lefigarov3.settings.events_subscribed", myRemainingEvents).commit();
			getActivity().getContentResolver().notifyChange(ArticleDatabaseContract.SectionEntry.INSTANCE.buildSectionCategory(74088L), null);

		}

		// author
		SharedPreferences.Editor editor = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.author_save_new", Context.MODE_PRIVATE).edit();
		for (String authorForRemove : mAuthorViews.keySet())
		{
			// Authors work like events: each deselected row is unsubscribed from its topic and its
			// key removed; the editor is committed even when nothing changed.
			if (!mAuthorViews.get(authorForRemove).findViewById(R.id.checkbox_background).isSelected())
			{
				OtherDownloadService.subscribePush(getActivity(), "", CommonsBase.GCM_PREFIX_AUTHORS + authorForRemove, false, true, false);
				editor.remove(authorForRemove);
				Map<String, Object> params = new HashMap<>();
				params.put("author_name", ((TextView) mAuthorViews.get(authorForRemove).findViewById(R.id.title)).getText().toString());
				params.put("is_subsribe", false);
				params.put("location", "parameters");
				StatsManager.handleStat(getActivity(), 9005, params);

			}
		}
		editor.commit();

		// old school tags
		if (!CommonsBase.IS_USING_KEYWORDS)
		{
			// A push call and a stat are sent only when the current state differs from the start:
			// selected now without SELECTED_TAG means a new subscription, deselected with it means
			// an unsubscribe.
			for (String tagForRemove : mTagsViews.keySet())
			{
				// only tags whose checked state differs from the initial one
				if ((!mTagsViews.get(tagForRemove).findViewById(R.id.checkbox_background).isSelected() && mTagsViews.get(tagForRemove).findViewById(R.id.checkbox_background).getTag() != null) || (mTagsViews.get(tagForRemove).findViewById(R.id.checkbox_background).isSelected() && mTagsViews.get(tagForRemove).findViewById(R.id.checkbox_background).getTag() == null))
				{
					// The current selected state tells subscribeToHotTag whether to subscribe or
					// unsubscribe; the row title is passed as the tag name.
					OtherDownloadService.subscribeToHotTag(getActivity(), tagForRemove, ((TextView) mTagsViews.get(tagForRemove).findViewById(R.id.title)).getText().toString(), mTagsViews.get(tagForRemove).findViewById(R.id.checkbox_background).isSelected());
					Map<String, Object> params = new HashMap<>();
					params.put("value", CommonsBase.GCM_PREFIX_HOT_TAGS + tagForRemove);
					params.put("is_subsribe", mTagsViews.get(tagForRemove).findViewById(R.id.checkbox_background).isSelected());
					StatsManager.handleStat(getActivity(), 14, params);
				}
			}
		}

		// keywords
		if (CommonsBase.IS_USING_KEYWORDS)
		{
			// Keywords use the same changed-state test as tags.
			for (String keywordForRemove : mKeywordsViews.keySet())
			{
				if ((!mKeywordsViews.get(keywordForRemove).findViewById(R.id.checkbox_background).isSelected() && mKeywordsViews.get(keywordForRemove).findViewById(R.id.checkbox_background).getTag() != null) || (mKeywordsViews.get(keywordForRemove).findViewById(R.id.checkbox_background).isSelected() && mKeywordsViews.get(keywordForRemove).findViewById(R.id.checkbox_background).getTag() == null))
				{
					// A Keyword is built from the id and the row title with empty or null other
					// fields, enough for UtilsBase.handleKeywordSubscription to subscribe or
					// unsubscribe.
					UtilsBase.handleKeywordSubscription(getActivity(), true, mKeywordsViews.get(keywordForRemove).findViewById(R.id.checkbox_background).isSelected(), new Keyword(keywordForRemove, ((TextView) mKeywordsViews.get(keywordForRemove).findViewById(R.id.title)).getText().toString(), "", null, null, 0L), false);
					Map<String, Object> params = new HashMap<>();
					params.put("value", CommonsBase.GCM_PREFIX_KEYWORDS + keywordForRemove);
					params.put("is_subsribe", mKeywordsViews.get(keywordForRemove).findViewById(R.id.checkbox_background).isSelected());
					StatsManager.handleStat(getActivity(), 14, params);
				}
			}
		}

	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Stat 116 is sent each time the screen starts, and tablet margins are applied once the
		// view exists.
		StatsManager.handleStat(getActivity(), 116, null);
		handleDimensions();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// The summary stat needs the switches, so it is skipped when the view is gone; the workers
		// below are scheduled either way.
		if (getView() != null)
		{
			// Joins six parts with underscores, each unchecked switch giving "Off". With push on,
			// level 3 and the four options off, the value is the enable label, "_", the level 3
			// stat name, then "_Off" four times. The level is read from preferences, not from
			// mPreviousNotificationLevel.
			String params = (((Switch) getView().findViewById(R.id.settings_notifications_enable_switch)).isChecked() ? getString(R.string.settings_notifications_option_enable) : "Off") +
					"_" +
					UtilsBase.getNewPushLevelStatName(getView().getContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).getInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 3))+
					"_" +
					(((Switch) getView().findViewById(R.id.settings_notifications_option_vibration_switch)).isChecked() ? getString(R.string.settings_notifications_option_vibration) : "Off") +
					"_" +
					(((Switch) getView().findViewById(R.id.settings_notifications_option_sound_switch)).isChecked() ? getString(R.string.settings_notifications_option_sound) : "Off") +
					"_" +
					(((Switch) getView().findViewById(R.id.settings_notifications_option_image_switch)).isChecked() ? getString(R.string.settings_notifications_option_image) : "Off") +
					"_" +
					(((Switch) getView().findViewById(R.id.settings_notifications_periodical_daily_switch)).isChecked() ? getString(R.string.settings_notifications_periodical_daily_header) : "Off");
			Map<String, Object> stat = new HashMap<>();
			stat.put("value", params);
			StatsManager.handleStat(getActivity(), 117, stat);
		}

		// Scheduled on every stop so that changes made on this screen reach the push registration.
		NewPushRegisterWorker.scheduleWork();
		UpdateFCMWorker.Companion.scheduleWork();
		OtherDownloadService.handlePushPremiumSubscription(getActivity());
	}

	/**
	 * With init true it only updates the greyed overlay; with init false it also stores the switch
	 * state and, when enabled, fetches the FCM token.
	 */
	private void handleNotificationSwitch(boolean init)
	{
		if (getView() != null)
		{
			boolean isChecked = ((Switch) getView().findViewById(R.id.settings_notifications_enable_switch)).isChecked();

			makeAlpha(!isChecked);

			if (!init)
			{
				getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putBoolean("fr.fentefen.lefigarov3.settings.notifications", isChecked).apply();
			}
			if (isChecked && !init)
			{
				OtherDownloadService.getFcmToken(getActivity());
			}
		}
	}

	/**
	 * When true, the settings part is drawn at half opacity and the enable-push layout and
	 * clickable_catcher become visible; when false, both are hidden again.
	 */
	private void makeAlpha(boolean shouldMakeAlpha)
	{
		if (getView() != null)
		{
			getView().findViewById(R.id.notification_alpha_part).setAlpha(shouldMakeAlpha ? 0.5f : 1f);
			getView().findViewById(R.id.enable_push_layout).setVisibility(shouldMakeAlpha ? View.VISIBLE : View.GONE);
			getView().findViewById(R.id.clickable_catcher).setVisibility(shouldMakeAlpha ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Marks exactly one radio row when the level is in range; an out-of-range level, such as a
	 * stored 7, returns before any row is marked.
	 */
	private void handleNewLevelNotification(View grandParent, int notificationLevel, boolean beforeSecret)
	{
		if (getActivity() == null || grandParent == null || notificationLevel < 0 || notificationLevel >= NOTIFICATION_LEVELS_IDS.length)
		{
			return;
		}
		for (int i = 0; i< NOTIFICATION_LEVELS_IDS.length; i++)
		{
			View myView = grandParent.findViewById(NOTIFICATION_LEVELS_IDS[i]);
			myView.findViewById(R.id.notification_alert_level_radio_box).setSelected(i == notificationLevel);
		}
		// beforeSecret is true only for the restore in onCreateView; a click on the current level
		// also skips the stat 55, the write and the field update.
		if (!beforeSecret && mPreviousNotificationLevel != notificationLevel)
		{
			// send stats
			String statValue = UtilsBase.getNewPushLevelStatName(notificationLevel);
			Map<String, Object> params = new HashMap<>();
			params.put("value", statValue);
			StatsManager.handleStat(getActivity(), 55, params);
			// change shared preference
			getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putInt("fr.fentefen.lefigarov3.settings.notifications.new_level", notificationLevel).apply();
			mPreviousNotificationLevel = notificationLevel;
		}
	}
}
