/*
 * Builds and maintains a scrolling feed of cards for one section. insertSpecialItems adds extra
 * HPItem cards (kiosk, games, weather, offers, notifications, invite, video) to the inherited
 * displayItems list, and getItemLayout maps each item type code to a layout. bindFooter wires
 * listeners, adapters and fixed text onto a card view, and bindItem fills that view with current
 * data. Most insertions and timers apply only when sectionId is 74088. kioskIssue and kioskView
 * link the kiosk card to the download-progress receiver, weatherAdapter is filled in
 * insertSpecialItems and read by bindItem, and videoPlayer is built in bindFooter, rebuilt in
 * bindFooterView and released in onDestroyView.
 */
package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.CommonsBase;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.GamesCommons;
import fr.fentefen.lefigarov3.data.database.KioskDatabaseDirect;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.WeatherDownloadService;
import fr.fentefen.lefigarov3.data.model.DynamicWidgetItem;
import fr.fentefen.lefigarov3.data.model.DynamicWidgetsSave;
import fr.fentefen.lefigarov3.data.model.SectionInfo;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.model.graphql.OtherHpItemObject;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.data.model.helper.FlashOfferSubscriptionItem;
import fr.fentefen.lefigarov3.data.model.helper.InviteFamilyStateHelper;
import fr.fentefen.lefigarov3.data.model.kiosk.Issue;
import fr.fentefen.lefigarov3.data.database.KioskDatabaseDirect;
import fr.fenbelix.crosswords.NewGamesCommons;
import fr.fentefen.lefigarov3.data.model.weather.WeatherForecast;
import fr.fentefen.lefigarov3.data.model.weather.WeatherItem;
import fr.fentefen.lefigarov3.data.model.weather.WeatherItemType;
import fr.fentefen.lefigarov3.data.model.weather.WeatherResponse;
import fr.fentefen.lefigarov3.data.services.KioskDownloadService;
import fr.fentefen.lefigarov3.data.work.GraphQLNewsWorker;
import fr.fentefen.lefigarov3.data.workers.DynamicWidgetWorker;
import fr.fentefen.lefigarov3.ui.activities.videos.UnifiedVideoActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * The integer type codes in bindItem, bindFooter and getItemLayout must agree: a code that
 * getItemLayout maps to a layout is bound by the case with the same number in the other two
 * switches, and codes they do not handle fall through to default and are left untouched.
 */
public class HomepageFragment extends ArticleActionsFragment {
   // [app installed][tablet][version]
   public static final int[][][] gameAdDrawables = {
      {
         { R.drawable.game_ad_hp_smartphone_1, R.drawable.game_ad_hp_smartphone_2, R.drawable.game_ad_hp_smartphone_3 },
         { R.drawable.game_ad_hp_tablet_1, R.drawable.game_ad_hp_tablet_2, R.drawable.game_ad_hp_tablet_3 }
      },
      {
         { R.drawable.game_ad_hp_smartphone_1, R.drawable.game_ad_hp_smartphone_2_play, R.drawable.game_ad_hp_smartphone_3_play },
         { R.drawable.game_ad_hp_tablet_1, R.drawable.game_ad_hp_tablet_2_play, R.drawable.game_ad_hp_tablet_3_play }
      }
   };

   /**
    * Fixed slots of the notifications card: bindItem case 99 hides all of them and then fills at
    * most this many, so showing more notifications needs another id here and a matching view in
    * the layout.
    */
   public static final int[] notificationIds = new int[]{
         R.id.notification_1,
         R.id.notification_2,
         R.id.notification_3
   };

   /**
    * 5 * 60 * 1000 = 300000 ms. onStart uses it as the delay when no download time is cached, and
    * enqueueNewsWorker uses it to schedule the next refresh after enqueuing one.
    */
   private static final long REFRESH_NEWS_INTERVAL = 5 * 60 * 1000;

   /**
    * Created lazily by insertSpecialItems on the first WEATHER item and rebuilt on each later
    * pass. bindItem case 18 reads its items without a null check, so it relies on
    * insertSpecialItems having run first.
    */
   public WeatherAdapter weatherAdapter;
   /**
    * Stays null unless onActivityCreated runs with sectionId 74088; onStart and onStop register
    * and unregister it only when it is non-null.
    */
   public BroadcastReceiver newsDownloadReceiver;
   /**
    * startVideoPlayback does nothing while this is empty, so the anniversary video cannot start
    * until some code assigns a URL here.
    */
   public String videoUrl;
   public String videoFormat;
   /**
    * refreshTask is posted on this handler by onStart and enqueueNewsWorker and removed in onStop,
    * so no refresh stays queued while the fragment is stopped.
    */
   public final Handler refreshHandler = new Handler();
   public final RefreshTask refreshTask = new RefreshTask(this, 0);
   /**
    * hideNewsTask is posted here five seconds after showNewsInfo reveals the news banner, and
    * removed in onStop.
    */
   public final Handler hideNewsHandler = new Handler();
   public final RefreshTask hideNewsTask = new RefreshTask(this, 1);
   /**
    * Set by insertSpecialItems from the database's last issue and read by bindItem case 50 and the
    * progress receiver. If a pass finds no fresh issue, this keeps its previous value instead of
    * being cleared.
    */
   public Issue kioskIssue = null;
   /**
    * Set in bindFooter case 50 so the broadcast receiver can update the kiosk card's progress
    * views in place.
    */
   public View kioskView = null;
   /**
    * When true, the next insertSpecialItems pass that sees the issue with status 3 opens it and
    * clears the flag, so the issue opens once after its download completes.
    */
   public boolean kioskDownloadPending = false;
   /**
    * These four flags make an analytics event fire once per start: each is true until its card is
    * bound, is cleared when the event is sent, and is set back to true in onStart.
    */
   public boolean abandonCartShown = true;
   public boolean anniversaryOfferShown = true;
   public boolean electionPushShown = true;
   public boolean electionSearchShown = true;
   /**
    * The view found in bindFooter case 93; bindFooterView rebuilds the player only when this is
    * non-null.
    */
   public PlayerView anniversaryPlayerView = null;
   /**
    * Built in bindFooter case 93, released and recreated in bindFooterView, paused in onPause and
    * released in onDestroyView.
    */
   public VideoPlayerHelper videoPlayer = null;
   /**
    * bindItem case 99 shows this card only while the list is non-empty, and it reads each entry's
    * getOtherHpItemObject().getTimestamp(), so every entry needs that object set.
    */
   public final ArrayList<HPItem> notificationItems = new ArrayList<>();
   /**
    * Starts at 0, so the first onStart for section 74088 always fetches; after that, onStart
    * fetches again only once more than 1800000 ms (30 minutes) have passed.
    */
   public long lastNewsRefreshTime = 0L;
   /**
    * When true, bindItem case 99 shows the enable switch even though notifications are already
    * enabled.
    */
   public boolean notificationsPrompted = false;
   /** Set once the user has switched the alerts widget. */
   public boolean alertsSwitchTouched = false;
   /**
    * Once true, onStart no longer sends the premium user update, so that call happens at most once
    * per fragment instance.
    */
   public boolean premiumEventSent = false;
   /**
    * Null means insertSpecialItems adds no invite widget and bindItem case 100 returns without
    * binding.
    */
   public InviteFamilyStateHelper inviteFamilyState = null;

   /**
    * The form is valid only when both name fields are non-empty and the mail field matches
    * Patterns.EMAIL_ADDRESS. The button layout is then enabled at alpha 1.0; otherwise it is
    * disabled at 0.5. A null view returns false and changes nothing. A view that lacks any of the
    * three EditText ids throws NullPointerException.
    */
   public static boolean validateInviteForm(View view) {
      if (view == null) {
         return false;
      }

      boolean isFirstNameValid = !TextUtils.isEmpty(((EditText) view.findViewById(R.id.invite_family_invite_first_name)).getText().toString());
      boolean isLastNameValid = !TextUtils.isEmpty(((EditText) view.findViewById(R.id.invite_family_invite_last_name)).getText().toString());
      boolean isEmailValid = Patterns.EMAIL_ADDRESS.matcher(((EditText) view.findViewById(R.id.invite_family_invite_mail)).getText().toString()).matches();
      boolean isValid = isFirstNameValid && isLastNameValid && isEmailValid;

      if (isValid) {
         view.findViewById(R.id.invite_family_invite_button_layout).setEnabled(true);
         view.findViewById(R.id.invite_family_invite_button_layout).setAlpha(1.0f);
      } else {
         view.findViewById(R.id.invite_family_invite_button_layout).setEnabled(false);
         view.findViewById(R.id.invite_family_invite_button_layout).setAlpha(0.5f);
      }

      return isValid;
   }

