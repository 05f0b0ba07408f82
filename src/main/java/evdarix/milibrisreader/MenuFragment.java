/*
 * Builds and drives the app's side menu. onCreateView inflates the layout, sends every fixed entry
 * to onClick, adds one row per menu category and per other-app entry, and decides which optional
 * entries (radio, elections, old or new search) show. onActivityCreated creates the broadcast
 * receiver, connects the media controller that the radio entry uses, and advances the stored
 * counter and timestamp behind the favourites and push-list dots. onStart registers the receiver
 * for login, menu-update and other-app-subscription actions, redraws the kiosk, alerts, user block
 * and dots, and replays a click held back by the login wall; onStop unregisters the receiver.
 * onClick maps each view id to a fragment swapped into fragment_container, an activity, a login or
 * subscription flow, or a radio play/stop toggle.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.OtherDownloadService;
import fr.fentefen.lefigarov3.data.model.AppMenu;
import fr.fentefen.lefigarov3.data.model.CheckIpData;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.data.workers.CheckOtherAppsSubscriptionWorker;
import fr.fentefen.lefigarov3.music.media.MusicService;
import fr.fentefen.lefigarov3.ui.activities.ElectionsActivity;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;
import fr.fentefen.lefigarov3.ui.activities.WelcomePackArticleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * Display state is not cached in fields. Each update method rereads the settings SharedPreferences
 * file and static AppConstants/CommonsBase values every time it runs, so calling it again redraws
 * from current data.
 */
