/*
 * Shows a bottom sheet of alert switches for one article, loaded by its id from a content
 * provider, in up to four sections: authors or a recipe chef, topics from keywords or tags,
 * persons, and a live post. The location and article id survive recreation through saveState and
 * restoreState; onCreateView reads the article row, and onViewCreated then calls populateAlerts to
 * rebuild each section through addAlertItem. Each switch starts checked only when push is enabled
 * and the item's id is a key in that section's SharedPreferences file, and switch changes go to
 * KeywordFollowListener. Between onStart and onStop the fragment listens for a
 * notification-permission broadcast that rebuilds the panel. showMessage and showPushInfoPopUp
 * raise a snackbar or popup above the sheet's elevation.
 */
package evdarix.milibrisreader;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Switch;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.Author;
import fr.fentefen.lefigarov3.data.model.keywords.KeywordSingle;
import fr.fentefen.lefigarov3.data.model.tags.Tag;

import java.util.HashMap;
import java.util.List;

/**
 * The Bottom Sheet fragment with alerts sections for article.
 *
 */
public final class ArticleAlertsFragment extends BaseBottomSheetFragment implements AnalyticsTrackable {

    //
    // Constants
    //

    public static final int DEFAULT_POSITION = 0;

    //
    // Arguments
    //
    public String location;
    /**
     * Key of the article row to show; when null, onCreateView skips the query, article stays null
     * and populateAlerts returns without touching any section.
     */
    public String articleId;

    //
    // Fields from model
    //

    public Article article;

    /**
     * A null bundle clears both arguments rather than keeping the previous values, so a fragment
     * restored without state shows no article; the keys must match those written by saveState.
     */
    @Override
    public final void restoreState(Bundle state) {
        location = state != null ? state.getString("location") : null;
        articleId = state != null ? state.getString("article_id") : null;
    }

    /**
     * Writes the two arguments under the same keys restoreState reads; the loaded article itself
     * is not saved and is queried again in onCreateView.
     */
    @Override
    public final void saveState(Bundle outState) {
        outState.putString("location", location);
        outState.putString("article_id", articleId);
    }

    /**
     * Inflates the sheet without attaching it and, when an id is set, loads the article
     * synchronously on the calling thread so it is ready before onViewCreated runs populateAlerts.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_alerts,
                container,
                false);

        if (articleId != null) {
            ContentResolver contentResolver = null;
            Cursor cursor = null;

            // Without an attached activity there is no resolver, the query is skipped and article
            // keeps its previous value.
            Context context = getActivity();
            if (context != null) {
                contentResolver = context.getContentResolver();
            }
            if (contentResolver != null) {
                // Asks for the row addressed by the article id with no projection, selection,
                // selection arguments or sort order, so all columns come back.
                cursor = contentResolver.query(ArticleColumns.buildArticleUri(articleId),
                        null,
                        null,
                        null,
                        null);
            }

            // Only the first row is read; a null, closed or empty cursor leaves article unchanged,
            // and a null article later hides nothing and shows nothing.
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                article = Article.Companion.newInstance(cursor);
            }
            // The cursor is closed whether or not a row was read, after Article has copied what it
            // needs from it.
            if (cursor != null) {
                cursor.close();
            }
        }

        return view;
    }

    /**
     * Sends analytics event 60 with the location on every start, then registers the permission
     * receiver; onStop must unregister it, so the two stay paired.
     */
    @Override
    public final void onStart() {
        super.onStart();

        HashMap<String, String> attributes = new HashMap<>();

        // location may be null here, which HashMap accepts as a value.
        attributes.put("location", location);

        Analytics2.trackEvent(getActivity(),
                60,
                attributes);

        final IntentFilter filter = new IntentFilter();
        filter.addAction("fenbelix.action.broadcast_notification_permission_granted");
        BroadcastManager.getBroadcastManager(requireContext()).register(notificationReceiver, filter);
    }