   /**
    * Stores both values in the arguments Bundle under "category_id" and "visible", so they can be
    * read after the fragment is recreated.
    */
   public static HomepageFragment newInstance(long param1, boolean param2) {
      HomepageFragment fragment = new HomepageFragment();
      Bundle args = new Bundle();
      args.putLong("category_id", param1);
      args.putBoolean("visible", param2);
      fragment.setArguments(args);

      return fragment;
   }

   /**
    * Returns when there is no view yet. Otherwise it shows or hides the news banner from the
    * cached SectionInfo for sectionId.
    */
   public final void showNewsInfo() {
      if (getView() == null) {
         return;
      }

      // The banner needs a cache entry for this section with more than zero news and no active
      // half subscription; a missing entry or a count of 0 hides the layout.
      if (NewsCache.cacheMap.get(sectionId) != null && ((SectionInfo) NewsCache.cacheMap.get(sectionId)).getNumberOfNews() > 0 && !AppHelper.isHalfSubscriptionActive()) {
         getView().findViewById(R.id.news_layout).setVisibility(View.VISIBLE);
         ((TextView) getView().findViewById(R.id.news_info))
               .setText(getResources().getQuantityString(R.plurals.news_card_info, ((SectionInfo) NewsCache.cacheMap.get(sectionId)).getNumberOfNews(), ((SectionInfo) NewsCache.cacheMap.get(sectionId)).getNumberOfNews()));
         // Every visible call posts another hide 5000 ms later, so two quick calls leave two
         // pending hides; onStop removes them all.
         hideNewsHandler.postDelayed(hideNewsTask, 5000L);

         // The click listener is set again on each visible call; HomeClickListener code 0 handles
         // the tap.
         getView().findViewById(R.id.news_info).setOnClickListener(new HomeClickListener(this, 0));
      } else {
         getView().findViewById(R.id.news_layout).setVisibility(View.GONE);
      }
   }