public final class MenuFragment extends Fragment
    implements View.OnClickListener, PageTrackable {

  /**
   * Created in onActivityCreated, registered on the app's local broadcast manager in onStart and
   * unregistered in onStop, so it reacts only while the fragment is started.
   */
  public BroadcastReceiver broadcastReceiver;
  /**
   * Result of connecting to MusicService in onActivityCreated. The radio branch of onClick reads
   * its playbackState LiveValue and its transport controls, and does nothing when either is
   * missing.
   */
  public MediaControllerHolder mediaSessionHelper;
  /**
   * Holds the favourites entry view when a tap was stopped by the login wall. onStart clicks it
   * again only if a user is then logged in, and clears it in every case, so a held tap is replayed
   * at most once.
   */
  public View pendingClickView;

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    // onActivityCreated runs after onCreateView, which is why getView() below normally returns the
    // inflated menu and the push-list dot can be set here.
    super.onActivityCreated(savedInstanceState);

    // A login or another app's subscription redraws the user block; a menu update the favourites dot.
    broadcastReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // Every other action registered in onStart (login or the other-app subscription check)
        // falls through to the user-block redraw.
        if ("fenbelix.action.MENU_UPDATE".equals(intent.getAction())) {
          updateFavouritesDot();
        } else {
          updateUserSection();
        }
      }
    };
    // The ComponentName targets MusicService and is built from the application context. The
    // returned holder is kept in mediaSessionHelper for the radio toggle.
    MediaBrowserConnector provider = MediaControllerHolder.connector;
    Context applicationContext = requireActivity().getApplicationContext();
    mediaSessionHelper = provider.connect(applicationContext,
        new ComponentName(requireActivity().getApplicationContext(), MusicService.class));
    Context context = getActivity();

    // A missing activity yields null preferences. The counter then starts from 0 and the
    // incremented value is not saved.
    SharedPreferences preferences = context != null
        ? context.getSharedPreferences(
        "fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
        : null;
    int counter = preferences != null
        ? preferences.getInt("fr.fentefen.lefigarov3.settings.new_favourite_menu_dot_counter", 0)
        : 0;
    // Counts menu creations for the favourites dot, which updateFavouritesDot shows while the
    // stored value is at most 3. Starting from 0, the first three creations store 1, 2 and 3 and
    // keep the dot; the fourth stores 4 and hides it for good.
    counter++;

    // apply() updates the in-memory preferences at once and writes to disk in the background.
    // updateFavouritesDot, called later from onStart, therefore already sees the incremented
    // value.
    if (preferences != null) {
      SharedPreferences.Editor editor;
      if ((editor = preferences.edit()) != null) {
        SharedPreferences.Editor counterEditor = editor.putInt(
            "fr.fentefen.lefigarov3.settings.new_favourite_menu_dot_counter", counter);
        if (counterEditor != null) {
          counterEditor.apply();
        }
      }
    }

    SharedPreferences preferences2 = getActivity() != null
        ? getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
        : null;
    // A stored 0 means no display window has started yet. The first creation records the current
    // time, and the 30-day window is measured from that moment.
    long firstSeen = preferences2 != null
        ? preferences2.getLong("fr.fentefen.lefigarov3.settings.push_list_items_first_seen_timestamp", 0L)
        : 0L;
    long now = System.currentTimeMillis();
    // Three cases. On the first visit the method stores now and shows the dot; inside the window
    // the dot stays visible; after the window it is hidden.
    if (firstSeen == 0) {
      if (preferences2 != null) {
        SharedPreferences.Editor editor;
        if ((editor = preferences2.edit()) != null) {
          SharedPreferences.Editor timestampEditor = editor.putLong(
              "fr.fentefen.lefigarov3.settings.push_list_items_first_seen_timestamp", now);
          if (timestampEditor != null) {
            timestampEditor.apply();
          }
        }
      }
      View itemsDot = getView() != null
          ? getView().findViewById(R.id.menu_push_list_items_dot)
          : null;
      if (itemsDot != null) {
        itemsDot.setVisibility(View.VISIBLE);
      }
    } else if (firstSeen + 2592000000L > now) { // dot stays visible for 30 days
      View itemsDot = getView() != null
          ? getView().findViewById(R.id.menu_push_list_items_dot)
          : null;
      if (itemsDot != null) {
        itemsDot.setVisibility(View.VISIBLE);
      }
    } else {
      View itemsDot = getView() != null
          ? getView().findViewById(R.id.menu_push_list_items_dot)
          : null;
      if (itemsDot != null) {
        itemsDot.setVisibility(View.GONE);
      }
    }

    // Ends with the same refresh the PageTrackable hook performs: the alerts label is redrawn and
    // event 41 is tracked.
    onMenuRefresh();
  }

  @Override
  public final void onClick(View view) {

    // Stays null for entries handled in place: radio, podcast, login, subscribe, manage,
    // associate, subscription status, elections, welcome pack, a favourites tap held by the login
    // wall, and a notifications request. Only a non-null value reaches the transaction at the end.
    Fragment fragment = null;

    // Boxed so that a null view gives a null id. Every test below then fails to match, control
    // reaches the innermost radio test, and nothing happens.
    Integer id = view != null ? view.getId() : null;
    // Each nesting level excludes one id, and the else branch of that level is the action for that
    // id. At most one action runs per tap, and unknown ids end in the empty innermost branch.
    if (id == null || id != R.id.menu_user_login) {
      if (id == null || id != R.id.menu_user_login_tablet) {
        if (id == null || id != R.id.subscription_status_layout) {
          if (id == null || id != R.id.menu_user_manage) {
            if (id == null || id != R.id.menu_user_manage_tablet) {
              if (id == null || id != R.id.menu_user_associate) {
                if (id == null || id != R.id.menu_user_subscribe) {
                  if (id == null || id != R.id.menu_user_subscribe_tablet) {
                    if (id == null || id != R.id.menu_elections) {
                      if (id == null || id != R.id.menu_help) {
                        if (id == null || id != R.id.menu_welcome_pack) {
                          if (id == null || id != R.id.menu_settings) {
                            if (id == null || id != R.id.menu_kiosk) {
                              if (id == null || id != R.id.menu_search) {
                                if (id == null || id != R.id.menu_search_old) {
                                  if (id == null || id != R.id.menu_alerts) {
                                    if (id == null || id != R.id.menu_push_list_items) {
                                      if (id == null || id != R.id.menu_ma_une) {
                                        if (id == null || id != R.id.menu_favourites) {
                                          if (id == null || id != R.id.menu_newsletter) {
                                            if (id == null || id != R.id.menu_live) {
                                              if (id == null || id != R.id.menu_stories) {
                                                if (id == null || id != R.id.menu_la_selection) {
                                                  if (id == null || id != R.id.menu_podcast) {
                                                    if (id == null || id != R.id.menu_radio) {
                                                      // nothing
                                                    } else if (CommonsBase.RADIO_URL != null
                                                        && CommonsBase.RADIO_URL.length() > 0) {

                                                      // The fenbelix.close.pip broadcast is sent before any
                                                      // playback check, so it goes out even when nothing
                                                      // is then played.
                                                      AppHelper.sendBroadcastAction(
                                                          getContext(), "fenbelix.close.pip");

                                                      // The toggle needs transport controls and a known
                                                      // playback state. A session in STATE_PLAYING is
                                                      // stopped; any other state starts the station URL;
                                                      // with no state nothing is played.
                                                      String audioUrl = CommonsBase.RADIO_URL;
                                                      if (mediaSessionHelper != null
                                                          && mediaSessionHelper.getTransportControls() != null) {
                                                        // The state is read from the LiveValue and cast. If
                                                        // no value has been posted yet, the tap ends here
                                                        // with no action and no tracking.
                                                        LiveValue playbackState;
                                                        PlaybackStateCompat state;
                                                        if (mediaSessionHelper != null
                                                            && (playbackState = mediaSessionHelper.playbackState) != null) {
                                                          state = (PlaybackStateCompat) playbackState.getValue();
                                                        } else {
                                                          state = null;
                                                        }
                                                        if (state != null) {
                                                          // Both events get the same "location"/"Menu"
                                                          // parameters. Only the event id differs: 25003 for
                                                          // stop, 25002 for play.
                                                          HashMap<String, String> params =
                                                              AnalyticsParams.mapOf(
                                                                  "location", "Menu");
                                                          PlaybackStateCompat currentState;
                                                          if (mediaSessionHelper != null
                                                              && (playbackState = mediaSessionHelper.playbackState) != null
                                                              && (currentState = (PlaybackStateCompat) playbackState.getValue())
                                                              != null
                                                              && currentState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                                                            Analytics2.trackEvent(
                                                                getContext(), 25003, params);
                                                            if (mediaSessionHelper != null) {
                                                              android.support.v4.media.session.MediaControllerCompat.TransportControls controls =
                                                                  mediaSessionHelper.getTransportControls();
                                                              if (controls != null) {
                                                                controls.stop();
                                                              }
                                                            }
                                                          } else {
                                                            Analytics2.trackEvent(
                                                                getContext(), 25002, params);
                                                            // currentUrl and the station queue are set before
                                                            // playFromMediaId, which gets the same URL as its
                                                            // media id.
                                                            PlayerConstants.currentUrl = audioUrl;
                                                            MediaQueueBuilder.fillStationQueue(audioUrl);
                                                            if (mediaSessionHelper != null) {
                                                              android.support.v4.media.session.MediaControllerCompat.TransportControls controls =
                                                                  mediaSessionHelper.getTransportControls();
                                                              if (controls != null) {
                                                                controls.playFromMediaId(audioUrl, null);
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  } else {
                                                    // The podcast entry switches MainActivity to tab
                                                    // index 3 instead of pushing a fragment.
                                                    FragmentActivity activity = getActivity();
                                                    // A null activity passes this test, but the cast
                                                    // then yields null and restoreTab is skipped. Any
                                                    // activity other than MainActivity does nothing.
                                                    if (activity == null
                                                        || activity instanceof MainActivity) {
                                                      MainActivity act =
                                                          (MainActivity) getActivity();
                                                      if (act != null) {
                                                        act.restoreTab(3);
                                                      }
                                                    }
                                                  }
                                                } else {

                                                  // The tracked value is the label from the string
                                                  // resources, so the text sent follows the device
                                                  // language.
                                                  HashMap<String, String> params =
                                                      new HashMap<>();
                                                  params.put(
                                                      "value",
                                                      getString(
                                                          R.string.menu_la_selection));
                                                  Analytics2.trackEvent(
                                                      getActivity(),
                                                      131,
                                                      params);

                                                  fragment = fr.fentefen.lefigarov3.ui.fragments.PremiumFragment.newInstance();
                                                }
                                              } else {
                                                // Stories opens CategoryFragment for the fixed id
                                                // 74104, with all five optional arguments null and
                                                // the last flag false.
                                                fragment =
                                                    CategoryFragment.newInstance(
                                                        74104L,
                                                        null,
                                                        null,
                                                        null,
                                                        null,
                                                        null,
                                                        false);
                                              }
                                            } else {
                                              // Live uses the same call with the fixed id 74101.
                                              fragment =
                                                  CategoryFragment.newInstance(
                                                      74101L,
                                                      null,
                                                      null,
                                                      null,
                                                      null,
                                                      null,
                                                      false);
                                            }
                                          } else {

                                            fragment = new NewsletterFragment();
                                          }
                                        } else {

                                          // Event 59 is sent on every favourites tap before the
                                          // login-wall check, so a tap that ends at the login
                                          // dialog is still counted.
                                          HashMap<String, String> params =
                                              AnalyticsParams.mapOf(
                                                  "location", "menu");
                                          Analytics2.trackEvent(
                                              getActivity(),
                                              59,
                                              params);

                                          if (!ReaderHelpers.shouldShowFavouriteLoginWall()) {
                                            fragment = new FavouritesFragment();
                                          } else {
                                            // clicked again in onStart once logged in
                                            pendingClickView = view;
                                            ReaderHelpers.showLoginDialog(
                                                getActivity(), false,
                                                "menu");
                                          }
                                        }
                                      } else {
                                        fragment = new MaUneFragment();
                                      }

                                    } else {

                                      // The arguments are attached before the transaction commits,
                                      // so the fragment can read source = "menu" once it is
                                      // created.
                                      fragment = new PushListItemsFragment();
                                      Bundle args = new Bundle();
                                      args.putString("source", "menu");
                                      fragment.setArguments(args);
                                    }
                                  } else {

                                    // For the alerts entry, a missing key counts as enabled
                                    // (default true), and a missing activity counts as disabled.
                                    SharedPreferences preferences =
                                        getActivity() != null
                                            ? getActivity()
                                            .getSharedPreferences(
                                                "fr.fentefen.lefigarov3.settings",
                                                Context.MODE_PRIVATE)
                                            : null;

                                    boolean enabled =
                                        preferences != null
                                            && preferences.getBoolean(
                                            "fr.fentefen.lefigarov3.settings.notifications",
                                            true);
                                    // The settings screen opens only when both the app preference
                                    // and the OS permission are on. Otherwise the tap tries to
                                    // turn notifications on and no fragment is pushed.
                                    if (enabled && AppHelper.areNotificationsEnabled(getContext())) {
                                      fragment = new NotificationSettingsFragment();
                                    } else {

                                      // Registration is attempted first, on every path of this
                                      // branch, whatever the permission checks below decide.
                                      PushRegistrationHelper.attemptRegisterPush(
                                          getActivity(), "notificationsParameters_mainMenu");

                                      // If the OS already allows notifications, only the app
                                      // preference was off. enableNotifications(true) then saves
                                      // it, starts push registration and relabels the entry.
                                      if (AppHelper.areNotificationsEnabled(getContext())) {
                                        enableNotifications(true);
                                      } else {
                                        // When shouldShowNotificationRationale is true, an
                                        // explanatory popup is shown on this fragment's view.
                                        // Otherwise the system permission request is made.
                                        boolean permissionAskedOnce =
                                            AppHelper.shouldShowNotificationRationale(getActivity());
                                        if (permissionAskedOnce) {
                                          AppHelper.showPushInfoPopup(
                                              getView(), "notificationsParameters_mainMenu");
                                        } else {
                                          AppHelper.requestPushPermissionIfNeeded(getActivity(),
                                              "notificationsParameters_mainMenu");
                                        }
                                      }
                                    }
                                  }
                                } else {

                                  // The older search entry, made visible by onCreateView when AI
                                  // search is disabled. It opens with an empty query.
                                  fragment = SearchFragment.newInstance("");
                                }
                              } else {

                                // The entry shown instead of the older search when AI search is
                                // enabled. It also opens with an empty query.
                                fragment = AiSearchFragment.newInstance("");
                              }
                            } else {

                              // Reachable only when onStart has left the kiosk layout visible.
                              fragment = new KioskFragment();
                            }
                          } else {
                            fragment = new SettingsFragment();
                          }
                        } else {
                          // The welcome pack opens an activity rather than a fragment. Nothing
                          // happens when no activity is attached.
                          Context context = getActivity();
                          if (context != null) {
                            Intent intent =
                                new Intent(context, WelcomePackArticleActivity.class);
                            context.startActivity(intent);
                          }
                        }
                      } else {
                        // The help fragment receives location "mainMenu" as its only argument.
                        Fragment fragment2 = new FaqContactFragment();
                        Bundle args = new Bundle();
                        args.putString("location", "mainMenu");
                        fragment2.setArguments(args);
                        fragment = fragment2;
                      }

                    } else {

                      // The intent is built even with a null context, but it is started only when
                      // a context exists.
                      Context context = getContext();
                      Intent intent = new Intent(context, ElectionsActivity.class);
                      if (context != null) {
                        context.startActivity(intent);
                      }
                    }
                  } else {
                    // The phone and tablet subscribe buttons share one handler.
                    subscribe();
                  }
                } else {
                  subscribe();
                }
              } else {

                // Event 130 is sent here with location "associer_compte"; manageAccount sends the
                // same id with "gerer_compte". The flow then starts with code 6, the same code
                // subscribe passes to SubscriptionLauncher.
                HashMap<String, String> params =
                    AnalyticsParams.mapOf("location", "associer_compte");
                Analytics2.trackEvent(getActivity(), 130, params);

                Navigator.startLoginCreateSubscription(getActivity(), null, 6);
              }
            } else {
              // The phone and tablet manage buttons both go to manageAccount.
              manageAccount();
            }
          } else {
            manageAccount();
          }
        } else {
          // Acts only under the same condition that makes updateUserSection show this layout: not
          // premium, but a usable premium is present. If the state changed since the last redraw,
          // the tap does nothing.
          if (!ConsentUtils.isPremium() && AppHelper.hasUsablePremium()) {
            Navigator.startShareData(getActivity());
          }
        }
      } else {
        // Both login buttons open the same login screen with the same arguments.
        NavigationUtils.openLogin(getActivity(), 0, 3);
      }
    } else {
      NavigationUtils.openLogin(getActivity(), 0, 3);
    }

    // The container is looked up on the activity, not in this fragment's view, and is made visible
    // before the swap.
    if (fragment != null) {
      Activity activity = getActivity();
      if (activity != null) {
        View containerLayout = activity.findViewById(R.id.fragment_container);
        if (containerLayout != null) {
          containerLayout.setVisibility(View.VISIBLE);
        }
      }

      FragmentManager fragmentManager =
          requireActivity().getSupportFragmentManager();
      FragmentTransaction transaction =
          fragmentManager.beginTransaction();
      // replace plus addToBackStack lets Back return to the menu. commitAllowingStateLoss avoids
      // the IllegalStateException a plain commit throws after the activity has saved its state;
      // the cost is that this transaction can be lost on restore.
      transaction.replace(R.id.fragment_container, fragment, null);
      transaction.addToBackStack(null);
      transaction.commitAllowingStateLoss();
    }
  }

  /**
   * The winback campaign takes precedence over the flash offer's promo id as "churn_offer". With
   * neither, event 14004 is sent with an empty map.
   */
  private void subscribe() {
    HashMap<String, String> params = new HashMap<>();
    if (AppHelper.getWinbackCampaign() != null) {
      params.put("churn_offer", AppHelper.getWinbackCampaign());
    } else if (AppConstants.flashOfferItem != null) {
      params.put("churn_offer", AppConstants.flashOfferItem.getPromoId());
    }
    Analytics2.trackEvent(getContext(), 14004, params);
    SubscriptionLauncher.launch(6, getActivity(), null,
        null, null);
  }

  /**
   * Records event 130 with location "gerer_compte", then opens the account page in the in-app web
   * view.
   */
  private void manageAccount() {
    HashMap<String, String> params = AnalyticsParams.mapOf("location", "gerer_compte");
    Analytics2.trackEvent(getActivity(), 130, params);

    FragmentActivity activity = getActivity();
    boolean debugMode = AppConstants.debugEnabled;
    Navigator.startWebView(activity, "https://account.publisher.example/",
        null, null);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater,
                                 ViewGroup container,
                                 Bundle savedInstanceState) {
    // Inflated without attaching. The fragment manager adds the returned view to the container.
    View layout = inflater.inflate(R.layout.fragment_menu, container, false);

    // Every id registered here and below has a branch in onClick.
    layout.findViewById(R.id.menu_help).setOnClickListener(this);
    layout.findViewById(R.id.menu_welcome_pack).setOnClickListener(this);
    layout.findViewById(R.id.menu_settings).setOnClickListener(this);
    layout.findViewById(R.id.menu_search).setOnClickListener(this);
    layout.findViewById(R.id.menu_search_old).setOnClickListener(this);
    layout.findViewById(R.id.menu_alerts).setOnClickListener(this);
    layout.findViewById(R.id.menu_elections).setOnClickListener(this);
    layout.findViewById(R.id.menu_ma_une).setOnClickListener(this);
    layout.findViewById(R.id.menu_favourites).setOnClickListener(this);
    layout.findViewById(R.id.menu_newsletter).setOnClickListener(this);
    layout.findViewById(R.id.menu_live).setOnClickListener(this);
    layout.findViewById(R.id.menu_stories).setOnClickListener(this);
    layout.findViewById(R.id.menu_la_selection).setOnClickListener(this);
    layout.findViewById(R.id.menu_push_list_items).setOnClickListener(this);
    layout.findViewById(R.id.menu_radio).setOnClickListener(this);
    layout.findViewById(R.id.menu_podcast).setOnClickListener(this);
    layout.findViewById(R.id.menu_kiosk).setOnClickListener(this);
    layout.findViewById(R.id.subscription_status_layout).setOnClickListener(this);

    layout.findViewById(R.id.menu_user_login).setOnClickListener(this);
    layout.findViewById(R.id.menu_user_login_tablet).setOnClickListener(this);
    layout.findViewById(R.id.menu_user_manage).setOnClickListener(this);
    layout.findViewById(R.id.menu_user_manage_tablet).setOnClickListener(this);
    layout.findViewById(R.id.menu_user_associate).setOnClickListener(this);
    layout.findViewById(R.id.menu_user_subscribe).setOnClickListener(this);
    layout.findViewById(R.id.menu_user_subscribe_tablet).setOnClickListener(this);

    // categories menu items
    int index = 0;
    // Rows are added in list order, and an empty list adds nothing. index tracks the position so
    // the row at the last index, for example index 3 of four categories, gets no separator.
    ArrayList<Category> categories = ArticleDatabaseHelper.getMenuCategories(getActivity());
    ViewGroup categoriesLayout = layout.findViewById(R.id.menu_categories_layout);
    for (Category category : categories) {
      View childLayout = inflater.inflate(R.layout.view_menu_category_item,
          categoriesLayout, false);
      ((TextView) childLayout.findViewById(R.id.menu_app_title)).setText(category.getName());
      if (index == categories.size() - 1) {
        childLayout.findViewById(R.id.menu_category_separator).setVisibility(View.GONE);
      }
      // Category rows use ClickDispatcher2 with code 1 and their Category. The other-app rows
      // below use code 2 with their AppMenu.
      childLayout.findViewById(R.id.menu_category_layout)
          .setOnClickListener(new ClickDispatcher2(1, this, category));
      categoriesLayout.addView(childLayout);
      index++;
    }

    // other apps menu items
    ViewGroup techLayout = layout.findViewById(R.id.menu_apps_layout);
    // Rows follow the enum's declaration order.
    AppMenu[] menus = AppMenu.values();
    for (int i = 0; i < menus.length; i++) {
      final AppMenu menu = menus[i];
      // Entries whose package name is fr.fentefen.lefigarov3 are not listed. The others show
      // menu_open or menu_download, depending on whether that package is installed.
      boolean isNotMagazineKiosk = !Equality.areEqual(menu.getPackageName(), "fr.fentefen.lefigarov3");
      if (isNotMagazineKiosk) {
        View childLayout = inflater.inflate(R.layout.view_menu_app_item,
            techLayout, false);

        ((TextView) childLayout.findViewById(R.id.menu_app_title)).setText(
            getString(menu.getStringId()));
        ((ImageView) childLayout.findViewById(R.id.menu_app_gfx)).setImageResource(
            menu.getGfxId());
        ((TextView) childLayout.findViewById(R.id.menu_app_status)).setText(
            getString(
                AppHelper.isPackageInstalled(getActivity(), menu.getPackageName()) ? R.string.menu_open
                    : R.string.menu_download));

        // i is compared with the index of the last enum constant, and skipped entries count in
        // that index.
        if (i == AppMenu.values().length - 1) {
          childLayout.findViewById(R.id.menu_app_separator).setVisibility(View.GONE);
        }

        View item = childLayout.findViewById(R.id.menu_app_layout);
        item.setOnClickListener(new ClickDispatcher2(2, this,
            menu));

        techLayout.addView(childLayout);
      }
    }

    // radio menu item
    if (CommonsBase.RADIO_URL != null && CommonsBase.RADIO_URL.length() > 0
        && AppConstants.appConfiguration.isRadioMenuEntryActive()) {
      // Shown only with a non-empty RADIO_URL and the config flag on. onClick rechecks only the
      // URL.
      layout.findViewById(R.id.menu_radio_layout).setVisibility(View.VISIBLE);
    } else {
      layout.findViewById(R.id.menu_radio_layout).setVisibility(View.GONE);
    }

    // elections menu item
    if (AppConstants.appConfiguration.isElectionsOn()) {
      layout.findViewById(R.id.menu_elections_layout).setVisibility(View.VISIBLE);
      SharedPreferences preferences = getActivity() != null ? getActivity().getSharedPreferences(
          "fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE) : null;
      // While the feature is on, the dot shows on the first three menu builds. Stored 0, 1 and 2
      // show it and become 1, 2 and 3; from 3 on it is hidden and 3 is written back unchanged.
      int counter = 0;
      if (preferences != null) {
        counter = preferences.getInt("fr.fentefen.lefigarov3.settings.menu_elections_dot_counter", 0);
      }
      if (counter < 3) {
        View dot = layout.findViewById(R.id.menu_elections_dot);
        if (dot != null) dot.setVisibility(View.VISIBLE);
        counter++;
      } else {
        View dot = layout.findViewById(R.id.menu_elections_dot);
        if (dot != null) dot.setVisibility(View.GONE);
      }

      if (preferences != null) {
        SharedPreferences.Editor editor;
        if ((editor = preferences.edit()) != null) {
          SharedPreferences.Editor counterEditor = editor.putInt(
              "fr.fentefen.lefigarov3.settings.menu_elections_dot_counter", counter);
          if (counterEditor != null) {
            counterEditor.apply();
          }
        }
      }
    } else {
      layout.findViewById(R.id.menu_elections_layout).setVisibility(View.GONE);
    }

    // menu_search itself is toggled, while the older entry is toggled through its whole layout.
    if (AppConstants.appConfiguration.isAiSearchEnabled()) {
      ViewFinder.setVisibilities(layout, R.id.menu_search, View.VISIBLE,
          R.id.menu_search_old_layout, View.GONE);
    } else {
      ViewFinder.setVisibilities(layout, R.id.menu_search, View.GONE,
          R.id.menu_search_old_layout, View.VISIBLE);
    }

    AppHelper.setupPushInfoPopup(layout, getActivity());

    // The worker class name is used as the unique work name, so every menu build enqueues under
    // the same name. The receiver registered in onStart redraws the user block on
    // fenbelix.action.CHECKED_OTHER_APPS_SUBSCRIPTION.
    String TAG = "CheckOtherAppsSubscriptionWorker";
    OneTimeWorkBuilder workRequestBuilder = new OneTimeWorkBuilder(
        CheckOtherAppsSubscriptionWorker.class);
    WorkManagerHolder workManager = WorkManagerHolder.getInstance();
    if (workManager != null) {
      workManager
          .enqueueUniqueWork(TAG, 1,
              workRequestBuilder.build());
      // The top-bar insets listener is installed, and the layout returned, only when a
      // WorkManagerHolder instance exists.
      View topBarLayout = layout.findViewById(R.id.top_bar_layout);
      WindowInsetsListener insetsListener = new InsetsListener(layout, 18);
      WeakHashMap viewMap = ViewTagStore.tags;
      InsetsHelper.setInsetsListener(topBarLayout, insetsListener);
      return layout;
    }
    // With no instance, ExceptionHelper.fail is called with the setup message, and null is
    // returned if fail returns.
    ExceptionHelper.fail(
        "WorkManager is not initialized properly." +
            "  The most likely cause is that you disabled WorkManagerInitializer " +
            "in your manifest but forgot to call WorkManager#initialize in your " +
            "Application#onCreate or a ContentProvider.");
    return null;
  }

  @Override
  public final void onStart() {
    super.onStart();

    // The actions match the receiver's test: MENU_UPDATE redraws the favourites dot, and the other
    // two redraw the user block.
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("fenbelix.action.LOGIN");
    intentFilter.addAction("fenbelix.action.MENU_UPDATE");
    intentFilter.addAction("fenbelix.action.CHECKED_OTHER_APPS_SUBSCRIPTION");
    AppLocalBroadcastManager.getInstance(requireActivity())
        .registerReceiver(broadcastReceiver, intentFilter);

    // the kiosk is hidden when no issue is downloaded and the user is not premium
    boolean containsDownloadedKiosk = false;
    // Asks for at most one row with status "3", newest date first; the LIMIT rides on the sort
    // clause. Only whether a row exists matters.
    Cursor cursor = null;
    try {
      Context context = getActivity();
      if (context != null) {
        cursor = context.getContentResolver()
            .query(KioskContract.CONTENT_URI, null, "status = ?",
                new String[] { "3" },
                "date DESC LIMIT 1");
        containsDownloadedKiosk = cursor != null && !cursor.isClosed() && cursor.moveToFirst();
      }
    } catch (Exception ex) {
      // Any exception during the query counts as no downloaded issue, which can hide the kiosk for
      // a non-premium user.
      containsDownloadedKiosk = false;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    // The kiosk is hidden only when all four are missing: a downloaded issue, a positive user
    // premium level, a positive subscription level and a premium IP check. With no issue, both
    // levels 0 and null IP data it is hidden; the same with an IP check that reports premium shows
    // it.
    int premiumLevel = AppConstants.currentUser != null
        ? AppConstants.currentUser.getPremiumLevel() : 0;
    CheckIpData data = AppConstants.ipCheckData;
    if (!containsDownloadedKiosk && premiumLevel <= 0 && CommonsBase.sPremiumLevelFromSubscription <= 0 && (
        data == null || !data.isPremium())) {
      View kioskMenuItemLayout =
          getView() != null ? getView().findViewById(R.id.menu_kiosk_layout) : null;
      if (kioskMenuItemLayout != null) {
        kioskMenuItemLayout.setVisibility(View.GONE);
      }
    } else {
      View kioskMenuItemLayout =
          getView() != null ? getView().findViewById(R.id.menu_kiosk_layout) : null;
      if (kioskMenuItemLayout != null) {
        kioskMenuItemLayout.setVisibility(View.VISIBLE);
      }
    }

    // Every redraw reads current statics and preferences, so a login or subscription change made
    // while the menu was stopped appears here.
    updateAlertsItem();
    updateUserSection();
    updateUserButtons();
    updateFavouritesDot();

    // replay the click that was waiting for the login
    if (pendingClickView != null) {
      // The replay goes through onClick again, where shouldShowFavouriteLoginWall decides afresh.
      if (AppConstants.currentUser != null) {
        pendingClickView.performClick();
      }
      pendingClickView = null;
    }
  }

  @Override
  public final void onMenuRefresh() {

    updateAlertsItem();

    // Event 41 is sent with no parameters on every refresh, including the one at the end of
    // onActivityCreated.
    Analytics2.trackEvent(getActivity(), 41, null);
  }

  @Override
  public final void onStop() {
    super.onStop();

    // Pairs with the registration in onStart. requireActivity throws if the fragment is no longer
    // attached.
    AppLocalBroadcastManager.getInstance(requireActivity())
        .unregisterReceiver(broadcastReceiver);
  }

  /**
   * Called from onStart, onMenuRefresh and enableNotifications. The label and arrow follow both
   * the app preference and the OS setting.
   */
  public final void updateAlertsItem() {
    Context context = getActivity();
    SharedPreferences preferences = context != null
        ? context.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
        : null;
    boolean enabled = preferences != null
        && preferences.getBoolean("fr.fentefen.lefigarov3.settings.notifications", true);

    // first check preferences, then OS
    if (enabled && AppHelper.areNotificationsEnabled(getContext())) {
      // With both on, the entry reads menu_alerts and shows its arrow. Otherwise it reads
      // menu_alerts_off without the arrow, and a tap then tries to enable notifications.
      if (getView() != null) {
        TextView alertsText = getView().findViewById(R.id.menu_alerts_text);
        if (alertsText != null) {
          alertsText.setText(R.string.menu_alerts);
        }
      }
      if (getView() != null) {
        View alertsArrow = getView().findViewById(R.id.menu_alerts_arrow);
        if (alertsArrow != null) {
          alertsArrow.setVisibility(View.VISIBLE);
        }
      }
    } else {
      if (getView() != null) {
        TextView alertsText = getView().findViewById(R.id.menu_alerts_text);
        if (alertsText != null) {
          alertsText.setText(R.string.menu_alerts_off);
        }
      }
      if (getView() != null) {
        View alertsArrow = getView().findViewById(R.id.menu_alerts_arrow);
        if (alertsArrow != null) {
          alertsArrow.setVisibility(View.GONE);
        }
      }
    }
  }

  public final void updateUserSection() {
    // Every optional view of the user block is hidden first. The case analysis below then only
    // turns views on, so nothing stays visible from an earlier state.
    if (getView() != null) { // par défaut
      View textView = getView().findViewById(R.id.menu_play_text);
      if (textView != null) {
        textView.setVisibility(View.GONE);
      }
    }
    if (getView() != null) { // par défaut
      View userLayout = getView().findViewById(R.id.menu_user_layout);
      if (userLayout != null) {
        userLayout.setVisibility(View.GONE);
      }
    }
    if (getView() != null) { // par défaut
      View userLoginLayout = getView().findViewById(R.id.menu_user_login_layout);
      if (userLoginLayout != null) {
        userLoginLayout.setVisibility(View.GONE);
      }
    }
    if (getView() != null) { // par défaut
      View userLoginLayoutTablet = getView().findViewById(R.id.menu_user_login_layout_tablet);
      if (userLoginLayoutTablet != null) {
        userLoginLayoutTablet.setVisibility(View.GONE);
      }
    }
    if (getView() != null) { // par défaut
      View userMail = getView().findViewById(R.id.menu_user_mail);
      if (userMail != null) {
        userMail.setVisibility(View.GONE);
      }
    }
    if (getView() != null) { // par défaut
      View userStatus = getView().findViewById(R.id.menu_user_status);
      if (userStatus != null) {
        userStatus.setVisibility(View.GONE);
      }
    }
    if (getView() != null) { // par défaut
      View playInfo = getView().findViewById(R.id.menu_play_info);
      if (playInfo != null) {
        playInfo.setVisibility(View.GONE);
      }
    }
    if (getView() != null) { // par défaut
      View userManageLayout = getView().findViewById(R.id.menu_user_manage_layout);
      if (userManageLayout != null) {
        userManageLayout.setVisibility(View.GONE);
      }
    }
    if (getView() != null) { // par défaut
      View userManageLayoutTablet = getView().findViewById(R.id.menu_user_manage_layout_tablet);
      if (userManageLayoutTablet != null) {
        userManageLayoutTablet.setVisibility(View.GONE);
      }
    }
    if (getView() != null) { // par défaut
      View userAssociateLayout = getView().findViewById(R.id.menu_user_associate_layout);
      if (userAssociateLayout != null) {
        userAssociateLayout.setVisibility(View.GONE);
      }
    }
    if (getView() != null) { // par défaut
      View userMiddleSeparator = getView().findViewById(R.id.user_middle_separator);
      if (userMiddleSeparator != null) {
        userMiddleSeparator.setVisibility(View.GONE);
      }
    }
    if (getView() != null) { // par défaut
      View userSubscribeLayout = getView().findViewById(R.id.menu_user_subscribe_layout);
      if (userSubscribeLayout != null) {
        userSubscribeLayout.setVisibility(View.GONE);
      }
    }
    if (getView() != null) { // par défaut
      View userSubscribeLayoutTablet = getView().findViewById(R.id.menu_user_subscribe_layout_tablet);
      if (userSubscribeLayoutTablet != null) {
        userSubscribeLayoutTablet.setVisibility(View.GONE);
      }
    }
    if (getView() != null) { // par défaut
      View welcomePackLayout = getView().findViewById(R.id.menu_welcome_pack_layout);
      if (welcomePackLayout != null) {
        welcomePackLayout.setVisibility(View.GONE);
      }
    }

    // The icon's selected state and the e-mail text are set in every case. The e-mail view stays
    // hidden unless a logged-in case below shows it.
    if (getView() != null) {
      View userIcon = getView().findViewById(R.id.menu_user_icon);
      if (userIcon != null) {
        userIcon.setSelected(ConsentUtils.isPremium());
      }
    }
    if (getView() != null) {
      TextView userMail = getView().findViewById(R.id.menu_user_mail);
      if (userMail != null) {
        userMail.setText(AppConstants.currentUser != null ? AppConstants.currentUser.getEmail() : null);
      }
    }
    if (getView() != null) {
      // This is the same condition onClick checks before calling startShareData.
      View subscriptionStatusLayout = getView().findViewById(R.id.subscription_status_layout);
      if (subscriptionStatusLayout != null) {
        subscriptionStatusLayout.setVisibility(ConsentUtils.isPremium() || !AppHelper.hasUsablePremium()
            ? View.GONE : View.VISIBLE);
      }
    }

    // A non-empty flash-offer label overrides both subscribe buttons. Otherwise they show the
    // half-price text when a half subscription is active and the anniversary offer is off, and the
    // default text in all other cases.
    if (AppConstants.flashOfferItem != null
        && AppConstants.flashOfferItem.getMenuSubscribeButton() != null
        && AppConstants.flashOfferItem.getMenuSubscribeButton().length() > 0) {
      if (getView() != null) {
        TextView subscriptionText = getView().findViewById(R.id.menu_user_subscribe);
        if (subscriptionText != null) {
          subscriptionText.setText(
              AppConstants.flashOfferItem != null ? AppConstants.flashOfferItem.getMenuSubscribeButton() : null);
        }
      }
      if (getView() != null) {
        TextView subscriptionText = getView().findViewById(R.id.menu_user_subscribe_tablet);
        if (subscriptionText != null) {
          subscriptionText.setText(
              AppConstants.flashOfferItem != null ? AppConstants.flashOfferItem.getMenuSubscribeButton() : null);
        }
      }
    } else {
      if (getView() != null) {
        TextView subscriptionText = getView().findViewById(R.id.menu_user_subscribe);
        if (subscriptionText != null) {
          subscriptionText.setText(
              AppHelper.isHalfSubscriptionActive() && !AppConstants.appConfiguration.isAnniversaryOfferOn()
                  ? R.string.menu_user_subscribe_half_price
                  : R.string.menu_user_subscribe);
        }
      }
      if (getView() != null) {
        TextView subscriptionText = getView().findViewById(R.id.menu_user_subscribe_tablet);
        if (subscriptionText != null) {
          subscriptionText.setText(
              AppHelper.isHalfSubscriptionActive() && !AppConstants.appConfiguration.isAnniversaryOfferOn()
                  ? R.string.menu_user_subscribe_half_price
                  : R.string.menu_user_subscribe);
        }
      }
    }

    // handling 4 cases
    if (AppConstants.currentUser == null && !ConsentUtils.isPremium()) {
      // With no user and no premium, both layouts show the login buttons, the separator and the
      // subscribe buttons.
      if (getView() != null) {
        View userLoginLayout = getView().findViewById(R.id.menu_user_login_layout);
        if (userLoginLayout != null) {
          userLoginLayout.setVisibility(View.VISIBLE);
        }
      }
      if (getView() != null) {
        View userLoginLayoutTablet = getView().findViewById(R.id.menu_user_login_layout_tablet);
        if (userLoginLayoutTablet != null) {
          userLoginLayoutTablet.setVisibility(View.VISIBLE);
        }
      }
      if (getView() != null) {
        View userMiddleSeparator = getView().findViewById(R.id.user_middle_separator);
        if (userMiddleSeparator != null) {
          userMiddleSeparator.setVisibility(View.VISIBLE);
        }
      }
      if (getView() != null) {
        View userSubscribeLayout = getView().findViewById(R.id.menu_user_subscribe_layout);
        if (userSubscribeLayout != null) {
          userSubscribeLayout.setVisibility(View.VISIBLE);
        }
      }
      if (getView() != null) {
        View userSubscribeLayoutTablet = getView().findViewById(R.id.menu_user_subscribe_layout_tablet);
        if (userSubscribeLayoutTablet != null) {
          userSubscribeLayoutTablet.setVisibility(View.VISIBLE);
        }
      }
    } else if (AppConstants.currentUser == null) {
      // With no user but premium, xs1.a chooses between the play text, user layout, play info and
      // associate entry on one side, and only the login buttons on the other.
      if (xs1.a) {
        if (getView() != null) {
          View textView = getView().findViewById(R.id.menu_play_text);
          if (textView != null) {
            textView.setVisibility(View.VISIBLE);
          }
        }
        if (getView() != null) {
          View userLayout = getView().findViewById(R.id.menu_user_layout);
          if (userLayout != null) {
            userLayout.setVisibility(View.VISIBLE);
          }
        }
        if (getView() != null) {
          View playInfo = getView().findViewById(R.id.menu_play_info);
          if (playInfo != null) {
            playInfo.setVisibility(View.VISIBLE);
          }
        }
        if (getView() != null) {
          View userAssociateLayout = getView().findViewById(R.id.menu_user_associate_layout);
          if (userAssociateLayout != null) {
            userAssociateLayout.setVisibility(View.VISIBLE);
          }
        }
      } else {
        if (getView() != null) {
          View userLoginLayout = getView().findViewById(R.id.menu_user_login_layout);
          if (userLoginLayout != null) {
            userLoginLayout.setVisibility(View.VISIBLE);
          }
        }
        if (getView() != null) {
          View userLoginLayoutTablet = getView().findViewById(R.id.menu_user_login_layout_tablet);
          if (userLoginLayoutTablet != null) {
            userLoginLayoutTablet.setVisibility(View.VISIBLE);
          }
        }
      }
    } else {
      // With a logged-in user, both sub-cases show the manage buttons, the user layout and the
      // e-mail. Premium adds the status line; non-premium adds the separator and the subscribe
      // buttons.
      if (ConsentUtils.isPremium()) {
        if (getView() != null) {
          View userManageLayout = getView().findViewById(R.id.menu_user_manage_layout);
          if (userManageLayout != null) {
            userManageLayout.setVisibility(View.VISIBLE);
          }
        }
        if (getView() != null) {
          View userManageLayoutTablet = getView().findViewById(R.id.menu_user_manage_layout_tablet);
          if (userManageLayoutTablet != null) {
            userManageLayoutTablet.setVisibility(View.VISIBLE);
          }
        }
        if (getView() != null) {
          View userLayout = getView().findViewById(R.id.menu_user_layout);
          if (userLayout != null) {
            userLayout.setVisibility(View.VISIBLE);
          }
        }
        if (getView() != null) {
          View userText = getView().findViewById(R.id.menu_user_mail);
          if (userText != null) {
            userText.setVisibility(View.VISIBLE);
          }
        }
        if (ConsentUtils.isPremium()) {
          if (getView() != null) {
            View userTextView = getView().findViewById(R.id.menu_user_status);
            if (userTextView != null) {
              userTextView.setVisibility(View.VISIBLE);
            }
          }
        }
      } else {
        if (getView() != null) {
          View userManageLayout = getView().findViewById(R.id.menu_user_manage_layout);
          if (userManageLayout != null) {
            userManageLayout.setVisibility(View.VISIBLE);
          }
        }
        if (getView() != null) {
          View userManageLayoutTablet = getView().findViewById(R.id.menu_user_manage_layout_tablet);
          if (userManageLayoutTablet != null) {
            userManageLayoutTablet.setVisibility(View.VISIBLE);
          }
        }
        if (getView() != null) {
          View userLayout = getView().findViewById(R.id.menu_user_layout);
          if (userLayout != null) {
            userLayout.setVisibility(View.VISIBLE);
          }
        }
        if (getView() != null) {
          View userText = getView().findViewById(R.id.menu_user_mail);
          if (userText != null) {
            userText.setVisibility(View.VISIBLE);
          }
        }
        if (getView() != null) {
          View userMiddleSeparator = getView().findViewById(R.id.user_middle_separator);
          if (userMiddleSeparator != null) {
            userMiddleSeparator.setVisibility(View.VISIBLE);
          }
        }
        if (getView() != null) {
          View userSubscribeLayout = getView().findViewById(R.id.menu_user_subscribe_layout);
          if (userSubscribeLayout != null) {
            userSubscribeLayout.setVisibility(View.VISIBLE);
          }
        }
        if (getView() != null) {
          View userSubscribeLayoutTablet = getView().findViewById(R.id.menu_user_subscribe_layout_tablet);
          if (userSubscribeLayoutTablet != null) {
            userSubscribeLayoutTablet.setVisibility(View.VISIBLE);
          }
        }
      }
    }

    // The higher of the subscription and user levels is reduced to 1 or 0. For example,
    // subscription 0 and user level 2 give max 2, then 1, and the welcome pack shows; no user and
    // subscription 0 give 0, so it stays hidden from the reset.
    int wallet = CommonsBase.sPremiumLevelFromSubscription;
    int premiumLevel = AppConstants.currentUser != null
        ? Math.max(wallet, AppConstants.currentUser.getPremiumLevel()) : wallet;
    premiumLevel = premiumLevel > 0 ? 1 : 0;
    if (premiumLevel > 0) {
      if (getView() != null) {
        View welcomePackLayout = getView().findViewById(R.id.menu_welcome_pack_layout);
        if (welcomePackLayout != null) {
          welcomePackLayout.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  public final void updateUserButtons() {
    // Margins are applied before the sets are toggled. This runs from onStart and again from
    // onConfigurationChanged.
    AppHelper.applyTabletMargins(getView());

    // Only the button set that matches AppConstants.debugEnabled is visible. onConfigurationChanged
    // runs this again.
    if (AppConstants.debugEnabled) {
      if (getView() != null) {
        View userTabletButtons = getView().findViewById(R.id.menu_user_status_buttons_tablet);
        if (userTabletButtons != null) userTabletButtons.setVisibility(View.VISIBLE);
      }
      if (getView() != null) {
        View userButtons = getView().findViewById(R.id.menu_user_status_buttons_smartphone);
        if (userButtons != null) userButtons.setVisibility(View.GONE);
      }
    } else {
      if (getView() != null) {
        View userButtons = getView().findViewById(R.id.menu_user_status_buttons_smartphone);
        if (userButtons != null) userButtons.setVisibility(View.VISIBLE);
      }
      if (getView() != null) {
        View userTabletButtons = getView().findViewById(R.id.menu_user_status_buttons_tablet);
        if (userTabletButtons != null) userTabletButtons.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // A rotation or size change recomputes the margins and button sets without rebuilding the
    // view.
    updateUserButtons();
  }

  /**
   * Does nothing unless the OS allows notifications, so the preference is only set true while the
   * system permits them. deviceOnly true also starts push registration; onClick passes true.
   */
  public final void enableNotifications(boolean deviceOnly) {
    if (AppHelper.areNotificationsEnabled(getContext())) {
      Context context = getActivity();
      SharedPreferences preferences = context != null
          ? context.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
          : null;
      if (preferences != null) {
        SharedPreferences.Editor editor;
        if ((editor = preferences.edit()) != null) {
          SharedPreferences.Editor notificationsEditor = editor.putBoolean(
              "fr.fentefen.lefigarov3.settings.notifications", true);
          if (notificationsEditor != null) {
            notificationsEditor.apply();
          }
        }
      }
      if (deviceOnly) {
        OtherDownloadService.startPushRegistration(getActivity());
      }
      updateAlertsItem();
    }
  }

  /**
   * Reads the counter that onActivityCreated increments, and runs from onStart and on MENU_UPDATE.
   * With no activity the counter reads 0, so the dot shows if the view exists; a stored 3 shows it
   * and 4 hides it.
   */
  public final void updateFavouritesDot() {
    Context context = getActivity();
    SharedPreferences preferences = context != null
        ? context.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
        : null;
    int counter = preferences != null
        ? preferences.getInt("fr.fentefen.lefigarov3.settings.new_favourite_menu_dot_counter", 0)
        : 0;
    if (counter <= 3) {
      if (getView() != null) {
        View favouritesDot = getView().findViewById(R.id.menu_new_favourites_dot);
        if (favouritesDot != null) {
          favouritesDot.setVisibility(View.VISIBLE);
        }
      }
    } else {
      if (getView() != null) {
        View favouritesDot = getView().findViewById(R.id.menu_new_favourites_dot);
        if (favouritesDot != null) {
          favouritesDot.setVisibility(View.GONE);
        }
      }
    }
  }
}