    /**
     * Unregisters the same receiver instance registered in onStart, so the panel is rebuilt on the
     * broadcast only while the fragment is started.
     */
    @Override
    public final void onStop() {
        super.onStop();
        BroadcastManager.getBroadcastManager(requireContext()).unregister(notificationReceiver);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The sheet's container is reached through the view's parent; a parent that is not a View
        // is left alone.
        final ViewParent parent = view.getParent();

        View parentView = null;
        if (parent instanceof View) {
            parentView = (View) parent;
        }

        if (parentView != null) {
            parentView.setPadding(0, 0, 0, 0);
        }

        // Runs only now because populateAlerts returns early while getView() is still null.
        populateAlerts();
    }

    /**
     * Populate the alerts : it updates the alert panel for the current {@link Article}.
     */
    public final void populateAlerts() {
        // Both the view and the loaded article are needed; without either no section changes
        // visibility.
        final View view = getView();
        if (view == null || article == null) {
            return;
        }

        // Read once and shared by every item, so a disabled push setting shows every switch
        // unchecked in all sections.
        final boolean pushEnabled = AppHelper.isPushNotificationEnabled(getActivity());
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        final List<Author> author = (article != null) ? article.getAuthorsTopOpen() : null;
        final List<Tag> tags = article != null ? article.getHotTags() : null;
        final List<KeywordSingle> keywords = article != null ? article.getHotKeywords() : null;
        List<KeywordSingle> persons = article != null ? article.personsToSubscribe() : null;
        ArticleType articleType = article != null ? article.getType() : null;

        // Recipe articles get a chef section in the author container instead of an author list.
        if (articleType != ArticleType.RECIPE) {
            // The author section needs at least one author and podcast support; otherwise the else
            // branch hides it.
            if (author != null && !author.isEmpty() && AppConstants.hasPodcastSupport) {
                SharedPreferences sharedPreferences = null;

                Context context = getActivity();
                if (context != null) {
                    // Each section uses its own preferences file whose keys are the alert ids; a
                    // missing activity leaves it null and every switch unchecked.
                    sharedPreferences =
                            context.getSharedPreferences("fr.fentefen.lefigarov3.author_save_new",
                                    Context.MODE_PRIVATE);
                }

                final View alertsView = getView();
                if (alertsView != null) {
                    View alertsAuthors = alertsView.findViewById(R.id.alerts_authors);
                    if (alertsAuthors != null) {
                        alertsAuthors.setVisibility(View.VISIBLE);
                    }

                }

                // The live separator is shown by the author, keyword and person branches, but
                // never hidden here once shown.
                if (alertsView != null) {
                    View alertsSeparator = alertsView.findViewById(R.id.alerts_live_separator);
                    if (alertsSeparator != null) {
                        alertsSeparator.setVisibility(View.VISIBLE);
                    }
                }

                final View baseParentView = getView();
                if (baseParentView != null) {
                    TextView headerView = (TextView)baseParentView.findViewById(R.id.alerts_authors_header);
                    if (headerView != null) {
                        // Singular or plural header by count: one author picks the author header,
                        // two or more the authors header.
                        headerView.setText(
                                getString(author.size() == 1 ?
                                        R.string.article_bottom_sheet_author_header :
                                        R.string.article_bottom_sheet_authors_header));
                    }
                }

                final View v = getView();
                final ViewGroup parentView = v != null ? v.findViewById(R.id.alerts_authors_items) : null;

                if (parentView != null) {
                    // Clears earlier rows so a rebuild, such as the one the receiver triggers,
                    // does not duplicate items.
                    parentView.removeAllViews();
                }

                // Counting from DEFAULT_POSITION makes the first item hide its separator in
                // addAlertItem.
                int position = DEFAULT_POSITION;
                for (Author a : author) {
                    // Type 1 also passes the Author so the item title becomes clickable.
                    addAlertItem(inflater,
                            parentView,
                            position++,
                            a.getId(),
                            a.getName(),
                            1,
                            sharedPreferences,
                            pushEnabled,
                            null,
                            a);
                }
            } else {
                // The author section is hidden when the list is null or empty or podcast support
                // is off.
                final View v = getView();
                View authorSection = v != null ? v.findViewById(R.id.alerts_authors) : null;
                if (authorSection != null) {
                    authorSection.setVisibility(View.GONE);
                }
            }
        } else {
            // The chef section reuses the author container and its header with the chef text, and
            // holds a single item of type 2.
            if (article != null && article.isThereChefToSubscribe()) {
                SharedPreferences sharedPreferences = null;

                Context context = getActivity();
                if (context != null) {
                    sharedPreferences =
                            context.getSharedPreferences("fr.fentefen.lefigarov3.chef_save",
                                    Context.MODE_PRIVATE);
                }

                final View alertsView = getView();
                if (alertsView != null) {
                    View alertsAuthors = alertsView.findViewById(R.id.alerts_authors);
                    if (alertsAuthors != null) {
                        alertsAuthors.setVisibility(View.VISIBLE);
                    }
                }

                if (alertsView != null) {
                    TextView headerView = (TextView)alertsView.findViewById(R.id.alerts_authors_header);
                    if (headerView != null) {
                        headerView.setText(getString(R.string.article_bottom_sheet_chef_header));
                    }
                }

                final View v = getView();
                final ViewGroup parentView = v != null ? v.findViewById(R.id.alerts_authors_items) : null;

                if (parentView != null) {
                    parentView.removeAllViews();
                }

                int position = DEFAULT_POSITION;
                // Without recipe data both the chef id and name are null, and the item is still
                // added.
                String chefId = article.getRecipe() != null ? article.getRecipe().getChefId() : null;
                String chefName = article.getRecipe() != null ? article.getRecipe().getChef() : null;
                addAlertItem(inflater,
                        parentView,
                        position++,
                        chefId,
                        chefName,
                        2,
                        sharedPreferences,
                        pushEnabled,
                        null,
                        null);
            } else {
                final View v = getView();
                View authorSection = v != null ? v.findViewById(R.id.alerts_authors) : null;
                if (authorSection != null) {
                    authorSection.setVisibility(View.GONE);
                }
            }
        }

        // Topics are only built for non-recipe articles; for recipes the topic section keeps
        // whatever visibility the layout gives it.
        if (articleType != ArticleType.RECIPE) {
            // A registered push setup lists hot keywords as type 4; otherwise hot tags are listed
            // as type 3 with their own preferences file.
            if (AppConstants.isPushRegistered) {
                if (keywords != null && !keywords.isEmpty()) {
                    SharedPreferences sharedPreferences = null;

                    Context context = getActivity();
                    if (context != null) {
                        // The same preferences file as the persons section, so a keyword and a
                        // person with the same id share one saved state.
                        sharedPreferences =
                                context.getSharedPreferences("fr.fentefen.lefigarov3.keywords_pushes",
                                        Context.MODE_PRIVATE);
                    }

                    final View alertsView = getView();
                    if (alertsView != null) {
                        View alertsTopics = alertsView.findViewById(R.id.alerts_topics);
                        if (alertsTopics != null) {
                            alertsTopics.setVisibility(View.VISIBLE);
                        }
                    }

                    if (alertsView != null) {
                        View alertsSeparator = alertsView.findViewById(R.id.alerts_live_separator);
                        if (alertsSeparator != null) {
                            alertsSeparator.setVisibility(View.VISIBLE);
                        }
                    }

                    final View baseParentView = getView();
                    if (baseParentView != null) {
                        TextView headerView = (TextView)baseParentView.findViewById(R.id.alerts_topics_header);
                        if (headerView != null) {
                            // Header choice follows the keyword count: one keyword gives the topic
                            // header, more give the topics header.
                            headerView.setText(
                                    getString(keywords.size() == 1 ?
                                            R.string.article_bottom_sheet_topic_header :
                                            R.string.article_bottom_sheet_topics_header));
                        }
                    }

                    final View v = getView();
                    final ViewGroup parentView = v != null ? v.findViewById(R.id.alerts_topics_items) : null;

                    if (parentView != null) {
                        parentView.removeAllViews();
                    }

                    int position = DEFAULT_POSITION;
                    for (KeywordSingle keyword : keywords) {
                        // Keyword items pass the KeywordSingle to the listener but, being type 4,
                        // get no title click.
                        addAlertItem(inflater,
                                parentView,
                                position++,
                                keyword.getKeywordId(),
                                keyword.getKeywordName(),
                                4,
                                sharedPreferences,
                                pushEnabled,
                                keyword,
                                null);
                    }
                } else {
                    final View v = getView();
                    View topicSection = v != null ? v.findViewById(R.id.alerts_topics) : null;
                    if (topicSection != null) {
                        topicSection.setVisibility(View.GONE);
                    }
                }
            } else {
                // Without push registration the tags branch runs, and it does not show the live
                // separator.
                if (tags != null && !tags.isEmpty()) {
                    SharedPreferences sharedPreferences = null;

                    Context context = getActivity();
                    if (context != null) {
                        sharedPreferences =
                                context.getSharedPreferences("fr.fentefen.lefigarov3.user_hot_tag_save",
                                        Context.MODE_PRIVATE);
                    }

                    final View alertsView = getView();
                    if (alertsView != null) {
                        View alertsTopics = alertsView.findViewById(R.id.alerts_topics);
                        if (alertsTopics != null) {
                            alertsTopics.setVisibility(View.VISIBLE);
                        }
                    }

                    if (alertsView != null) {
                        TextView headerView = (TextView)alertsView.findViewById(R.id.alerts_topics_header);
                        if (headerView != null) {
                            headerView.setText(
                                    getString(tags.size() == 1 ?
                                            R.string.article_bottom_sheet_topic_header :
                                            R.string.article_bottom_sheet_topics_header));
                        }
                    }

                    final View v = getView();
                    final ViewGroup parentView = v != null ? v.findViewById(R.id.alerts_topics_items) : null;

                    if (parentView != null) {
                        parentView.removeAllViews();
                    }

                    int position = DEFAULT_POSITION;
                    for (Tag tag : tags) {
                        // A tag's topic name is its preference key and the switch listener's id,
                        // while its display name is the row text.
                        addAlertItem(inflater,
                                parentView,
                                position++,
                                tag.getTopicName(),
                                tag.getName(),
                                3,
                                sharedPreferences,
                                pushEnabled,
                                null,
                                null);
                    }
                } else {
                    final View v = getView();
                    View topicSection = v != null ? v.findViewById(R.id.alerts_topics) : null;
                    if (topicSection != null) {
                        topicSection.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Persons are handled for every article type, recipes included, as type 5 items whose
        // titles are clickable.
        if (persons != null && !persons.isEmpty()) {
            final View v = getView();
            View personSection = v != null ? v.findViewById(R.id.alerts_persons) : null;
            if (personSection != null) {
                personSection.setVisibility(View.VISIBLE);
            }

            final View alertsView = getView();
            if (alertsView != null) {
                // Shown here as in the author and keyword branches, so any of them can reveal it.
                View alertsLive = alertsView.findViewById(R.id.alerts_live_separator);
                if (alertsLive != null) {
                    alertsLive.setVisibility(View.VISIBLE);
                }
            }

            SharedPreferences sharedPreferences = null;

            Context context = getActivity();
            if (context != null) {
                sharedPreferences =
                        context.getSharedPreferences("fr.fentefen.lefigarov3.keywords_pushes",
                                Context.MODE_PRIVATE);
            }

            final View baseParentView = getView();
            final ViewGroup parentView = baseParentView != null ? baseParentView.findViewById(R.id.alerts_persons_items) : null;

            if (parentView != null) {
                parentView.removeAllViews();
            }

            int position = DEFAULT_POSITION;
            for (KeywordSingle person : persons) {
                // Person items share the keyword preferences file, so the saved state is keyed by
                // keyword id.
                addAlertItem(inflater,
                        parentView,
                        position++,
                        person.getKeywordId(),
                        person.getKeywordName(),
                        5,
                        sharedPreferences,
                        pushEnabled,
                        person,
                        null);
            }

        } else {
            final View v = getView();
            View personSection = v != null ? v.findViewById(R.id.alerts_persons) : null;
            if (personSection != null) {
                personSection.setVisibility(View.GONE);
            }
        }

        // The live section holds one type 6 item for articles eligible for live posts, and is
        // hidden otherwise.
        if (article != null && article.isLivePostEligible()) {
            final View v = getView();
            View liveSection = v != null ? v.findViewById(R.id.alerts_live) : null;
            if (liveSection != null) {
                liveSection.setVisibility(View.VISIBLE);
            }

            SharedPreferences sharedPreferences = null;

            Context context = getActivity();
            if (context != null) {
                sharedPreferences =
                        context.getSharedPreferences("fr.fentefen.lefigarov3.live_post_save",
                                Context.MODE_PRIVATE);
            }

            final View alertsView = getView();
            final ViewGroup parentView = alertsView != null ? alertsView.findViewById(R.id.alerts_live_items) : null;

            if (parentView != null) {
                parentView.removeAllViews();
            }

            int position = DEFAULT_POSITION;
            // The post's external id is the preference key; without posts data it is null and the
            // item is still added.
            String idPost = article.getPostsData() != null ? article.getPostsData().getExternalId() : null;
            // The share title is passed as the alert name; addAlertItem replaces it on screen with
            // the live-post text but still gives it to the switch listener.
            String title = article.getShareTitle();
            addAlertItem(inflater,
                    parentView,
                    position++,
                    idPost,
                    title,
                    6,
                    sharedPreferences,
                    pushEnabled,
                    null,
                    null);
        } else {
            final View v = getView();
            View liveSection = v != null ? v.findViewById(R.id.alerts_live) : null;
            if (liveSection != null) {
                liveSection.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Add an alert item into the given {@code parentView}: the alert item is created then added.
     *
     * @param inflater         the service that allow to stream to inflate XML resources.
     * @param parentView       the {@link ViewGroup} to which add the alert item.
     * @param position         the position of the alert to add.
     * @param alertId          the id of the alert, used as key in the shared preferences.
     * @param alertName        the name of the alert to add.
     * @param notificationType the type of notification (author, person...)
     * @param sharedPreferences the {@link SharedPreferences} associated to the given
     *                         {@code notificationType}, {@code null} if no shared preferences could be
     *                         retrieved for the given {@code notificationType}.
     * @param pushEnabled      whether push notifications are enabled.
     * @param keywordSingle    The {@link KeywordSingle}
     * @param author           the {@link Author} of an author alert.
     */
    public final void addAlertItem(final LayoutInflater inflater,
                              final ViewGroup parentView,
                              int position,
                              final String alertId,
                              final String alertName,
                              int notificationType,
                              final SharedPreferences sharedPreferences,
                              boolean pushEnabled,
                              final KeywordSingle keywordSingle,
                              final Author author) {
        // Inflated against the parent for its layout params but not attached; it is added at the
        // end only when the parent exists.
        View view = inflater.inflate(R.layout.view_article_details_bottom_sheet_alert_item,
                parentView, false);

        // Only the item at DEFAULT_POSITION hides its top separator, so separators appear between
        // items and not above the first.
        if (position == DEFAULT_POSITION) {
            final View separator = view.findViewById(R.id.alert_separator);
            separator.setVisibility(View.GONE);
        }

        TextView textView = view.findViewById(R.id.alert_item);
        String title = alertName;
        // Type 6 rows always show the fixed live-post subscribe text instead of the given name.
        if (notificationType == 6) {
            title = getString(R.string.article_live_post_subscribe);
        }

        textView.setText(title);

        Switch alert = view.findViewById(R.id.alert_switch);
        // Checked only when all three hold: for example a saved id with push disabled still shows
        // unchecked, and a null preferences file always does.
        boolean isActivated = pushEnabled && sharedPreferences != null && sharedPreferences.contains(alertId);
        alert.setChecked(isActivated);

        // Only author items of type 1 with an Author get a title click listener, built in mode 1.
        if (notificationType == 1 && author != null) {
            TextView titleView = view.findViewById(R.id.alert_item);
            titleView.setOnClickListener(new AlertItemClickListener(1, this, author));
        }

        // Only person items of type 5 with a keyword get a title click listener, built in mode 2.
        if (notificationType == 5 && keywordSingle != null) {
            TextView titleView = view.findViewById(R.id.alert_item);
            titleView.setOnClickListener(new AlertItemClickListener(2, this, keywordSingle));
        }

        // A new holder per item, shared only with that item's switch listener.
        final BooleanHolder firstTimer = new BooleanHolder();

        Switch alertSwitch = view.findViewById(R.id.alert_switch);
        // The listener is attached after setChecked, so setting the initial state does not trigger
        // it.
        alertSwitch.setOnCheckedChangeListener(new KeywordFollowListener(firstTimer, this, notificationType, alertName, keywordSingle, sharedPreferences, alertId));

        if (parentView != null) {
            parentView.addView(view);
        }
    }

    /**
     * Null or empty messages show nothing.
     */
    @Override
    public final void showMessage(final String message) {
        if (message != null && message.length() > 0) {
            final Dialog dialog = getDialog();

            // Prefers the dialog's coordinator as the snackbar anchor and falls back to the
            // fragment root; requireView throws when the fragment has no view.
            View view = dialog != null ? dialog.findViewById(R.id.coordinator) : null;
            if (view == null) {
                view = requireView();
            }

            final CustomSnackbar snackBar = CustomSnackbar.make(view, message, 0);
            AppHelper.styleSnackbar(snackBar.view);

            final Dialog currentDialog = getDialog();
            View bottomSheetView = currentDialog != null ? currentDialog.findViewById(R.id.design_bottom_sheet) : null;

            // Elevation is the sheet's plus 8dp in pixels: with density 2.0 and a sheet at 16px
            // this is 16 + 16 = 32px, so the snackbar draws above the sheet.
            float parentElevation = bottomSheetView != null ? bottomSheetView.getElevation() : 0f;
            float elevationDp = 8f;
            float elevationPx = elevationDp * getResources().getDisplayMetrics().density;
            snackBar.view.setElevation(parentElevation + elevationPx);

            snackBar.show();

        }
    }

    /**
     * Shows the push info popup inside the dialog's coordinator; with no dialog or no coordinator
     * nothing is shown.
     */
    public final void showPushInfoPopUp() {
        final Dialog currentDialog = getDialog();
        if (currentDialog == null) {
            return;
        }

        final ViewGroup root = currentDialog.findViewById(R.id.coordinator);
        if (root == null) {
            return;
        }

        // Inflated against the coordinator for layout params, then added explicitly after its
        // elevation is set.
        View popupParent = LayoutInflater.from(getContext()).inflate(R.layout.view_push_info_pop_up, root, false);

        View parent = getDialog() != null
                ? getDialog().findViewById(R.id.design_bottom_sheet)
                : null;
        // Uses the same rule as showMessage, the sheet's elevation plus 8dp, with 0 when the sheet
        // view is missing.
        float base = parent != null ? parent.getElevation() : 0;
        float additional = 8 * getResources().getDisplayMetrics().density;
        popupParent.setElevation(base + additional);

        // The popup is attached before AppHelper sets it up and shows it.
        root.addView(popupParent);
        AppHelper.setupPushInfoPopup(popupParent, getActivity());
        AppHelper.showPushInfoPopup(popupParent, "modalArticlePush");

        // One removal action is shared by the three click listeners, which differ only in their
        // mode 0, 1 or 2 for background, cancel and OK.
        RemoveViewAction removeAction = new RemoveViewAction(2, root, popupParent);

        popupParent.findViewById(R.id.push_info_pop_up_background).setOnClickListener(new PushInfoClickListener(this, removeAction, 0));

        popupParent.findViewById(R.id.push_info_pop_up_cancel).setOnClickListener(new PushInfoClickListener(this, removeAction, 1));

        popupParent.findViewById(R.id.push_info_pop_up_ok).setOnClickListener(new PushInfoClickListener(this, removeAction, 2));
    }

    /**
     * A single receiver instance created with the fragment, so onStop unregisters exactly the
     * object onStart registered.
     */
    public final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A granted notification permission rebuilds the panel; observers of the article row
            // reload after it.
            if ("fenbelix.action.broadcast_notification_permission_granted".equals(intent.getAction())) {
                // Rebuilds from the article already in memory, not from a fresh query.
                populateAlerts();
                // Skipped when the fragment is detached or has no article id; notifying a null
                // activity's resolver would throw.
                if (getActivity() != null && articleId != null) {
                    getActivity().getContentResolver().notifyChange(ArticleColumns.buildArticleUri(articleId), null);
                }
            }
        }
    };
}
