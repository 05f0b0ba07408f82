/*
 * Shows the user's flash notification articles, read from a local article category through a
 * CursorLoader and grouped under day headers. Only the sections switched on in the notification
 * preferences are shown. mItems holds a mix of String rows (day headers or messages) and Article
 * rows; onLoadFinished rebuilds it from each cursor and the inner adapter renders it.
 * Pull-to-refresh restarts downloading at page 1. Binding the trailing loading row asks
 * ArticleDownloadService for the next page, and mIsLoading keeps a second request from starting.
 * The scroll position drives the toolbar background alpha through setBarAlpha.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.fentefen.lefigarov3.Commons;
import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDownloadService;
import fr.fentefen.lefigarov3.data.DatabaseContract;
import fr.fentefen.lefigarov3.data.DatabaseHelper;
import fr.fentefen.lefigarov3.data.Stats;
import fr.fentefen.lefigarov3.data.model.Article;
import fr.fentefen.lefigarov3.ui.activities.BaseActivity;
import fr.fentefen.lefigarov3.ui.fragments.settings.NotificationsFragment;
import fr.fentefen.lefigarov3.utils.ActivityHelper;
import fr.fentefen.lefigarov3.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Mes notifications screen
 */
public class MyNotificationsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Index order must match mIsNotificationEnabled (0 actu, 1 eco, 2 sport), because
	 * isArticleEligible uses the matching index to pick the flag.
	 */
	public static final String[] FLASH_SECTIONS = new String[]{"Flash Actu", "Flash Eco", "Flash Sport"};

	/**
	 * Columns DatabaseHelper.getHashtable reads from each cursor row to build an Article.
	 */
	private static final String[] PROJECTION = {
			"_id",
			"type",
			"date_created",
			"update_timestamp",
			"remote_id",
			"title",
			"sections",
			"default_image"
	};

	/**
	 * Day header format with the full French month name, used when the day is neither today nor
	 * yesterday.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("d MMMM yyyy", Locale.FRANCE);

	/**
	 * 24-hour time shown on each article row, in the default locale.
	 */
	private static final SimpleDateFormat HOUR_FORMAT = new SimpleDateFormat("HH:mm");

	private MyNotificationsAdapter mAdapter;

	private SwipeRefreshLayout mSwipeRefreshLayout;


	public static MyNotificationsFragment newInstance() {
		return new MyNotificationsFragment();
	}

	/**
	 * No arguments or saved state are kept; onActivityCreated rebuilds everything from the
	 * preferences and the loader.
	 */
	@Override
	protected void populateArguments(Bundle args) {

	}

	@Override
	protected void saveState(Bundle bundle) {

	}

	@Override
	protected void restoreState(Bundle bundle) {

	}


	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View layout = getActivity().getLayoutInflater().inflate(R.layout.fragment_notifications_settings, container, false);

		Utils.applyLatoMediumFont(layout.findViewById(R.id.toolbar_title));

		ImageView menu = (ImageView) layout.findViewById(R.id.toolbar_menu);
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Stats.addStat(getActivity(), "Menu::Menu::Menu::Menu", null, 2);

				((BaseActivity) getActivity()).openDrawer();
			}
		});

		// Sets where the refresh spinner comes to rest so it clears the toolbar, e.g. a 56px
		// toolbar plus a 4px border plus a 24px status bar gives 84px.
		int marginTop = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + getResources().getDimensionPixelSize(R.dimen.material_border);
		// Add status bar height to color margin
		if (Utils.hasKitKat()) {
			// The toolbar grows by the status bar height and pads its content down by the same
			// amount, so the content keeps the full toolbar height below the status bar.
			layout.findViewById(R.id.toolbar).setPadding(0, Utils.getStatusBarHeight(getActivity()), 0, 0);
			((ViewGroup.MarginLayoutParams) layout.findViewById(R.id.toolbar).getLayoutParams()).height =
					Utils.getStatusBarHeight(getActivity()) + getResources().getDimensionPixelSize(R.dimen.toolbar_height);
			marginTop = marginTop + Utils.getStatusBarHeight(getActivity());
		}


		mSwipeRefreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.fragment_notifications_content_swipe_refresh_layout);
		// The spinner moves from 0 to marginTop instead of appearing under the toolbar.
		mSwipeRefreshLayout.setProgressViewOffset(false, 0, marginTop);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				Stats.addStat(getActivity(), "Mise_a_jour::Mes_Alertes::Mes_Alertes::Mes_Alertes", "1", 1);

				// A manual refresh always starts again at page 1.
				makeInitialDownload();
			}
		});

		layout.findViewById(R.id.fragment_notifications_settings_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Stats.addStat(getActivity(), "Bouton::Bouton::Bouton::Bouton", null, 1);

				openNotificationSettings();
			}
		});

		if (LeFenbelixApplication.isPremium()) {
			menu.setImageResource(R.drawable.ic_menu_click);
		}

		return layout;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Uses getView(), so this must run after onCreateView has returned the layout.
		RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.fragment_notifications_screen_recyclerview);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// Adds up dy into a running offset clamped at 0. It resets to 0 whenever the list
				// is really at its top, so drift from changed items cannot leave the bar tinted at
				// the top.
				if (dy != 0) {
					mScrollOffset = mScrollOffset + dy;
					if (mScrollOffset < 0) {
						mScrollOffset = 0;
					}
					if (recyclerView != null && recyclerView.computeVerticalScrollOffset() == 0) {
						mScrollOffset = 0;
					}

					setBarAlpha(mScrollOffset);
				}
			}
		});
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mAdapter = new MyNotificationsAdapter(this);
		recyclerView.setAdapter(mAdapter);

		// The flags are cached in fields here; formatArticles, onLoadFinished and getItemCount all
		// read these cached values, not the preferences. Missing keys default to enabled.
		SharedPreferences settings = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
		// General notification setting
		mIsGeneralNotificationEnabled = settings.getBoolean("fr.fentefen.lefigarov3.settings.notifications", true);
		// Sub notifications setting
		mIsNotificationEnabled[0] = settings.getBoolean("fr.fentefen.lefigarov3.settings.notifications.actu", true);
		mIsNotificationEnabled[1] = settings.getBoolean("fr.fentefen.lefigarov3.settings.notifications.eco", true);
		mIsNotificationEnabled[2] = settings.getBoolean("fr.fentefen.lefigarov3.settings.notifications.sport", true);

		// Refresh is disabled when nothing would be shown, that is when the general switch is off
		// or every section is off.
		mSwipeRefreshLayout.setEnabled(mIsGeneralNotificationEnabled && isAnyNotificationActivated());

		// An existing loader is restarted so the new adapter gets a fresh cursor, filtered with
		// the flags just read.
		if (getLoaderManager().getLoader(getLoaderId()) == null) {
			getLoaderManager().initLoader(getLoaderId(), null, this);
		} else {
			getLoaderManager().restartLoader(getLoaderId(), null, this);
		}
	}

	@Override

	public void onResume() {
		super.onResume();

		// The screen height is the denominator in setBarAlpha, so it must be set before any
		// scrolling happens.
		mScreenHeight = Utils.getScreenHeight(getActivity());

		Stats.addStat(getActivity(), "Mes_Alertes::Mes_Alertes::Mes_Alertes::Mes_Alertes");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Re-reads the height after rotation so the alpha scaling follows the new screen size.
		mScreenHeight = Utils.getScreenHeight(getActivity());
	}


	private int getLoaderId() {
		return 1012004;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Queries article category 1000004; any other id yields null. Rows come news first, then
		// by position, then newest update, then newest creation. formatArticles adds a header each
		// time the day changes, so days only group cleanly when this order keeps them adjacent.
		return id == getLoaderId() ? new CursorLoader(
				getActivity(),
				// Uri
				DatabaseContract.ArticleEntry.buildArticleCategory(1000004L),
				// Projection
				PROJECTION,
				// Selection
				null,
				// Selection Args
				null,
				// Sort order
				"is_news DESC, position, update_timestamp DESC, date_created DESC"
		) : null;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (loader.getId() == getLoaderId()) {
			// A null or closed cursor is ignored entirely, leaving mIsLoading and the spinner
			// unchanged.
			if (cursor != null && !cursor.isClosed()) {
				List<Article> articles = new ArrayList<>();
				// Any delivered cursor ends the pending download state and stops the spinner.
				mIsLoading = false;

				mSwipeRefreshLayout.setRefreshing(false);

				if (cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						Article article = Article.newInstance(DatabaseHelper.getHashtable(cursor));
						articles.add(article);
						cursor.moveToNext();
					}
				}

				if (articles.size() > 0) {
					// General notification activated and at least one sub notification activated
					if (mIsGeneralNotificationEnabled && isAnyNotificationActivated()) {
						// If filtering removes every article, the next page is requested at once.
						// No loading row bind could trigger it now, because mIsLoading is set.
						formatArticles(articles);
						if (mItems.size() == 0)
							makeNextDownload();
					}
					// General notification disabled or all sub notifications disabled
					else {
						// With notifications off, one sample article (the first Flash Actu, else
						// the first article) is shown under its day header, followed by a message.
						// Because the message is a String, it is bound as a date row, and its
						// click opens the settings.
						mItems.clear();
						Article article = findFirstActuArticle(articles);

						mItems.add(formatDate(getLastDate(article)));
						mItems.add(article);

						if (!mIsGeneralNotificationEnabled) {
							mItems.add(getString(R.string.f_my_notifications_content_error_nofication_disabled_general));
						} else {
							mItems.add(getString(R.string.f_my_notifications_content_error_nofication_disabled));
						}
					}
				} else {
					// No article at all, the list of notifications is empty
					mItems.clear();
					// The message row's click handler in the adapter calls makeInitialDownload, so
					// tapping it retries.
					mItems.add(getString(R.string.f_my_notifications_content_error_no_notifications));
				}
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Builds lightweight copies holding only the id and remote id, in display order, skipping
	 * String rows; they become the pages of the slides activity.
	 */
	final Article[] getArticlesToOpen() {
		List<Article> articles = new ArrayList<>();
		for (Object o : mItems) {
			if (o instanceof Article) {
				Article article = new Article(((Article) o).getId());
				article.setRemoteId(((Article) o).getRemoteId());
				articles.add(article);
			}
		}

		return articles.toArray(new Article[articles.size()]);
	}

	/**
	 * Example: A (Flash Actu, today), B (Flash Eco, today, eco off), C (Flash Sport, yesterday)
	 * gives [today header, A, yesterday header, C]. currentDate starts at 0, so the first kept
	 * article always gets a header. A day that reappears after another day gets a second header.
	 */
	private void formatArticles(@NonNull List<Article> articles) {
		mItems.clear();
		long currentDate = 0;
		for (Article article : articles) {
			// article eligible depending if notification section is disabled or enabled
			if (isArticleEligible(article.getLabel())) {
				long articleDate = getLastDate(article);
				if (currentDate != articleDate) {
					currentDate = articleDate;

					String date = formatDate(articleDate);
					mItems.add(date);
				}

				mItems.add(article);
			}
		}
	}

	// Returns the first "Flash Actu" article, or the first article of the list if there is none.
	private Article findFirstActuArticle(List<Article> articles) {
		Article article = null;
		if (articles != null && articles.size() > 0) {
			article = articles.get(0);
			for (Article a : articles) {
				// Only an exact label match counts; null or empty labels are skipped.
				if (!TextUtils.isEmpty(a.getLabel()) && a.getLabel().equals(FLASH_SECTIONS[0])) {
					article = a;
					break;
				}
			}
		}

		return article;
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	/**
	 * articleDate must be a start-of-day value from getLastDate, because it is compared for exact
	 * equality with the starts of today (offset 0) and yesterday (offset -1).
	 */
	@NonNull private String formatDate(long articleDate) {
		long today = System.currentTimeMillis();
		String date = DATE_FORMAT.format(articleDate);
		if (Utils.getTimeMillisOfStartDay(today, 0) == articleDate) {
			date = getString(R.string.datetime_today);
		} else if (Utils.getTimeMillisOfStartDay(today, -1) == articleDate) {
			date = getString(R.string.datetime_yesterday);
		}

		return date;
	}

	/**
	 * Looks only at the three section flags; callers combine the result with the general switch
	 * themselves.
	 */
	final boolean isAnyNotificationActivated() {
		for (boolean b : mIsNotificationEnabled) {
			if (b) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Example: "Flash Eco" matches index 1, so mIsNotificationEnabled[1] is returned. A null,
	 * empty or unknown label returns false, so those articles are never listed.
	 */
	private boolean isArticleEligible(String label) {
		boolean isEligible = false;
		if (!TextUtils.isEmpty(label)) {
			for (int i = 0; i < FLASH_SECTIONS.length; i++) {
				if (label.equals(FLASH_SECTIONS[i])) {
					isEligible = mIsNotificationEnabled[i];
					break;
				}
			}
		}

		return isEligible;
	}

	/**
	 * Uses the update timestamp when it is positive, else the creation date, truncated to the
	 * start of its day. The same value drives grouping and header text.
	 */
	private long getLastDate(Article article) {
		long articleDate;
		if (article.getUpdateTimestamp() > 0) {
			articleDate = Utils.getTimeMillisOfStartDay(article.getUpdateTimestamp(), 0);
		} else {
			articleDate = Utils.getTimeMillisOfStartDay(article.getDateCreated(), 0);
		}
		return articleDate;
	}

	/**
	 * Reads fragment.mItems directly and keeps no copy, so any change to mItems needs
	 * notifyDataSetChanged to stay consistent.
	 */
	class MyNotificationsAdapter extends RecyclerView.Adapter<MyNotificationsAdapter.ViewHolder> {


		private static final int TYPE_NORMAL = 1;
		private static final int TYPE_DATE = 2;
		private static final int TYPE_LOADING = 3;

		public class ViewHolder extends RecyclerView.ViewHolder {

			final MyNotificationsAdapter adapter;

			public ViewHolder(MyNotificationsAdapter adapter, View itemView) {
				super(itemView);
				this.adapter = adapter;
			}
		}

		final MyNotificationsFragment fragment;

		MyNotificationsAdapter(MyNotificationsFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public MyNotificationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			switch (viewType) {
				case TYPE_DATE:
					View viewDate = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_articles_date, parent, false);
					Utils.applyLatoRegularFont(viewDate.findViewById(R.id.list_item_articles_date_label));
					return new ViewHolder(this, viewDate);
				case TYPE_LOADING:
					View progress = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_progress_bar, parent, false);
					((ProgressBar) progress.findViewById(R.id.progress)).getIndeterminateDrawable().setColorFilter(new LightingColorFilter(0xFF000000, Utils.getColor(fragment.getResources(), R.color.red_fig)));
					return new ViewHolder(this, progress);
				default:
					View viewNormal = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notifications, parent, false);
					Utils.applyClarendonLTFont(viewNormal.findViewById(R.id.list_item_notifications_title));
					Utils.applyLatoRegularFont(viewNormal.findViewById(R.id.list_item_articles_date_label));
					return new ViewHolder(this, viewNormal);
			}
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			View itemView = holder.itemView;

			final int viewType = getItemViewType(position);

			// Recycled views may come back in any state, so visibility and margins below are set
			// on every bind.
			itemView.setVisibility(View.VISIBLE);

			if (viewType == TYPE_DATE) {
				final String text = fragment.mItems.get(position).toString();
				((TextView) itemView.findViewById(R.id.list_item_articles_date_label)).setText(text);

				// Only the row at position 0 gets the extra top margin so it starts below the
				// toolbar, and below the status bar on KitKat and later. Other rows are reset to
				// app_padding because recycled views keep old margins.
				if (position == 0) {
					((ViewGroup.MarginLayoutParams) itemView.findViewById(R.id.list_item_articles_date_label).getLayoutParams()).topMargin =
							fragment.getResources().getDimensionPixelSize(R.dimen.toolbar_height)
									+ fragment.getResources().getDimensionPixelSize(R.dimen.material_border);
					if (Utils.hasKitKat()) {
						((ViewGroup.MarginLayoutParams) itemView.findViewById(R.id.list_item_articles_date_label).getLayoutParams()).topMargin =
								((ViewGroup.MarginLayoutParams) itemView.findViewById(R.id.list_item_articles_date_label).getLayoutParams()).topMargin + Utils.getStatusBarHeight(fragment.getActivity());
					}
				} else {
					((ViewGroup.MarginLayoutParams) itemView.findViewById(R.id.list_item_articles_date_label).getLayoutParams()).topMargin =
							fragment.getResources().getDimensionPixelSize(R.dimen.app_padding);
				}

				itemView.findViewById(R.id.list_item_articles_date_label).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Plain day headers match none of the message strings, so tapping them
						// does nothing.
						if (!TextUtils.isEmpty(text)) {
							// Open notification settings
							if (text.equals(fragment.getString(R.string.f_my_notifications_content_error_nofication_disabled))
									|| text.equals(fragment.getString(R.string.f_my_notifications_content_error_nofication_disabled_general))) {

								fragment.openNotificationSettings();
							}
							// Reload notifications
							else if (text.equals(fragment.getString(R.string.f_my_notifications_content_error_no_notifications))) {
								fragment.makeInitialDownload();
							}
						}
					}
				});
			} else if (viewType == TYPE_NORMAL) {

				// The article row at the top clears the toolbar height without the border, unlike
				// a top header row.
				if (position == 0) {
					((ViewGroup.MarginLayoutParams) itemView.findViewById(R.id.list_item_notifications_container).getLayoutParams()).topMargin =
							fragment.getResources().getDimensionPixelSize(R.dimen.toolbar_height);
					if (Utils.hasKitKat()) {
						((ViewGroup.MarginLayoutParams) itemView.findViewById(R.id.list_item_notifications_container).getLayoutParams()).topMargin =
								((ViewGroup.MarginLayoutParams) itemView.findViewById(R.id.list_item_notifications_container).getLayoutParams()).topMargin + Utils.getStatusBarHeight(fragment.getActivity());
					}
				} else {
					((ViewGroup.MarginLayoutParams) itemView.findViewById(R.id.list_item_notifications_container).getLayoutParams()).topMargin = 0;
				}

				Article article = (Article) fragment.mItems.get(position);
				fragment.proceedWithArticle(itemView, article);
			}

			// Position equal to mItems.size() is the loading row, which exists only when
			// notifications are on. Binding it asks for the next page unless a download is already
			// pending.
			if (position == fragment.mItems.size() && !fragment.mIsLoading) {
				fragment.makeNextDownload();
			}
		}

		@Override
		public int getItemViewType(int position) {
			// The position past the last item is the loading row; an Article is a normal row; any
			// other object is shown as a date row.
			return position == fragment.mItems.size() ? TYPE_LOADING : fragment.mItems.get(position) instanceof Article ? TYPE_NORMAL : TYPE_DATE;
		}

		@Override
		public int getItemCount() {
			// The trailing loading slot is added only when the general switch and at least one
			// section are on.
			return fragment.mIsGeneralNotificationEnabled && fragment.isAnyNotificationActivated() ? fragment.mItems.size() + 1 : fragment.mItems.size();
		}

	}

	final void proceedWithArticle(View container, final Article article) {
		if (container != null && article != null) {
			// A marker character is appended to the title when the article has a default image.
			if (!TextUtils.isEmpty(article.getDefaultImage())) {
				((TextView) container.findViewById(R.id.list_item_notifications_title)).setText(Html.fromHtml(article.getTitle() + " \u0180"));
			} else {
				((TextView) container.findViewById(R.id.list_item_notifications_title)).setText(Html.fromHtml(article.getTitle()));
			}
			((TextView) container.findViewById(R.id.list_item_articles_date_label)).setText(HOUR_FORMAT.format(new Date(article.getDateCreated())));

			container.findViewById(R.id.list_item_notifications_layout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the article from category 1000004, with every article currently listed
					// available as a slide.
					ActivityHelper.openArticleSlidesActivity(getActivity(), 1000004L, article.getId(), "", 1, getArticlesToOpen());
				}
			});
		}
	}

	final void openNotificationSettings() {
		NotificationsFragment notificationsFragment = NotificationsFragment.newInstance();
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		// The replaced fragment goes on the back stack, so Back returns to this list.
		// commitAllowingStateLoss commits without throwing even after the activity state is saved.
		transaction.replace(R.id.activity_content_frame, notificationsFragment);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * When offline, a toast is shown and the spinner stopped; mLastPage and mIsLoading stay as
	 * they were.
	 */
	final void makeInitialDownload() {
		if (Utils.isNetworkAvailable(getActivity())) {
			mIsLoading = true;
			mLastPage = 1;
			ArticleDownloadService.downloadFlashesNotifications(getActivity(), mLastPage);
		} else {
			Utils.showToast(getActivity(), 1);
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Advances by one page on every call; mIsLoading stays true until onLoadFinished clears it.
	 */
	final void makeNextDownload() {
		mIsLoading = true;
		mLastPage++;
		ArticleDownloadService.downloadFlashesNotifications(getActivity(), mLastPage);
	}

	final void setBarAlpha(int offset) {
		if (getView() != null) {
			// Clamps the offset into 0..mScreenHeight and scales it to 0..255. For example, height
			// 1920 and offset 960 give index 127 into Commons.sAlphaColours. The view is only
			// repainted when the index changes.
			offset = offset > mScreenHeight * 1.0f ? (int) (mScreenHeight * 1.0f) : offset;
			offset = offset < 0 ? 0 : offset;

			int value = (offset * 255) / mScreenHeight;
			if (value != mLastAlphaSet) {
				mLastAlphaSet = value;
				getView().findViewById(R.id.toolbar_notification_container).setBackgroundColor(Commons.sAlphaColours[mLastAlphaSet]);
			}
		}
	}

	/**
	 * Holds String rows (day headers or messages) and Article rows in display order; the adapter
	 * reads it directly.
	 */
	List<Object> mItems = new ArrayList<>();

	boolean mIsGeneralNotificationEnabled;

	/**
	 * Flags for actu, eco and sport, in FLASH_SECTIONS order.
	 */
	private boolean[] mIsNotificationEnabled = new boolean[3];

	/**
	 * Set when a download starts and cleared when a cursor arrives; it keeps the loading row from
	 * starting a second request.
	 */
	boolean mIsLoading = false;

	/**
	 * Page number last requested from ArticleDownloadService.
	 */
	private int mLastPage = 1;

	private int mScreenHeight;

	/**
	 * Accumulated vertical scroll, never below 0; it is passed to setBarAlpha.
	 */
	int mScrollOffset = 0;

	/**
	 * Last colour index applied to the toolbar, so repeated scroll events with the same value skip
	 * repainting.
	 */
	private int mLastAlphaSet = 0;

}