   @Override
   public final void bindItem(View view, int type, HPItem dataObject) {
      switch (type) {
         case 18: {
            // Weather: the city name comes from the shared weather cache, and the cloudiness text
            // comes from the adapter's first item.
            WeatherAdapter adapter = this.weatherAdapter;
            WeatherResponse response = AppState.weatherCache;
            if (response != null) {
               if (!TextUtils.isEmpty(response.getName())) {
                  ((TextView) view.findViewById(R.id.weather_city)).setText(AppState.weatherCache.getName());
               }
               ArrayList items = adapter.items;
               // The first forecast becomes items[0] only when no DATE header comes before it. For
               // example, if the earliest forecast kept is tomorrow's, insertSpecialItems adds a
               // DATE item first, this check fails, and the cloudiness text keeps its previous
               // value.
               if (items != null && items.size() > 0 && ((WeatherItem) items.get(0)).getWeatherItemType() == WeatherItemType.FIRST) {
                  ((TextView) view.findViewById(R.id.weather_cloudness)).setText(((WeatherItem) items.get(0)).getWeatherForecast().getDescription());
               }
            }
            // The flag is not cleared here, so the error message appears on every bind while the
            // load stays failed.
            if (AppState.weatherLoadFailed) {
               showMessage(getString(R.string.weather_error_message));
            }
            // Cleared before scrolling, so a changed location scrolls the forecast list back to
            // its start once and not on every rebind.
            if (AppState.weatherLocationChanged) {
               AppState.weatherLocationChanged = false;
               RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.weather_recycler);
               recyclerView.smoothScrollToPosition(0);
            }
            break;
         }
         case 30: {
            // Game app ad: HomeClickListener code 7 handles taps, and the image is picked from
            // gameAdDrawables.
            view.findViewById(R.id.game_card_app_clickable).setOnClickListener(new HomeClickListener(this, 7));

            ImageView imageView = (ImageView) view.findViewById(R.id.game_card_app_gfx);
            // Index 1 selects the variant drawn for when that package is installed; index 0 is
            // used otherwise.
            int appIndex = AppHelper.isPackageInstalled(getActivity(), "fr.fenbelix.crosswords") ? 1 : 0;
            imageView.setImageResource(gameAdDrawables[appIndex][AppHelper.getTabletFlag()][AppConstants.appConfiguration.getGameAppAdInHpVersion()]);
            break;
         }
         case 47: {
            if (dataObject.getOtherHpItemObject() != null && dataObject.getOtherHpItemObject().getDynamicWidgetItem() != null) {
               DynamicWidgetItem itemWidget = dataObject.getOtherHpItemObject().getDynamicWidgetItem();
               // The event is sent on every bind that has widget data, before the
               // unchanged-content check below returns.
               Analytics2.trackEvent(getContext(), 15012, null);

               if (itemWidget.isCompactDisplay()) {
                  view.findViewById(R.id.dynamic_election_widget_update_clickable).setVisibility(View.GONE);
               } else {
                  ((TextView) ViewFinder.setVisibilityAndFind(R.id.dynamic_election_widget_update_clickable, View.VISIBLE, R.id.dynamic_election_widget_update_text, view)).setText(getString(R.string.graphql_hp_dynamic_election_widget_update, itemWidget.getFormattedTime()));
               }

               try {
                  // The tag joins the download timestamp and the hash of the embed code. For
                  // example, 1700 and 42 give "170042". A new download or different embed code
                  // changes it, which forces a reload. A null embed throws here and the catch
                  // below absorbs it.
                  String tag = "" + itemWidget.getLastDownloadTimestamp() + itemWidget.getEmbed().getCode().hashCode();
                  // Reload the embed only when its content changed
                  if (view.getTag() != null && tag.equals(view.getTag())) {
                     // Returning here skips the break below; in this method that has the same
                     // effect.
                     return;
                  }
                  view.setTag(tag);

                  // The call-to-action row appears only when a call to action exists with both a
                  // non-empty label and a non-empty link; ClickDispatcher2 code 12 receives the
                  // widget item.
                  if (itemWidget.getCallToAction() != null && !TextUtils.isEmpty(itemWidget.getCallToAction().getLabel()) && !TextUtils.isEmpty(itemWidget.getCallToAction().getLink())) {
                     view.findViewById(R.id.dynamic_election_widget_open_layout).setVisibility(View.VISIBLE);
                     ((TextView) view.findViewById(R.id.dynamic_election_widget_open)).setText(itemWidget.getCallToAction().getLabel());
                     view.findViewById(R.id.dynamic_election_widget_open).setOnClickListener(new ClickDispatcher2(12, this, itemWidget));
                  } else {
                     view.findViewById(R.id.dynamic_election_widget_open_layout).setVisibility(View.GONE);
                  }

                  WebView webView = (WebView) view.findViewById(R.id.webview);
                  // The embed code is wrapped in a body with zero margin and padding so it fills
                  // the WebView, then passed through HtmlEmbedBuilder.buildEmbed. JavaScript for
                  // it is enabled in bindFooter case 47.
                  String str = "<html><body style=\"margin:0px; padding:0px\">" + itemWidget.getEmbed().getCode() + "</body></html>";
                  webView.loadDataWithBaseURL("fr.fentefen.lefigarov3", HtmlEmbedBuilder.buildEmbed(str), "text/html", "utf-8", null);

               } catch (Exception ex) {
                  // a broken embed leaves the widget as it is
               }
            }
            break;
         }
         case 50: {
            // No fresh issue was found by insertSpecialItems, so the card is left unbound.
            if (kioskIssue == null) {
               return;
            }

            // Tracked on every bind of the card, with the issue's statistics map under the
            // "widgetHP" key.
            Analytics2.trackEvent(getActivity(), 21002, kioskIssue.getStatMap("widgetHP"));

            AppHelper.loadImage((ImageView) view.findViewById(R.id.kiosk_gfx), kioskIssue.getMainImage(), R.drawable.placeholder);
            ((TextView) view.findViewById(R.id.kiosk_date)).setText(kioskIssue.getHPDate());
            ((TextView) view.findViewById(R.id.kiosk_header)).setText(kioskIssue.isNew() ? R.string.hp_kiosk_header_new : R.string.hp_kiosk_header);
            view.findViewById(R.id.kiosk_new_newspaper).setVisibility(kioskIssue.isNew() ? View.VISIBLE : View.GONE);

            view.findViewById(R.id.kiosk_index).setOnClickListener(new HomeClickListener(this, 8));

            // Status 1 shows only the download button, 3 only the open button, and 2 only the
            // progress row. Any other status hides all three; insertSpecialItems only keeps issues
            // with status 1 or higher.
            if (kioskIssue.getStatus() == 1) {
               ViewFinder.setVisibilityAndFind(R.id.kiosk_download_clickable, View.VISIBLE, R.id.kiosk_download_clickable, view).setOnClickListener(new ClickDispatcher2(13, this, view));
            } else {
               view.findViewById(R.id.kiosk_download_clickable).setVisibility(View.GONE);
            }

            if (kioskIssue.getStatus() == 3) {
               ViewFinder.setVisibilityAndFind(R.id.kiosk_open_clickable, View.VISIBLE, R.id.kiosk_open_clickable, view).setOnClickListener(new HomeClickListener(this, 9));
            } else {
               view.findViewById(R.id.kiosk_open_clickable).setVisibility(View.GONE);
            }

            if (kioskIssue.getStatus() == 2) {
               view.findViewById(R.id.kiosk_progress_layout).setVisibility(View.VISIBLE);
            } else {
               view.findViewById(R.id.kiosk_progress_layout).setVisibility(View.GONE);
            }
            break;
         }
         case 53:
            // The mode values 1 and 3 match the ones getItemLayout uses to pick the push and
            // result layouts for types 53 and 54.
            ElectionCityHelper.setupCitySearch(view, 1, "election_results_push_widget", getActivity());
            if (electionPushShown) {
               electionPushShown = false;
               Analytics2.trackEvent(getActivity(), 58, ElectionCityHelper.buildAnalyticsParams("election_results_push_widget"));
            }
            break;
         case 54:
            ElectionCityHelper.setupCitySearch(view, 3, "election_results_search_widget", getActivity());
            if (electionSearchShown) {
               electionSearchShown = false;
               Analytics2.trackEvent(getActivity(), 58, ElectionCityHelper.buildAnalyticsParams("election_results_search_widget"));
            }
            break;
         case 93:
            // The play/pause control's selected state mirrors the player, and bindFooterView reads
            // that state to decide whether to autostart.
            if (videoPlayer != null) {
               view.findViewById(R.id.anniversary_video_card_play_pause).setSelected(videoPlayer.isPlaying());
            }
            break;
         case 103:
            if (getActivity() == null) {
               return;
            }

            // Code 1 is passed here, and case 101 passes 7. When the game cannot be played, the
            // subscribe layout replaces the play layout and the info text becomes the locked
            // message.
            if (ReaderHelpers.canPlayDailyGame(getActivity(), 1)) {
               ViewFinder.setVisibilities(view, R.id.game_subscribe_layout, View.GONE, R.id.game_play_layout, View.VISIBLE);
               ((ImageView) view.findViewById(R.id.game_play_gfx)).setImageResource(R.drawable.hp_graphql_game_play);
               ((TextView) view.findViewById(R.id.game_play_text)).setText(R.string.hp_game_play);
               ((TextView) view.findViewById(R.id.game_info)).setText(R.string.hp_game_7_letters_normal_info);
            } else {
               ViewFinder.setVisibilities(view, R.id.game_subscribe_layout, View.VISIBLE, R.id.game_play_layout, View.GONE);
               ((TextView) view.findViewById(R.id.game_info)).setText(R.string.hp_game_locked);
            }
            break;
         case 99: {
            // All slots are hidden first so that entries shown by an earlier bind, when the list
            // was longer, do not stay visible.
            ArrayList<HPItem> items = notificationItems;
            if (items.size() > 0) {
               view.setVisibility(View.VISIBLE);

               for (int notificationId : notificationIds) {
                  view.findViewById(notificationId).setVisibility(View.GONE);
               }

               SharedPreferences prefs = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
               // Notifications count as enabled only if the system allows them and the saved
               // level, 3 when unset, is above 0.
               boolean isEnabled = AppHelper.isPushNotificationEnabled(getActivity()) && prefs.getInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 3) > 0;

               // The switch is hidden only when notifications are enabled and no prompt was
               // requested. Otherwise its listener is detached before setChecked, so the
               // programmatic check does not trigger CheckedChangeHandler, and then attached again
               // with the settings preferences.
               if (isEnabled && !notificationsPrompted) {
                  view.findViewById(R.id.notification_enable_layout).setVisibility(View.GONE);
               } else {
                  ((Switch) ViewFinder.setVisibilityAndFind(R.id.notification_enable_layout, View.VISIBLE, R.id.notification_enable_switch, view)).setOnCheckedChangeListener(null);
                  ((Switch) view.findViewById(R.id.notification_enable_switch)).setChecked(isEnabled);
                  ((Switch) view.findViewById(R.id.notification_enable_switch)).setOnCheckedChangeListener(new CheckedChangeHandler(2, this, prefs));
               }

               // The count is bounded by both the slot count and the list size. For example, 5
               // items fill 3 slots, and 2 items leave the third slot hidden.
               for (int notificationIndex = 0; notificationIndex < notificationIds.length && notificationIndex < items.size(); ++notificationIndex) {
                  ArticleBaseLinkProfile notification = items.get(notificationIndex).getItem();

                  view.findViewById(notificationIds[notificationIndex]).setVisibility(View.VISIBLE);
                  // The first notification is shown without a timestamp; every later one shows it.
                  boolean showTimestamp = notificationIndex != 0;
                  ArticlePushHistoryBinder.bindArticle(getActivity(), view.findViewById(notificationIds[notificationIndex]), mediaBrowser, this, this, notification, items.get(notificationIndex).getOtherHpItemObject().getTimestamp(), showTimestamp);
                  // Each slot's clickable child gets ClickDispatcher2 code 14, carrying that
                  // slot's article.
                  view.findViewById(notificationIds[notificationIndex]).findViewById(R.id.clickable).setOnClickListener(new ClickDispatcher2(14, this, notification));
               }

               view.findViewById(R.id.notifications_go_to).setOnClickListener(new HomeClickListener(this, 10));
            } else {
               view.setVisibility(View.GONE);
            }
            break;
         }
         case 100: {
            if (inviteFamilyState == null) {
               return;
            }

            // Invite mode shows the form and the slot row; otherwise the invited summary is shown,
            // with its own slot row only while free slots remain.
            if (inviteFamilyState.isInInviteState()) {
               ViewFinder.setVisibilities(view, R.id.invite_family_invite_layout, View.VISIBLE, R.id.invite_family_invited_layout, View.GONE);
               // The button state is recomputed from whatever the fields hold now. The info text
               // uses the plural wording when there is more than one slot in total, and the count
               // line uses the singular string for 1 free slot or fewer, including 0.
               validateInviteForm(view);
               ((TextView) view.findViewById(R.id.invite_family_invite_info)).setText(Html.fromHtml(getString(inviteFamilyState.getTotalSlots() > 1 ? R.string.invite_family_info : R.string.invite_family_one_info, inviteFamilyState.getTotalSlots())));
               if (inviteFamilyState.getFreeSlots() > 1) {
                  ((TextView) view.findViewById(R.id.invite_family_invite_left_text)).setText(getString(R.string.invite_family_accounts_left, inviteFamilyState.getFreeSlots()));
               } else {
                  ((TextView) view.findViewById(R.id.invite_family_invite_left_text)).setText(getString(R.string.invite_family_accounts_left_one, inviteFamilyState.getFreeSlots()));
               }

               LayoutInflater inflater = LayoutInflater.from(getActivity());
               ViewGroup slots = (ViewGroup) view.findViewById(R.id.invite_family_invite_left_items);

               // Slot views are rebuilt on every bind; clearing first keeps them from piling up
               // across rebinds.
               slots.removeAllViews();
               for (int i = 0; i < inviteFamilyState.getTotalSlots(); ++i) {
                  View slotLayout = inflater.inflate(R.layout.view_invite_family_slot_item, slots, false);
                  // The last freeSlots slots are marked selected. For example, 4 total and 1 free
                  // gives i >= 3, so only the fourth slot is selected.
                  slotLayout.findViewById(R.id.slot).setSelected(i >= inviteFamilyState.getTotalSlots() - inviteFamilyState.getFreeSlots());
                  slots.addView(slotLayout);
               }
            } else {
               ViewFinder.setVisibilities(view, R.id.invite_family_invite_layout, View.GONE, R.id.invite_family_invited_layout, View.VISIBLE);
               if (!TextUtils.isEmpty(inviteFamilyState.getInvitedFamilyName())) {
                  ((TextView) view.findViewById(R.id.invite_family_invited_header)).setText(getString(R.string.invite_family_invited_header, inviteFamilyState.getInvitedFamilyName()));
               }

               // With no free slots, the slot row is hidden and not rebuilt.
               if (inviteFamilyState.getFreeSlots() > 0) {
                  view.findViewById(R.id.invite_family_invited_left_layout).setVisibility(View.VISIBLE);
                  if (inviteFamilyState.getFreeSlots() > 1) {
                     ((TextView) view.findViewById(R.id.invite_family_invited_left_text)).setText(getString(R.string.invite_family_accounts_left, inviteFamilyState.getFreeSlots()));
                  } else {
                     ((TextView) view.findViewById(R.id.invite_family_invited_left_text)).setText(getString(R.string.invite_family_accounts_left_one, inviteFamilyState.getFreeSlots()));
                  }

                  LayoutInflater inflater = LayoutInflater.from(getActivity());
                  ViewGroup slots = (ViewGroup) view.findViewById(R.id.invite_family_invited_left_items);

                  slots.removeAllViews();
                  for (int i = 0; i < inviteFamilyState.getTotalSlots(); ++i) {
                     View slotLayout = inflater.inflate(R.layout.view_invite_family_slot_item, slots, false);
                     slotLayout.findViewById(R.id.slot).setSelected(i >= inviteFamilyState.getTotalSlots() - inviteFamilyState.getFreeSlots());
                     slots.addView(slotLayout);
                  }
               } else {
                  view.findViewById(R.id.invite_family_invited_left_layout).setVisibility(View.GONE);
               }
            }

            break;
         }
         case 101: {
            if (getActivity() == null) {
               return;
            }

            // The saved solitaire game is read as a string preference, and a null or empty value
            // counts as no saved game.
            boolean noSavedGame = TextUtils.isEmpty(getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                  .getString("fr.fentefen.lefigarov3.settings.solitaire_saved", null));
            boolean canPlay = ReaderHelpers.canPlayDailyGame(getActivity(), 7);
            ((TextView) view.findViewById(R.id.game_info)).setText(R.string.hp_game_solitaire_info);

            // Resume has priority: a saved game shows resume even when canPlay is false. Without
            // one, play or locked depends on canPlayDailyGame with code 7.
            if (!noSavedGame) {
               ViewFinder.setVisibilities(view, R.id.game_subscribe_layout, View.GONE, R.id.game_play_layout, View.VISIBLE);
               ((ImageView) view.findViewById(R.id.game_play_gfx)).setImageResource(R.drawable.hp_graphql_game_resume);
               ((TextView) view.findViewById(R.id.game_play_text)).setText(R.string.hp_game_resume);
            } else if (canPlay) {
               ViewFinder.setVisibilities(view, R.id.game_subscribe_layout, View.GONE, R.id.game_play_layout, View.VISIBLE);
               ((ImageView) view.findViewById(R.id.game_play_gfx)).setImageResource(R.drawable.hp_graphql_game_play);
               ((TextView) view.findViewById(R.id.game_play_text)).setText(R.string.hp_game_play);
            } else {
               ViewFinder.setVisibilities(view, R.id.game_subscribe_layout, View.VISIBLE, R.id.game_play_layout, View.GONE);
               ((TextView) view.findViewById(R.id.game_info)).setText(R.string.hp_game_locked);
            }
            break;
         }
         default:
            break;
      }
   }

   @Override
   public final void bindFooter(View v, int type) {
      switch (type) {
         case 17: {
            // The host is null when the activity is missing or is not a ModuleHost; the zip-code
            // listener receives it either way.
            ModuleHost host = getActivity() != null && getActivity() instanceof ModuleHost ? (ModuleHost) getActivity() : null;
            long sectionId = this.sectionId;
            v.findViewById(R.id.weather_info).setOnClickListener(new WidgetClickListener(2));

            EditText zipEditText = (EditText) v.findViewById(R.id.weather_zip_code);
            // ZipCodeEditorListener receives the card view, the section id, this fragment and the
            // host, and handles the keyboard action on the zip field.
            zipEditText.setOnEditorActionListener(new ZipCodeEditorListener(v, sectionId, this, host));
            break;
         }
         case 18: {
            WeatherAdapter adapter = this.weatherAdapter;
            v.findViewById(R.id.weather_info).setOnClickListener(new WidgetClickListener(3));

            RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.weather_recycler);
            final Context ctx = v.getContext();

            // Forecasts scroll horizontally in a RecyclerView backed by the shared weatherAdapter,
            // which insertSpecialItems rebuilds on each pass.
            recyclerView.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
            break;
         }
         case 47: {
            v.findViewById(R.id.dynamic_election_widget_update_clickable).setOnClickListener(new HomeClickListener(this, 11));

            WebView webView = (WebView) v.findViewById(R.id.webview);
            // The "webview" tag lets the WebView be looked up later, and JavaScript is enabled so
            // the embed loaded in bindItem case 47 can run.
            webView.setTag("webview");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            break;
         }
         case 50:
            // The progress bar's maximum of 100 matches the percentage that the receiver in
            // onActivityCreated writes into it.
            kioskView = v;

            ((ProgressBar) v.findViewById(R.id.kiosk_progress_bar)).setMax(100);
            break;
         case 56: {
            // Nothing is set up without a flash offer; the banner text falls back to the
            // configured title when the offer has none.
            FlashOfferSubscriptionItem flashOffer = AppConstants.flashOfferItem;
            if (flashOffer != null) {
               if (!TextUtils.isEmpty(flashOffer.getHpTopBannerInfo())) {
                  ((TextView) v.findViewById(R.id.subscription_text)).setText(AppConstants.flashOfferItem.getHpTopBannerInfo());
               } else {
                  ((TextView) v.findViewById(R.id.subscription_text)).setText(AppConstants.appConfiguration.getHpSubscriptionTopBannerTitle());
               }

               // The offer's layout id is 1-based. For example, id 1 reads index 0 of both color
               // arrays, so ids must run from 1 to the length of those arrays.
               int layoutIndex = AppConstants.flashOfferItem.getLayoutId() - 1;
               ((TextView) v.findViewById(R.id.subscription_text)).setTextColor(v.getResources().getColor(AppConstants.articleMainTextColors[layoutIndex], null));
               v.findViewById(R.id.layout_margin).setBackgroundColor(v.getResources().getColor(AppConstants.articleTopBannerColors[layoutIndex], null));

               v.findViewById(R.id.main_view).setOnClickListener(new HomeClickListener(this, 3));
            }
            break;
         }
         case 66: {
            // The article title stays null without an activity; otherwise it is read from the data
            // preferences under the same key that insertSpecialItems checks.
            String articleTitle = null;
            if (getActivity() != null) {
               SharedPreferences prefs = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
               articleTitle = prefs.getString("fr.fentefen.lefigarov3.data.subscribe_article_title", null);
            }
            // The event is sent once per start, with "article_title" added only when a title
            // exists; ClickDispatcher2 code 10 receives the title, which may be null.
            if (abandonCartShown) {
               abandonCartShown = false;
               HashMap<String, String> abandonCartMap = new HashMap<>();
               if (!TextUtils.isEmpty(articleTitle)) {
                  abandonCartMap.put("article_title", articleTitle);
               }
               abandonCartMap.put("location", "topbarAbandonCart");
               Analytics2.trackEvent(getActivity(), 13016, abandonCartMap);
            }

            v.findViewById(R.id.main_view).setOnClickListener(new ClickDispatcher2(10, this, articleTitle));
            break;
         }
         case 90:
            ((ViewGroup.MarginLayoutParams) v.findViewById(R.id.subscription_status_layout).getLayoutParams()).topMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);

            v.findViewById(R.id.subscription_status_layout).setOnClickListener(new HomeClickListener(this, 2));
            break;
         case 91:
            v.findViewById(R.id.hp_subscribe_anniversary_subscribe).setOnClickListener(new HomeClickListener(this, 4));
            break;
         case 92: {
            // Without a configured anniversary offer, the card gets no listener and no prices.
            if (AppConstants.appConfiguration.getAnniversaryOffer() == null) break;

            HashMap<String, String> params = new HashMap<>();
            // The same params map feeds both the one-time analytics event and the subscribe click
            // handler, code 11.
            params.put("churn_offer", AppHelper.getAnniversaryAnalytics());
            if (anniversaryOfferShown) {
               anniversaryOfferShown = false;
               Analytics2.trackEvent(getActivity(), 13020, params);
            }

            v.findViewById(R.id.restriction_anniversary_subscribe).setOnClickListener(new ClickDispatcher2(11, this, params));

            // The two calls differ only in their boolean argument and give the introductory and
            // the full price for the same product; both must be non-empty, or the price texts keep
            // their layout values.
            String discountPrice = PriceFormatter.formatPrice("fr.fentefen.lefigarov3.abo_prem_2m12", true, 1);
            String normalPrice = PriceFormatter.formatPrice("fr.fentefen.lefigarov3.abo_prem_2m12", false, 1);

            if (!TextUtils.isEmpty(discountPrice) && !TextUtils.isEmpty(normalPrice)) {
               // Different prices show two lines, with the offer's "$intro_price" and
               // "$full_price" placeholders replaced by the prices. Equal prices hide the special
               // line and show a single line using the normal_price_used string.
               if (!discountPrice.equals(normalPrice)) {
                  v.findViewById(R.id.restriction_anniversary_special_price).setVisibility(View.VISIBLE);
                  if (AppConstants.appConfiguration.getAnniversaryOffer() != null) {
                     ((TextView) v.findViewById(R.id.restriction_anniversary_special_price)).setText(AppConstants.appConfiguration.getAnniversaryOffer().getTitleTop().replace("$intro_price", discountPrice));
                     ((TextView) v.findViewById(R.id.restriction_anniversary_normal_price)).setText(AppConstants.appConfiguration.getAnniversaryOffer().getTitleBottom().replace("$full_price", normalPrice));
                  } else {
                     ((TextView) v.findViewById(R.id.restriction_anniversary_special_price)).setText(getString(R.string.restricted_anniversary_special_price, discountPrice));
                     ((TextView) v.findViewById(R.id.restriction_anniversary_normal_price)).setText(getString(R.string.restricted_anniversary_normal_price, normalPrice));
                  }
               } else {
                  ((TextView) ViewFinder.setVisibilityAndFind(R.id.restriction_anniversary_special_price, View.GONE, R.id.restriction_anniversary_normal_price, v)).setText(getString(R.string.restricted_anniversary_normal_price_used, normalPrice));
               }
            }
            break;
         }
         case 93: {
            // The overlay tap goes to HomeClickListener code 5, and the play/pause control to code
            // 6.
            v.findViewById(R.id.anniversary_video_card_overlay).setOnClickListener(new HomeClickListener(this, 5));

            // A new player is built every time this card is wired, after the previous one is
            // released; bindFooterView recreates it and onDestroyView releases it.
            if (videoPlayer != null) videoPlayer.release();
            // The player view comes from this card. A new VideoPlayerHelper is built with ads
            // suppressed, its controller is hidden, and PlayerCallback code 11 and an
            // AnniversaryPlayerListener bound to this card are passed in.
            anniversaryPlayerView = (PlayerView) v.findViewById(R.id.anniversary_video_card_player_view);
            FragmentActivity activity = getActivity();
            PlayerView playerView = anniversaryPlayerView;
            Context applicationContext = getActivity().getApplicationContext();
            PlayerCallback playerCallback = new PlayerCallback(11, (byte) 0);
            PlayerConfig playerConfig = new PlayerConfig(applicationContext, new CacheConfig(10000L, null), playerCallback);
            AnniversaryPlayerListener progressListener = new AnniversaryPlayerListener(this, v);
            (videoPlayer = new VideoPlayerHelper(activity, playerView, null, playerConfig, progressListener)).suppressAds = true;
            anniversaryPlayerView.setUseController(false);
            v.findViewById(R.id.anniversary_video_card_play_pause).setOnClickListener(new HomeClickListener(this, 6));

            // The video source is requested with a JSON body whose id depends on
            // AppConstants.debugEnabled. RoleDispatcher code 24 handles the reply, so playback
            // cannot start until that reply arrives.
            VideoApiService.api.postVideoSource("{\n" +
                  "\"videoFenbelixId\": \"" + (AppConstants.debugEnabled ? "1f0ea169-b717-6d00-bad2-8ff08a156b97" : "1f0ea169-cd5f-6acc-9d7e-d1d17f9fb3b8") + "\"" +
                  "}").enqueue(new RoleDispatcher(this, 24));
            break;
         }
         case 100: {
            // Each field revalidates the form through an InviteTextWatcher that has its own index.
            // The keyboard action moves focus from first name to last name to mail, and the mail
            // field's action goes to EditorActionHandler.
            final EditText firstName = (EditText) v.findViewById(R.id.invite_family_invite_first_name);
            final EditText lastName = (EditText) v.findViewById(R.id.invite_family_invite_last_name);
            final EditText mail = (EditText) v.findViewById(R.id.invite_family_invite_mail);

            firstName.addTextChangedListener(new InviteTextWatcher(this, v, 0));
            firstName.setOnEditorActionListener(new FocusEditorActionListener(firstName, lastName, 0));

            lastName.addTextChangedListener(new InviteTextWatcher(this, v, 1));
            lastName.setOnEditorActionListener(new FocusEditorActionListener(lastName, mail, 1));

            mail.addTextChangedListener(new InviteTextWatcher(this, v, 2));
            mail.setOnEditorActionListener(new EditorActionHandler(v, 2));

            // The invite button's ClickHandler3 receives all three fields and the card; the
            // invited-state button goes to HomeClickListener code 12.
            v.findViewById(R.id.invite_family_invite_button).setOnClickListener(new ClickHandler3(this, firstName, lastName, mail, v, 2));
            v.findViewById(R.id.invite_family_invited_button).setOnClickListener(new HomeClickListener(this, 12));
            break;
         }
         case 101:
         case 102:
         case 103:
            ((TextView) v.findViewById(R.id.game_title)).setText(type == 101 ? R.string.hp_game_solitaire : R.string.hp_game_7_letters);
            v.findViewById(R.id.game_avec).setVisibility(type == 101 ? View.GONE : View.VISIBLE);
            if (type == 101) {
               ((ImageView) v.findViewById(R.id.game_gfx)).setImageResource(R.drawable.hp_graphql_game_solitaire);
               v.findViewById(R.id.game_play_layout).setOnClickListener(new HomeClickListener(this, 13));
            } else if (type == 102) {
               ((ImageView) v.findViewById(R.id.game_gfx)).setImageResource(R.drawable.hp_graphql_game_7_letters_daily);
               ((TextView) v.findViewById(R.id.game_info)).setText(R.string.hp_game_7_letters_daily_info);
               // The daily 7-letter card, 102, always shows play and hides subscribe here;
               // bindItem has no case for 102, so this state is not changed later.
               v.findViewById(R.id.game_subscribe_layout).setVisibility(View.GONE);

               ViewFinder.setVisibilityAndFind(R.id.game_play_layout, View.VISIBLE, R.id.game_play_layout, v).setOnClickListener(new HomeClickListener(this, 14));
            } else {
               ((ImageView) v.findViewById(R.id.game_gfx)).setImageResource(R.drawable.hp_graphql_game_7_letters_normal);
               v.findViewById(R.id.game_play_layout).setOnClickListener(new HomeClickListener(this, 15));
            }

            // The subscribe button is wired for all three game types, though bindItem shows it
            // only when the game is locked.
            v.findViewById(R.id.game_subscribe).setOnClickListener(new HomeClickListener(this, 1));
            break;
         default:
            break;
      }
   }

   /** The feed is one column, laid out by a LinearLayoutManager: every item takes one span. */
   @Override
   public final int getSpanSize(int itemIndex) {
      return 1;
   }

   @Override
   public final int getItemLayout(int type) {
      switch (type) {
         case 17:
            return R.layout.card_weather_setup;
         case 18:
            return R.layout.card_weather_data;
         case 30:
            return R.layout.card_game_app;
         case 47:
            return R.layout.graphql_hp_dynamic_election_widget;
         case 50:
            return R.layout.graphql_hp_kiosk;
         case 56:
            return R.layout.graphql_hp_subscription_top_banner;
         case 66:
            return R.layout.graphql_hp_subscribe_article_top;
         case 53:
         case 54: {
            // Type 53 maps to mode 1, the election push layout, and 54 to mode 3, the result
            // layout, with separate tablet and smartphone variants.
            int electionCardType = type == 53 ? 1 : 3;
            if (AppConstants.isTabletLayout) {
               if (electionCardType == 1) {
                  return R.layout.view_election_tablet;
               }
               return R.layout.view_election_result_tablet;
            }
            if (electionCardType == 1) {
               return R.layout.view_election_smartphone;
            }
            return R.layout.view_election_result_smartphone;
         }
         case 90:
            return R.layout.graphql_hp_subscription_status;
         case 91:
            return R.layout.graphql_hp_subscribe_anniversary_offer;
         case 92:
            return R.layout.graphql_hp_anniversary_widget;
         case 93:
            if (AppConstants.isTabletLayout) {
               return R.layout.graphql_hp_anniversary_video_card_tablet;
            }
            return R.layout.graphql_hp_anniversary_video_card_smartphone;
         case 99:
            return R.layout.graphql_hp_main_notification_item;
         case 100:
            return R.layout.graphql_hp_invite_family;
         case 101:
         case 102:
         case 103:
            return R.layout.graphql_hp_game;
         default:
            return -1;
      }
   }

   @Override
   public final void insertSpecialItems() {
      ArrayList displayItems = this.displayItems;
      // The ad is added only when the list holds at least the configured position, at the index
      // that findAfterEnsembleIndex returns for it.
      if (AppConstants.appConfiguration.isGameAppAdInHpEnable() && (sectionId == 74088L) &&
            (displayItems.size() >= AppConstants.appConfiguration.getGameAppAdInHpPosition())) {
         int appAdPosition = findAfterEnsembleIndex(AppConstants.appConfiguration.getGameAppAdInHpPosition());
         displayItems.add(appAdPosition, new HPItem(HPItemType.GAME_APP, null, null, null, null, null, null));
      }

      // The special-offer card goes first only while the half subscription is active and the
      // anniversary offer is off.
      if (AppHelper.isHalfSubscriptionActive() && !AppConstants.appConfiguration.isAnniversaryOfferOn() && (sectionId == 74088L) && displayItems.size() > 0) {
         displayItems.add(0, new HPItem(HPItemType.SUBSCRIBE_SPECIAL_OFFER, null, null, null, null, null, null));
      }

      if (sectionId == 74088L) {
         Issue kioskCache = KioskDatabaseDirect.INSTANCE.getLastIssue(getActivity());
         // An issue counts as fresh when its status is 1 or more and its age is below the
         // configured hours. For example, with 24 hours an issue dated 25 hours ago is skipped and
         // the card is not added.
         if ((kioskCache != null) && (kioskCache.getStatus() >= 1) && ((System.currentTimeMillis() - kioskCache.getDate()) < TimeUnit.HOURS.toMillis(AppConstants.appConfiguration.getNemoKioskMaxDisplayHour()))) {
            kioskIssue = kioskCache;
            // The configured position must be above 0 and below the list size, or kioskIssue is
            // still set but no card is added.
            if ((displayItems.size() > AppConstants.appConfiguration.getKioskWidgetPosition()) &&
                  AppConstants.appConfiguration.getKioskWidgetPosition() > 0) {
               int kioskWidgetPosition = findAfterEnsembleIndex(AppConstants.appConfiguration.getKioskWidgetPosition());
               displayItems.add(kioskWidgetPosition, new HPItem(HPItemType.KIOSK, null, null, null, null, null, null));
               // The issue opens here only after a requested download has finished, with
               // "afterDownload" and "widgetHP" passed as its source labels.
               if (kioskDownloadPending && (kioskIssue.getStatus() == 3)) {
                  kioskDownloadPending = false;
                  IssueReaderLauncher.openIssue(getActivity(), kioskIssue, "afterDownload", "widgetHP");
               }
            }
         }

         if (displayItems.size() > 0) {
            // The card goes just before the first FAVOURITE item when one sits above index 0. When
            // the index is 0 or not found, which is presumably -1, it is appended at the end
            // instead.
            int favouriteWidgetPosition = indexOfType(HPItemType.FAVOURITE);
            if (favouriteWidgetPosition > 0) {
               displayItems.add(favouriteWidgetPosition, new HPItem(HPItemType.NOTIFICATIONS_WIDGET, null, null, null, null, null, null));
            } else {
               displayItems.add(new HPItem(HPItemType.NOTIFICATIONS_WIDGET, null, null, null, null, null, null));
            }
         }

         if (displayItems.size() > 0) {
            // Each game position must be strictly between 0 and the current size; the size grows
            // as cards are added above.
            if ((AppConstants.appConfiguration.getSolitaireWidgetPos() > 0) && (AppConstants.appConfiguration.getSolitaireWidgetPos() < displayItems.size())) {
               int solitaireWidgetPosition = findAfterEnsembleIndex(AppConstants.appConfiguration.getSolitaireWidgetPos());
               displayItems.add(solitaireWidgetPosition, new HPItem(HPItemType.GAME_SOLITAIRE, null, null, null, null, null, null));
            }

            if ((AppConstants.appConfiguration.getSevenLetterTrainingWidgetPos() > 0) && (AppConstants.appConfiguration.getSevenLetterTrainingWidgetPos() < displayItems.size())) {
               int trainingPosition = findAfterEnsembleIndex(AppConstants.appConfiguration.getSevenLetterTrainingWidgetPos());
               displayItems.add(trainingPosition, new HPItem(HPItemType.GAME_7_LETTERS_NORMAL, null, null, null, null, null, null));
            }

            if ((AppConstants.appConfiguration.getSevenLetterDailyChallengeWidgetPos() > 0) && (AppConstants.appConfiguration.getSevenLetterDailyChallengeWidgetPos() < displayItems.size())) {
               // Without an activity the played-days check cannot run, so the daily challenge card
               // is left out.
               Context activity = getActivity();
               boolean notPlayedToday;
               if (activity != null) {
                  // days already played are stored as Paris dates
                  Set<String> playedDays = activity.getSharedPreferences("daily_challange", Context.MODE_PRIVATE)
                        .getStringSet(GamesCommons.PREFS_DAILY_CHALLENGE_SET[0], new HashSet<>());
                  Calendar calendar = Calendar.getInstance();
                  calendar.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
                  SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE);
                  dayFormat.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
                  // The formatter's Paris time zone decides the day, so today is the Paris date in
                  // dd-MM-yyyy form, which is compared with the stored played days.
                  String today = dayFormat.format(calendar.getTime());
                  notPlayedToday = !playedDays.contains(today);
               } else {
                  notPlayedToday = false;
               }
               if (notPlayedToday) {
                  int dailyChallengePosition = findAfterEnsembleIndex(AppConstants.appConfiguration.getSevenLetterDailyChallengeWidgetPos());
                  displayItems.add(dailyChallengePosition, new HPItem(HPItemType.GAME_7_LETTERS_DAILY, null, null, null, null, null, null));
               }
            }
         }
      }

      // Dynamic widget
      if ((sectionId == 74088L) && AppConstants.appConfiguration.isDynamicWidgetPeriod()) {
         long currentTimeMillis = System.currentTimeMillis();
         // Update every 5 minutes
         DynamicWidgetsSave widgetsSave = NewsCache.widgetsSave;
         // For example, widgets saved 4 minutes ago send no request, while a missing save or one
         // older than 300000 ms enqueues DynamicWidgetWorker. The request runs separately, so this
         // pass still uses the old save.
         if ((widgetsSave == null) || ((currentTimeMillis - widgetsSave.getLastDownloadTimestamp()) > 300000L)) {
            WorkItem request = BooleanToStringHelper.oneTimeRequest(DynamicWidgetWorker.class);
            WorkManagerHolder wm = WorkManagerHolder.getInstance();
            if (wm == null) {
               // This return leaves insertSpecialItems entirely, so the weather, subscription,
               // radio, anniversary and invite insertions and showNewsInfo are skipped on this
               // pass.
               Logger2.warn("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
               return;
            }
            wm.enqueue(request);
         }

         if ((NewsCache.widgetsSave != null) && (NewsCache.widgetsSave.getItems() != null)) {
            for (DynamicWidgetItem dynamicWidgetItem : NewsCache.widgetsSave.getItems()) {
               // A widget is added only when it has an embed, its position is in 0 to size-1, and
               // the current time lies strictly between its start and end dates; bindItem case 47
               // relies on the embed check.
               if (dynamicWidgetItem.getEmbed() != null && dynamicWidgetItem.getPosition() >= 0 && (displayItems.size() > dynamicWidgetItem.getPosition()) && (currentTimeMillis > dynamicWidgetItem.getStartDate()) && (currentTimeMillis < dynamicWidgetItem.getEndDate())) {
                  int dynamicWidgetPosition = findAfterEnsembleIndex(dynamicWidgetItem.getPosition());
                  displayItems.add(dynamicWidgetPosition, new HPItem(HPItemType.DYNAMIC_WIDGET, null, null, null, null, null, new OtherHpItemObject(null, null, false, null, dynamicWidgetItem, null, null, null, null, 0L, false)));
               }
            }
         }
      }

      // These data preferences hold the subscribe article title and timestamp checked further
      // down.
      SharedPreferences prefs = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);

      // Only the first WEATHER item is handled; the break at the end of the loop body stops the
      // search.
      for (int i = 0; i < displayItems.size(); ++i) {
         if (((HPItem) displayItems.get(i)).getType() != HPItemType.WEATHER) {
            continue;
         }

         // The adapter is created once with an empty list, this section id and the activity as
         // host when it is a ModuleHost, then kept for later passes.
         WeatherAdapter adapter = weatherAdapter;
         if (adapter == null) {
            ModuleHost host = getActivity() != null && getActivity() instanceof ModuleHost ? (ModuleHost) getActivity() : null;
            adapter = new WeatherAdapter();
            adapter.items = new ArrayList<>();
            adapter.sectionId = sectionId;
            adapter.host = host;
            weatherAdapter = adapter;
         }

         ArrayList weatherItems = adapter.items;
         // The list is rebuilt from the cache on every pass, so bindItem and the RecyclerView
         // always see the latest forecasts.
         weatherItems.clear();
         WeatherResponse response = AppState.weatherCache;
         if (response != null && response.getForecasts() != null) {
            long currentTime = System.currentTimeMillis();
            long dayTimestamp = AppHelper.addDaysAtMidnight(0, currentTime);
            // Forecasts more than an hour old are skipped. dayTimestamp starts at today's
            // midnight, so only forecasts on later days get a DATE header.
            long minTimestamp = currentTime - 3600000L;
            int forecastCount = 0;
            for (WeatherForecast forecast : AppState.weatherCache.getForecasts()) {
               if (forecast.getTimestamp() > minTimestamp) {
                  // a date header before the first forecast of each new day
                  if (AppHelper.addDaysAtMidnight(0, forecast.getTimestamp()) > dayTimestamp) {
                     dayTimestamp = AppHelper.addDaysAtMidnight(0, forecast.getTimestamp());
                     weatherItems.add(new WeatherItem(WeatherItemType.DATE, dayTimestamp, null));
                  }
                  if (forecastCount == 0) {
                     weatherItems.add(new WeatherItem(WeatherItemType.FIRST, 0L, forecast));
                  } else {
                     weatherItems.add(new WeatherItem(WeatherItemType.NORMAL, forecast.getTimestamp(), forecast));
                  }
                  forecastCount++;
                  // At most 24 forecasts are kept; DATE headers do not count toward the limit.
                  if (forecastCount >= 24) {
                     break;
                  }
               }
            }
         }
         // These two action items are always added last, even when there is no cache and the list
         // holds nothing else.
         weatherItems.add(new WeatherItem(WeatherItemType.OPEN_WEATHER_APP, 0L, null));
         weatherItems.add(new WeatherItem(WeatherItemType.CHANGE_LOCALIZATION, 0L, null));
         adapter.notifyDataSetChanged();
         // A weather download starts on every pass that finds a WEATHER item, whether or not the
         // cache already holds data.
         WeatherDownloadService.startWeatherDownload(getActivity(), false, sectionId);
         break;
      }

      // Added at index 0, so any later index-0 insertions appear above the video card.
      if ((sectionId == 74088L) && AppConstants.appConfiguration.isVideo200YearsOnHP() && displayItems.size() > 0) {
         displayItems.add(0, new HPItem(HPItemType.ANNIVERSARY_VIDEO_CARD, null, null, null, null, null, null));
      }

      boolean subscriptionStatusAdded = false;
      // This applies to a usable premium subscription for which ConsentUtils.isPremium() is false.
      if (AppHelper.hasUsablePremium() && !ConsentUtils.isPremium() && (sectionId == 74088L) && displayItems.size() > 0) {
         long currentTime = System.currentTimeMillis();
         SharedPreferences settingsPrefs = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
         long lastShownTimestamp = settingsPrefs.getLong("fr.fentefen.lefigarov3.settings.last_share_data_shown_on_hp_start_timestamp", 0L);

         // shown for two days, at most once a week
         if (currentTime > lastShownTimestamp + 604800000L) {
            settingsPrefs.edit().putLong("fr.fentefen.lefigarov3.settings.last_share_data_shown_on_hp_start_timestamp", currentTime).apply();
            subscriptionStatusAdded = true;
         } else if ((currentTime > lastShownTimestamp) && (currentTime < (lastShownTimestamp + 172800000L))) {
            subscriptionStatusAdded = true;
         }
         if (subscriptionStatusAdded) {
            displayItems.add(0, new HPItem(HPItemType.SUBSCRIPTION_STATUS, null, null, null, null, null, null));
         }
      }

      // The first item checked may already be one inserted above, such as the video card. A
      // subscribe card is added only when the first item is not one of the four EVENT types and
      // the user is neither premium nor on a half subscription.
      if (!subscriptionStatusAdded && (sectionId == 74088L) && (displayItems.size() > 0)
            && ((HPItem) displayItems.get(0)).getType() != HPItemType.EVENT_FIRST_ITEM
            && ((HPItem) displayItems.get(0)).getType() != HPItemType.EVENT_MAGAZINE
            && ((HPItem) displayItems.get(0)).getType() != HPItemType.EVENT_REST
            && ((HPItem) displayItems.get(0)).getType() != HPItemType.EVENT_PUSH
            && !ConsentUtils.isPremium() && !AppHelper.isHalfSubscriptionActive()) {
         // Only one subscribe card is added, in this priority: anniversary offer, then flash
         // offer, then a subscribe article title saved within the last 172800000 ms (48 hours).
         if (AppConstants.appConfiguration.isAnniversaryOfferOn()) {
            displayItems.add(0, new HPItem(HPItemType.SUBSCRIBE_NEMO_ANNIVERSARY, null, null, null, null, null, null));
         } else if (AppConstants.flashOfferItem != null) {
            displayItems.add(0, new HPItem(HPItemType.SUBSCRIBE_NEMO_TOP, null, null, null, null, null, null));
         } else if (!TextUtils.isEmpty(prefs.getString("fr.fentefen.lefigarov3.data.subscribe_article_title", null))
               && (prefs.getLong("fr.fentefen.lefigarov3.data.subscribe_article_timestamp", 0L) > (System.currentTimeMillis() - 172800000L))) {
            displayItems.add(0, new HPItem(HPItemType.SUBSCRIBE_TOP_ARTICLE, null, null, null, null, null, null));
         }
      }

      // Radio on top of the audio section
      if ((sectionId == 74110L) && (displayItems.size() > 0) && !TextUtils.isEmpty(CommonsBase.RADIO_URL)) {
         // The radio URL is passed through the item's OtherHpItemObject, so its card needs no
         // extra lookup.
         displayItems.add(0, new HPItem(HPItemType.RADIO, null, null, null, null, null, new OtherHpItemObject(null, CommonsBase.RADIO_URL, false, null, null, null, null, null, null, 0L, false)));
      }

      // The position is computed for any section but used only for section 74088; it must be above
      // 0 and below the current size.
      int anniversaryOfferPosition = -1;
      if ((AppConstants.appConfiguration.getAnniversaryOffer() != null) && (AppConstants.appConfiguration.getAnniversaryOffer().getWidgetPosition() > 0)) {
         anniversaryOfferPosition = findAfterEnsembleIndex(AppConstants.appConfiguration.getAnniversaryOffer().getWidgetPosition());
      }

      if ((anniversaryOfferPosition > 0) && (sectionId == 74088L) && !ConsentUtils.isPremium() && displayItems.size() > anniversaryOfferPosition) {
         displayItems.add(anniversaryOfferPosition, new HPItem(HPItemType.ANNIVERSARY_WIDGET, null, null, null, null, null, null));
      }

      // A configured position of 0 or more enables the card, which also needs inviteFamilyState.
      // Positions other than 999 that are at or beyond the size are skipped.
      if ((sectionId == 74088L) && (AppConstants.appConfiguration.getWidgetBeneficiaryPos() >= 0) && (displayItems.size() > 0) && (inviteFamilyState != null)) {
         HPItem inviteFamilyItem = new HPItem(HPItemType.INVITE_FAMILY_WIDGET, null, null, null, null, null, null);
         // 999 puts the widget at the end of the list
         if (AppConstants.appConfiguration.getWidgetBeneficiaryPos() == 999) {
            displayItems.add(inviteFamilyItem);
         } else if (displayItems.size() > AppConstants.appConfiguration.getWidgetBeneficiaryPos()) {
            displayItems.add(findAfterEnsembleIndex(AppConstants.appConfiguration.getWidgetBeneficiaryPos()), inviteFamilyItem);
         }
      }

      // Called after all insertions, so the news banner reflects the cache once the list is final.
      showNewsInfo();
   }

   @Override
   public final void bindFooterView(View view) {
      if (view.findViewById(R.id.anniversary_video_card_overlay) != null) {
         View v = (ViewGroup) view.findViewById(R.id.anniversary_video_card_overlay);
         if (v != null && anniversaryPlayerView != null) {
            VideoPlayerHelper player = this.videoPlayer;
            if (player != null) {
               if (player != null) player.release();
               videoPlayer.createPlayers();
               videoPlayer.setVolume(0.0F);

               if (!v.findViewById(R.id.anniversary_video_card_play_pause).isSelected() && isStarted && (UnifiedVideoActivity.instanceCount == 0)) {
                  startVideoPlayback();
               }
            }
         }
      }
   }

   @Override
   public final CursorLoader onCreateLoader(int id) {
      CursorLoader loader = super.onCreateLoader(id);
      if (loader != null) {
         return loader;
      }
      return null;
   }

   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);

      if (sectionId == 74088L) {
         // Downloaded news show their info line; PDF progress fills the kiosk card in place.
         newsDownloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
               // A news download refreshes the banner; a PDF progress broadcast updates the kiosk
               // card only when both kioskIssue and kioskView are set.
               if ("fenbelix.news.downloaded".equals(intent.getAction())) {
                  showNewsInfo();
               }
               if ("fenbelix.action.DOWNLOAD_PDF_PROGRESS".equals(intent.getAction()) && kioskIssue != null && kioskView != null) {
                  // A missing percentage extra reads as 0, which shows an empty bar and "0%".
                  int progress = intent.getIntExtra("param_percentage", 0);
                  kioskView.findViewById(R.id.kiosk_progress_layout).setVisibility(View.VISIBLE);
                  ((ProgressBar) kioskView.findViewById(R.id.kiosk_progress_bar)).setProgress(progress);
                  ((TextView) kioskView.findViewById(R.id.kiosk_progress_text)).setText(progress + "%");
               }
            }
         };
      }
   }

   @Override
   public final void onDestroyView() {
      if (videoPlayer != null) videoPlayer.release();
      super.onDestroyView();
   }

   @Override
   public final void onPause() {
      super.onPause();

      if (videoPlayer != null) {
         videoPlayer.pause();
      }
   }

   @Override
   public final void onResume() {
      super.onResume();

      startVideoPlayback();
   }

   @Override
   public final void onStart() {
      super.onStart();

      if (sectionId == 74088L) {
         // For example, a download 2 minutes ago posts refreshTask in 3 minutes, while one 7
         // minutes ago enqueues the worker now, which posts the next refresh. With no recorded
         // time, the first refresh comes after 5 minutes.
         if (NewsCache.cacheMap.containsKey(sectionId) && (((SectionInfo) NewsCache.cacheMap.get(sectionId)).getLastNewsDownloadTime() > 0L)) {
            long nextRefresh = ((SectionInfo) NewsCache.cacheMap.get(sectionId)).getLastNewsDownloadTime() + REFRESH_NEWS_INTERVAL;
            if (nextRefresh <= System.currentTimeMillis()) {
               enqueueNewsWorker();
            } else {
               refreshHandler.postDelayed(refreshTask, nextRefresh - System.currentTimeMillis());
            }
         } else {
            refreshHandler.postDelayed(refreshTask, REFRESH_NEWS_INTERVAL);
         }

         long currentTime = System.currentTimeMillis();
         if ((currentTime - lastNewsRefreshTime) > 1800000L) {
            lastNewsRefreshTime = currentTime;
            // Asks the GraphQL service for a news page with a limit of 3; CallbackAdapter code 22
            // handles the reply.
            ApiService.graphQlService.fetchNewsPage(String.format("{\"limit\": %d}", 3)).enqueue(new CallbackAdapter(this, 22));
         }
      }

      // Both the news-downloaded and PDF-progress actions go to one receiver through the app's
      // local broadcast manager.
      if (newsDownloadReceiver != null) {
         IntentFilter intentFilter = new IntentFilter();
         intentFilter.addAction("fenbelix.news.downloaded");
         intentFilter.addAction("fenbelix.action.DOWNLOAD_PDF_PROGRESS");
         AppLocalBroadcastManager.getInstance(getActivity()).registerReceiver(newsDownloadReceiver, intentFilter);
      }

      if (sectionId == 74088L) {
         // The download runs when no time is recorded under that key or the last one is more than
         // 900000 ms old. The key also goes into the "title" extra, along with item count 1 and
         // null start and end dates.
         HashMap downloadTimes = KioskDownloadCache.updateTimes;
         // reload the kiosk at most every 15 minutes
         if (downloadTimes.get("7c8e3c7f-717a-4d38-87a3-d26fc8b2768e") == null || System.currentTimeMillis() - (Long) downloadTimes.get("7c8e3c7f-717a-4d38-87a3-d26fc8b2768e") > 900000L) {
            Context activity = getActivity();
            if (activity != null) {
               try {
                  Intent intent = new Intent(activity, KioskDownloadService.class);
                  intent.putExtra("android.intent.extra.TEXT", 1);
                  intent.putExtra("items_count", 1);
                  intent.putExtra("title", "7c8e3c7f-717a-4d38-87a3-d26fc8b2768e");
                  intent.putExtra("start_date", (String) null);
                  intent.putExtra("end_date", (String) null);
                  activity.startService(intent);
               } catch (Exception e) {
                  // the service could not be started
               }
            }
         }
      }

      // Resetting these lets each once-per-start analytics event fire again on the next bind.
      abandonCartShown = true;
      anniversaryOfferShown = true;
      electionPushShown = true;
      electionSearchShown = true;

      // The update is sent at most once per instance, only for a premium user in section 74088,
      // with CrossLinkCallback code 23 handling the reply.
      if (!premiumEventSent) {
         User currentUser = AppConstants.currentUser;
         if ((currentUser != null) && currentUser.isPremium() && (sectionId == 74088L)) {
            premiumEventSent = true;
            ApiService.graphQlService.updateUser("{\"userId\":\"" + AppConstants.currentUser.getId() + "\"}").enqueue(new CrossLinkCallback(this, 23));
         }
      }
   }

   @Override
   public final void onStop() {
      super.onStop();

      refreshHandler.removeCallbacks(refreshTask);
      hideNewsHandler.removeCallbacks(hideNewsTask);

      if (newsDownloadReceiver != null) {
         AppLocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(newsDownloadReceiver);
      }
   }

   /**
    * Enqueues GraphQLNewsWorker and posts the next refresh in 5 minutes. Without a WorkManager it
    * only logs, so no refresh is posted again until the next onStart.
    */
   public final void enqueueNewsWorker() {
      if (sectionId == 74088L) {
         WorkItem newsWorker = BooleanToStringHelper.oneTimeRequest(GraphQLNewsWorker.class);
         WorkManagerHolder wm = WorkManagerHolder.getInstance();
         if (wm != null) {
            wm.enqueue(newsWorker);
            refreshHandler.postDelayed(refreshTask, REFRESH_NEWS_INTERVAL);
            return;
         }
         Logger2.warn("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
      }
   }

   /**
    * Loads videoUrl with videoFormat into the player; any exception from load is logged and does
    * not propagate.
    */
   public final void startVideoPlayback() {
      if ((videoPlayer != null) && !TextUtils.isEmpty(videoUrl)) {
         try {
            videoPlayer.load(videoUrl, null, videoFormat, false, null, null);
         } catch (Exception e) {
            AppHelper.logError(e);
         }
      }
   }
}
