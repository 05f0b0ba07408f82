/*
 * Shows a swipeable list of articles with ad slots between them, and stacks overlay fragments for
 * comments, comment posting, web pages and nested articles over the pager. onCreate fills the
 * fields either from the launch intent, through onNewIntent, or from the saved bundle. It then
 * resolves them into the articles array, either from the article content provider or as a single
 * placeholder article. buildPagerItems turns that array into pagerItems and the pager index the
 * ViewPager opens on. A receiver registered between onStart and onStop reacts to login, consent
 * and capping broadcasts by reloading the pages or redrawing the capping pop-in, and static
 * counters in AppConstants and ActivityState are updated across the lifecycle and read by the back
 * handling.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.model.Comment;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.helper.AppBillingClientHost;
import fr.fentefen.lefigarov3.data.work.GraphQLArticleWorker;
import fr.fentefen.lefigarov3.data.workers.CheckOtherAppsSubscriptionWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.ArticleCappingClickListener;
import evdarix.milibrisreader.ArticleColumns;
import evdarix.milibrisreader.ArticleFragment3;
import evdarix.milibrisreader.ArticlePageChangeListener;
import evdarix.milibrisreader.StubAdapter;
import evdarix.milibrisreader.ArticlePagerAdapter;
import evdarix.milibrisreader.AdsHelper;
import evdarix.milibrisreader.Analytics2;
import evdarix.milibrisreader.AppLocalBroadcastManager;
import evdarix.milibrisreader.BillingEventListener;
import evdarix.milibrisreader.CappingRepository;
import evdarix.milibrisreader.CommentsFragment;
import fr.fentefen.lefigarov3.ui.activities.helper.ArticleFragmentHostActivity;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.CountdownFragment;
import evdarix.milibrisreader.OneTimeWorkBuilder;
import evdarix.milibrisreader.PushRegistrationHelper;
import evdarix.milibrisreader.ReaderCallback;
import evdarix.milibrisreader.NewsCache;
import evdarix.milibrisreader.SectionColumns;
import evdarix.milibrisreader.SubscriptionBilling;
import evdarix.milibrisreader.SwitchingContentObserver;
import evdarix.milibrisreader.ActivityState;
import evdarix.milibrisreader.ViewTagStore;
import evdarix.milibrisreader.ViewUtils2;
import evdarix.milibrisreader.Logger2;
import evdarix.milibrisreader.WebViewFragments;
import evdarix.milibrisreader.WorkDataHelper;
import evdarix.milibrisreader.WorkItem;
import evdarix.milibrisreader.WorkManagerHolder;
import evdarix.milibrisreader.AppUtils;
import evdarix.milibrisreader.ViewCompatUtils;
import evdarix.milibrisreader.WorkData;
import evdarix.milibrisreader.WorkSpec;

/**
 * Fragments drive this screen through its interface callbacks; most of them end in the open*
 * methods, which make an overlay container visible, add a fragment to it and push a back-stack
 * entry so that onBackPressed can pop it again.
 */
public class ArticleActivity extends ComponentHost implements ReaderCallback, AppBillingClientHost, ArticleFragmentHostActivity {

	// bundle keys
	private static final String KEY_CATEGORY = "category_id";
	/**
	 * KEY_CATEGORY, KEY_ARTICLE_ID, KEY_SLIDE_TAG, KEY_ARTICLES_FROM and KEY_ARTICLES_IDS are also
	 * read as intent extra names in onNewIntent, so renaming them changes what launching code must
	 * send, not only the saved state.
	 */
	private static final String KEY_POSITION = "position";
	private static final String KEY_ARTICLE_ID = "article_id";
	private static final String KEY_CURRENT_ARTICLE_ID = "current_article_id";
	private static final String KEY_ARTICLE_URL = "article_url";
	private static final String KEY_CURRENT_ARTICLE_URL = "current_article_url";
	private static final String KEY_ARTICLES_FROM = "articles_from";
	private static final String KEY_SLIDE_TAG = "slide_tag";
	private static final String KEY_ARTICLES_IDS = "articles_ids";
	
	/**
	 * Pager index that buildPagerItems falls back to when the selected article is not found again
	 * in pagerItems.
	 */
	public static final int defaultPosition = 0;

	/**
	 * -1 means no category: onCreate then resolves no articles and finishes.
	 */
	public long categoryId;
	/**
	 * Before buildPagerItems this indexes articles; afterwards it indexes pagerItems, where
	 * inserted ads shift it, and that pager index is what onSaveInstanceState stores.
	 */
	public int position;
	public String articleId;
	public String postId;
	/**
	 * currentArticleId and currentArticleUrl start equal to the launch article and choose the
	 * selected entry in buildPagerItems; they are saved separately from articleId and articleUrl.
	 */
	public String currentArticleId;
	public String articleUrl;
	public String currentArticleUrl;
	public int articlesFrom;
	public String pushTitle;
	public String slideTag;
	/**
	 * Ordered ids to page through; when present they are looked up in the article content provider
	 * and take priority over articleId and articleUrl.
	 */
	public String[] articlesIds;
	/**
	 * Stays null until onCreate fills it; a null or empty result makes onCreate finish.
	 */
	public Article[] articles = null;

	/**
	 * Raw list mixing Article entries with String ad unit paths in swipe order, so every reader
	 * checks instanceof Article before casting.
	 */
	public final ArrayList pagerItems = new ArrayList();
	public int pagerPosition;
	public Article currentArticle = null;

	public ArticlePagerAdapter pagerAdapter;
	public ViewPager pager;
	/**
	 * Created in onCreate only when the application is an AppApplication and articles exist;
	 * onDestroy checks it for null.
	 */
	public SubscriptionBilling activityHelper = null;
	public BroadcastReceiver loginReceiver;
	public boolean fromPush = false;
	/**
	 * fromPush and skipMainActivity come from intent extras and decide in onBackPressed whether
	 * the main screen opens before this one finishes.
	 */
	public boolean skipMainActivity = false;
	/**
	 * True while a shown capping pop-in has not been reported yet; markCappingShown clears it
	 * after one tracking event, and onStop or a hidden pop-in sets it again, so each visit reports
	 * at most once.
	 */
	public boolean cappingModalPending = true;
	public boolean liveOpened;
	/**
	 * Value of the deeplink_action query parameter of a single launch URL, or null.
	 */
	public String deeplinkAction = null;

	/**
	 * Observer from AppUtils.registerRotationObserver in onStart, handed back to
	 * AppUtils.unregisterRotationObserver in onStop.
	 */
	public SwitchingContentObserver sessionListener;

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_article);
		ActivityState.activityCount++;

		// A fresh start calls onNewIntent directly just to parse the launch intent, and the
		// current ids start as the launch ones. On re-creation the bundle restores the same
		// fields, but pushTitle, postId, fromPush and skipMainActivity are not saved and keep
		// their defaults.
		if (bundle == null) {
			onNewIntent(getIntent());
			this.currentArticleId = this.articleId;
			this.currentArticleUrl = this.articleUrl;
		} else {
			this.categoryId = bundle.getLong(KEY_CATEGORY, -1L);
			this.position = bundle.getInt(KEY_POSITION, 0);
			this.articleId = bundle.getString(KEY_ARTICLE_ID);
			this.currentArticleId = bundle.getString(KEY_CURRENT_ARTICLE_ID);
			this.articleUrl = bundle.getString(KEY_ARTICLE_URL);
			this.currentArticleUrl = bundle.getString(KEY_CURRENT_ARTICLE_URL);
			this.articlesFrom = bundle.getInt(KEY_ARTICLES_FROM, 0);
			this.slideTag = bundle.getString(KEY_SLIDE_TAG);
			this.articlesIds = bundle.getStringArray(KEY_ARTICLES_IDS);
		}
		
		if (TextUtils.isEmpty(slideTag)) {
			slideTag = "Slide_article";
		}

		// Articles are resolved only for a known category; with -1 the array stays null and the
		// activity finishes below.
		if (this.categoryId != -1L
				&& this.articles == null) {

			if (this.articlesIds != null && this.articlesIds.length > 0) {
				ArrayList listArticles = new ArrayList();

				if (this.articlesIds.length > 0) {
					// One "_id = ?" clause per id, joined by OR: three ids give "_id = ? OR _id =
					// ? OR _id = ?", with the ids themselves as selection arguments in the same
					// order.
					StringBuilder sb = new StringBuilder();
					Cursor cursor = null;

					for (String articleId : this.articlesIds) {
						if (sb.length() != 0) {
							sb.append(" OR ");
						}
						sb.append("_id");
						sb.append(" = ?");
					}

					Article[] articlesLOL = null;

					try {
						cursor = getContentResolver().query(ArticleColumns.CONTENT_URI,
								new String[] { "_id",
								"title",
								"main_section",
								"url",
								"add_id" }, sb
								.toString(), this.articlesIds, null);

						// Rows are collected in whatever order the provider returns them, one
						// Article per row through Article.Companion.newInstance, and reordered
						// below.
						if (cursor != null && !cursor.isClosed()) {

							if (cursor.moveToFirst()) {
								articlesLOL = new Article[cursor.getCount()];

								for (int i = 0; !cursor.isAfterLast(); ++i) {
									articlesLOL[i] = Article.Companion.newInstance(cursor);
									cursor.moveToNext();
								}
							}

						}

					} catch (Exception localException) {

						// A failed query is logged only when the application is an AppApplication;
						// articlesLOL stays null, articles becomes an empty array and the activity
						// finishes.
						if (getApplicationContext() instanceof AppApplication) {
							AppUtils.logError(localException);
						}
					} finally {

						if (cursor != null) {
							cursor.close();
						}
					}

					// Rebuilds the list in articlesIds order: an id with no row is dropped, and an
					// id listed twice appears twice.
					if (articlesLOL != null) {

						for (String articleId : this.articlesIds) {

							for (Article article : articlesLOL) {

								if (article.getId().equals(articleId)) {

									listArticles.add(article);
									break;
								}
							}
						}
					}
				}

				this.articles = (Article[]) listArticles
						.toArray(new Article[listArticles
								.size()]);
			} else {

				// Without an id list, a single placeholder Article carries only what the intent
				// gave: push title, id and URL. If neither id nor URL is set, articles stays null.
				if (!TextUtils.isEmpty(this.articleId)
						|| !TextUtils.isEmpty(this.articleUrl)) {
					final Article articleE = new Article();

					if (!TextUtils.isEmpty(pushTitle)) {
						articleE.setTitle(pushTitle);
					}

					if (!TextUtils.isEmpty(articleId)) {
						articleE.setId(articleId);
					}

					if (!TextUtils.isEmpty(articleUrl)) {
						articleE.setUrl(articleUrl);
					}

					this.articles = new Article[1];
					this.articles[0] = articleE;
				}
			}
		}

		if (this.articles != null && this.articles.length != 0) {

			// Only a single article opened from a URL is searched for deeplink_action; a query
			// containing deeplink_action=comments sets deeplinkAction to "comments", and a URL
			// that fails to parse leaves it null.
			if (this.articles.length == 1 && !TextUtils.isEmpty(articleUrl)) {
				String url = articleUrl;
				HashMap params = new HashMap();

				if (!TextUtils.isEmpty(url)) {
					try {
						Uri uri = Uri.parse(url);
						Set<String> parameterNames = uri.getQueryParameterNames();

						if (parameterNames != null && parameterNames.size() > 0) {
							for (String name : parameterNames) {
								params.put(name, uri.getQueryParameter(name));
							}
						}
					} catch (Exception e) {
						// an unparsable URL simply has no parameters
					}
				}

				if (!TextUtils.isEmpty((CharSequence) params
						.get("deeplink_action"))) {
					deeplinkAction = (String) params
							.get("deeplink_action");
				}
			}

			// buildPagerItems must run before the pager is set up, because it fills pagerItems and
			// turns position into the pager index that pagerPosition and setCurrentItem use just
			// below.
			buildPagerItems();
			pagerAdapter = new ArticlePagerAdapter(this,
					getSupportFragmentManager());
			pager = (ViewPager) findViewById(R.id.pager);
			pager.setAdapter(pagerAdapter);
			pager
					.setPageTransformer(true, new StubAdapter(17, (byte) 0));
			// Keeps one page on each side of the current one alive.
			pager.setOffscreenPageLimit(1);
			pagerPosition = position;
			pager.addOnPageChangeListener(new ArticlePageChangeListener(this));
			pager.setCurrentItem(position);

			// Login and consent changes reload the pages; a capping change shows or hides the pop-in.
			loginReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if ("fenbelix.action.USER_CAPPING_CHANGED".equals(intent.getAction())) {
						showCappingLayout();
					} else {
						onModeChanged();
					}
				}
			};
			SharedPreferences sharedPreferences = getSharedPreferences("fr.fentefen.lefigarov3.settings",
					Context.MODE_PRIVATE);
			int counter = sharedPreferences
					.getInt(
							"fr.fentefen.lefigarov3.settings.new_favourite_article_tooltip_counter", 0);

			// The favourite tooltip flag is set while the stored counter is below 3; this class
			// only reads the counter.
			if (counter < 3) {
				Map sportLabels = NewsCache.sportMap;
				ActivityState.showFavouriteTooltip = true;
			}

			// Only the opening page is marked read here, and only when it is an article rather
			// than an ad entry.
			if (pagerItems.get(pagerPosition) instanceof Article) {
				Article article = (Article)
						pagerItems.get(pagerPosition);
				ArticleDatabaseService.requestArticleRead(this, article.getId());
			}

			// Token refresh runs only for a premium user on a production build with a network
			// connection.
			if (AppConstants.currentUser != null
					&& AppConstants.currentUser.isPremium()
					&& AppConstants.isProduction
					&& AppUtils.isNetworkAvailable(this)) {
				ViewUtils2.scheduleTokenRefresh(-1, false, false);
			}

			if (getApplicationContext() instanceof AppApplication) {
				activityHelper = new SubscriptionBilling(this);
			}

			// The subscription check is queued once under a unique name, 10 seconds from now.
			// Without a WorkManagerHolder instance the error is logged and onCreate returns, which
			// also skips the capping listener and layout listener setup at the end.
			if (AppConstants.isProduction) {
				OneTimeWorkBuilder requestNewOSubscription = new OneTimeWorkBuilder(CheckOtherAppsSubscriptionWorker.class);
				requestNewOSubscription.setInitialDelay(10L, TimeUnit.SECONDS);
				WorkManagerHolder instance = WorkManagerHolder.getInstance();
				if (instance == null) {
					Logger2
							.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
					return;
				}

				instance.enqueueUniqueWork("CheckOtherAppsSubscriptionWorker",
						1, requestNewOSubscription
								.build());
			}

			View articleCappingTopLayout = findViewById(R.id.article_capping_top_layout);
			WeakHashMap tags = ViewTagStore.tags;
			ViewCompatUtils.l(articleCappingTopLayout, new BillingEventListener(this, 2));
			AppUtils.addLayoutListener(this, this);
		} else {
			// No article to show, so the activity closes itself.
			finish();
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle bundle) {
		// A failure in the framework save is logged and the fields below are still written, so a
		// restore can rebuild the list from articlesIds or from the ids and URLs.
		try {
			super.onSaveInstanceState(bundle);
		} catch (Exception e) {

			if (getApplicationContext() instanceof AppApplication) {
				AppUtils.logError(e);
			}
		}
		bundle.putLong(KEY_CATEGORY, categoryId);
		bundle.putInt(KEY_POSITION, position);
		bundle.putInt(KEY_ARTICLES_FROM, articlesFrom);
		bundle.putString(KEY_SLIDE_TAG, slideTag);
		bundle.putString(KEY_ARTICLE_ID, articleId);
		bundle.putString(KEY_CURRENT_ARTICLE_ID, currentArticleId);
		bundle.putString(KEY_ARTICLE_URL, articleUrl);
		bundle.putString(KEY_CURRENT_ARTICLE_URL, currentArticleUrl);
		bundle.putStringArray(KEY_ARTICLES_IDS, articlesIds);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back event goes to onBackPressed; repeats from holding the key fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			onBackPressed();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public final void onBackPressed() {
		// Set to -1 on every back press, whichever branch runs; onStop adds one per stop and
		// onStart resets it once it exceeds 1.
		AppConstants.articleCount = -1;

		// Back first pops overlay fragments such as comments, posts, web views and nested
		// articles. Both containers are hidden once the stack is empty.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			super.onBackPressed();

			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				findViewById(R.id.fragment_post_container).setVisibility(View.GONE);
				findViewById(R.id.fragment_container).setVisibility(View.GONE);
			}

		} else if (!skipMainActivity && (
				!AppConstants.isPlayerVisible && ActivityState.activityCount <= 1 || fromPush)) {

			// Reached when skipMainActivity is false and either this is the only counted article
			// screen with no player visible, or the screen came from a push or from outside; &&
			// binds tighter than ||. For example, fromPush true opens the main screen even with
			// other activities alive.
			if (getApplication() instanceof AppApplication) {
				((LeFenbelixApplication) getApplication()).openActivity(this,
						2, null);
			}

			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String action = intent.getAction();
		String dataString = intent.getDataString();

		// A VIEW intent with data is a deep link. "ql_article/" is 11 characters long, so data
		// ending in "ql_article/123?from=push" first gives "123?from=push", which is cut at the
		// "?" to "123", with articlesFrom set to 4.
		if ("android.intent.action.VIEW".equals(action)
				&& dataString != null) {
			if (dataString.contains(getString(R.string.article_deeplink))) {
				this.articleId = dataString.substring(dataString
						.indexOf("ql_article/") + 11);
				this.pushTitle = intent.getStringExtra("push_title");
				this.categoryId = 74098L;
				this.articlesFrom = intent.getIntExtra(
						"articles_from", 2);

				if (this.articleId.indexOf("?") > 0) {
					this.articleId = this.articleId.substring(0, this.articleId
							.indexOf("?"));
					this.articlesFrom = 4;
				}

			} else {
				// Any other VIEW data is treated as an article URL with no id.
				this.articleId = null;
				this.categoryId = 74098L;
				this.articleUrl = dataString;
				this.articlesFrom = 2;
			}
		} else if (intent.getExtras() != null) {
			// Plain extras fill the fields; a missing category defaults to 74098 and a missing
			// articles_from to 2.
			this.categoryId = intent.getLongExtra(ArticleActivity.KEY_CATEGORY, 74098L);
			this.articleId = intent.getStringExtra(ArticleActivity.KEY_ARTICLE_ID);
			this.articleUrl = intent
					.getStringExtra("article_url");
			this.postId = intent
					.getStringExtra("article_post_id");
			this.slideTag = intent
					.getStringExtra(ArticleActivity.KEY_SLIDE_TAG);
			this.articlesFrom = intent.getIntExtra(
					ArticleActivity.KEY_ARTICLES_FROM, 2);
			this.articlesIds = intent
					.getStringArrayExtra(ArticleActivity.KEY_ARTICLES_IDS);
		}

		// Every intent carrying data is reported as analytics event 1 with its URI.
		if (intent.getData() != null) {
			HashMap forArticle = new HashMap();
			forArticle.put("intent_uri", intent.getData());
			Analytics2.trackEvent(this, 1, forArticle);
		}

		// For these two category values, an article with an id is fetched in the background by
		// GraphQLArticleWorker, with the URL and id as input and article_favourite set to false.
		if ((this.categoryId == 74098L
				|| this.categoryId == 74097L)
				&& !TextUtils.isEmpty(this.articleId)) {
			String url = this.articleUrl;
			String resourceId = this.articleId;
			LinkedHashMap newHashMap = new LinkedHashMap();
			newHashMap.put("url", url);
			newHashMap.put("resource_id", resourceId);
			newHashMap.put("article_favourite", false);
			WorkData build = new WorkData(newHashMap);
			WorkDataHelper.validate(build);
			OneTimeWorkBuilder
					requestNewOSubscription = new OneTimeWorkBuilder(GraphQLArticleWorker.class);
			WorkSpec wsBuilder =
									requestNewOSubscription.workSpec;
			wsBuilder.input = build;
			WorkItem requestNew =
					requestNewOSubscription.build();
			WorkManagerHolder instance = WorkManagerHolder.getInstance();

			// Same early return as in onCreate: the rest of this method, including push-open
			// tracking and the fromPush and skipMainActivity flags, is skipped.
			if (instance == null) {
				Logger2
						.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
				return;
			}

			instance.enqueue(requestNew);
		}
		// A later intent delivered to a running instance only updates these fields; nothing here
		// rebuilds the pager.
		AppUtils.trackPushOpen(this, intent);
		this.fromPush = (intent.getBooleanExtra("is_from_push", false)
				|| intent.getBooleanExtra(
				"is_coming_from_outside", false));
		this.skipMainActivity = intent.getBooleanExtra(
				"do_not_open_main_activity", false);
	}

	@Override
	public final void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		// After a configuration change, the tablet padding on the capping layout is reapplied and
		// observers of the article URI are notified.
		AppUtils.applyTabletPaddingToViews(findViewById(R.id.article_capping_top_layout));
		ContentResolver contentResolver = getContentResolver();
		Uri uri = ArticleColumns.CONTENT_URI;
		contentResolver.notifyChange(ArticleColumns.CONTENT_URI, null);
	}

	public final void openComments(int totalComments, Article article, String location) {

		// Without a network, AppUtils shows toast 1 and nothing opens. The fragment is tagged
		// "comments", which refreshComments later looks up, and commitAllowingStateLoss lets the
		// transaction run even after the state has been saved.
		if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.showToast(this, 1);
		} else {
			findViewById(R.id.fragment_container)
					.setVisibility(View.VISIBLE);
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			String id = article.getId();
			String title = article.getTitle();
			String url = article.getUrl();
			String source = article.getDomain();
			Fragment newInstance = new CommentsFragment();
			Bundle args = new Bundle();
			args.putInt("article_total_comments", totalComments);
			args.putString("resource_id", id);
			args.putString("title", title);
			args.putString("url", url);
			args.putString("source", source);
			args.putString("location", location);
			newInstance.setArguments(args);
			transaction.add(R.id.fragment_container,
					newInstance, "comments");
			transaction.addToBackStack(null);
			transaction.commitAllowingStateLoss();
		}
	}

	public final void openPostComment(Comment comment, String id, String title, String source, String url) {

		if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.showToast(this, 1);
		} else {
			findViewById(R.id.fragment_post_container).setVisibility(View.VISIBLE);
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.setCustomAnimations(R.anim.enter_fragment, 0, 0, R.anim.exit_fragment);
			// The answered comment travels as a JSON string under reply_to. replace keeps a single
			// posting fragment in its container, and commit(), unlike the other open methods,
			// throws if called after onSaveInstanceState.
			String replyMarkdown = ConfigHolder.DEFAULT_CONFIG.toJson(comment);
			CountdownFragment fragment = new CountdownFragment();
			Bundle args = new Bundle();
			args.putString("reply_to", replyMarkdown);
			args.putString("resource_id", id);
			args.putString("title", title);
			args.putString("url", url);
			args.putString("source", source);
			fragment.setArguments(args);
			transaction.replace(R.id.fragment_post_container,
					fragment, "post_comments");
			transaction.addToBackStack(null);
			transaction.commit();
		}
	}

	@Override
	public void moveToNextArticle() {
		// ViewPager clamps the index, so calling either move on the first or last page stays in
		// place.
		pager.setCurrentItem(pager.getCurrentItem() + 1);
	}

	@Override
	public void moveToPreviousArticle() {
		pager.setCurrentItem(pager.getCurrentItem() - 1);
	}

	@Override
	public void openSingleArticleByUrl(String url) {
		openArticle(url);
	}

	@Override
	public void openUrl(String url, String title, String type) {
		// The title is not used; the type becomes the web view's source.
		openWebView(url, type);
	}

	@Override
	public void openComments(int commentCount, String url, Article article, String location) {
		// The url argument is not used; the Article supplies the id, title, URL and domain.
		openComments(commentCount, article, location);
	}

	@Override
	public void openPostComments(Comment answeredComment, String resourceId, String title, String source, String url) {
		openPostComment(answeredComment, resourceId, title, source, url);
	}

	@Override
	public void openReportMistake(Article article, String location) {
		// The given article and location are not used: when the page at pagerPosition is an
		// article, the object pagerAdapter.f returns is cast to ArticleFragment3 and gets
		// openReportMistake(null).
		if (pagerItems.get(pagerPosition) instanceof Article) {
			((ArticleFragment3) pagerAdapter.f(null, pagerPosition)).openReportMistake(null);
		}
	}

	@Override
	public void informComments(String message, boolean isSuccess) {
		refreshComments(message, isSuccess);
	}

	public final void openArticle(String url) {

		// URLs containing "/fig-data/" open in a web view as externalLink; anything else, a null
		// URL included, opens as a nested ArticleFragment3 tagged "article" with category 74097,
		// the tag onModeChanged checks. Unlike the other open methods, no network check is made
		// here.
		if (url != null
				&& url.contains("/fig-data/")) {
			openWebView(url, "externalLink");
		} else {
			findViewById(R.id.fragment_container)
					.setVisibility(View.VISIBLE);
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.fragment_container, ArticleFragment3.newInstance(null, url, -1, articlesFrom, 74097L, 0, null, null), "article");
			transaction.addToBackStack(null);
			transaction.commitAllowingStateLoss();
		}
	}

	public final void openWebView(String articleUrl, String source) {

		if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.showToast(this, 1);
		} else {
			findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// The web view fragment is tagged "webview" and is popped by onBackPressed like the
			// other overlays.
			Fragment wvFragment = WebViewFragments
					.newInstance(articleUrl, source, null);
			transaction.add(R.id.fragment_container,
					wvFragment, "webview");
			transaction.addToBackStack(null);
			transaction.commitAllowingStateLoss();
		}
	}

	public final void refreshComments(String keyword, boolean b) {

		// With the comments overlay open, a failure shows the keyword as its message and a success
		// reveals comments_info_layout if the fragment has a view. Otherwise the keyword becomes a
		// toast on the current article page, and a failed lookup or cast there is caught and
		// logged.
		if (getSupportFragmentManager().findFragmentByTag("comments") != null) {

			if (!b) {
				((CommentsFragment) getSupportFragmentManager()
						.findFragmentByTag("comments"))
						.showMessage(keyword);
			} else {
				CommentsFragment fragment = (CommentsFragment) getSupportFragmentManager()
						.findFragmentByTag("comments");

				if (fragment.getView() != null) {
					fragment.getView()
							.findViewById(R.id.comments_info_layout)
							.setVisibility(View.VISIBLE);
				}
			}

		} else {

			try {
				if (pagerItems.get(pagerPosition) instanceof Article) {
					((ArticleFragment3) pagerAdapter
							.f(null,
									pagerPosition))
							.showKeywordToast(keyword, false);
				}

			} catch (Exception exception) {

				if (getApplicationContext() instanceof AppApplication) {
					AppUtils.logError(exception);
				}
			}
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		sessionListener = AppUtils.registerRotationObserver(this);

		// onStop adds one per stop, so with articleCount at 1 a single stop makes it 2, and the
		// next start resets listPosition to 0 and the count to 1.
		if (AppConstants.articleCount > 1) {
			AppConstants.listPosition = 0;
			AppConstants.articleCount = 1;
		}

		IntentFilter loginFilter = new IntentFilter();
		loginFilter.addAction("fenbelix.action.LOGIN");
		loginFilter.addAction("fenbelix.action.CONSENT_CHANGED");
		loginFilter.addAction("fenbelix.action.USER_CAPPING_CHANGED");
		// Registered here and unregistered in onStop, so the pages react to these broadcasts only
		// while the screen is started.
		AppLocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, loginFilter);
		AppUtils.showCmpConsentIfNeeded(this);
		// showCappingLayout already calls markCappingShown when the pop-in is shown; the second
		// call does nothing once cappingModalPending is false.
		showCappingLayout();
		markCappingShown();
		AppUtils.applyTabletPaddingToViews(
				findViewById(R.id.article_capping_top_layout));
	}

	@Override
	public final void onStop() {
		super.onStop();
		// Re-arming the flag lets the next start report the pop-in again.
		cappingModalPending = true;
		AppUtils.unregisterRotationObserver(this, sessionListener);
		AppConstants.articleCount++;
		AppLocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
	}

	@Override
	public final void onModeChanged() {

		// With a pager and no nested "article" fragment, pagerAdapter.h() runs and article
		// observers are notified in place; otherwise the whole activity is recreated.
		if (pagerAdapter != null && getSupportFragmentManager()
				.findFragmentByTag("article") == null) {
			pagerAdapter.h();
			ContentResolver contentResolver = getContentResolver();
			Uri uri = ArticleColumns.CONTENT_URI;
			contentResolver.notifyChange(ArticleColumns.CONTENT_URI, null);
		} else {
			recreate();
		}
	}

	public final void buildPagerItems() {
		// The default ad unit path is the fallback for every ad slot whose neighbouring article
		// has no ads id.
		boolean adEnable = false;
		String networkid = AdsHelper.getDefaultAdUnitKey();
		String adUnitId = AdsHelper.buildAdUnitPath(0, networkid);

		if (articles != null && articles.length > 0) {
			int i;

			// The selected entry is the first article whose id equals currentArticleId or whose
			// URL equals currentArticleUrl; with no match, position keeps its earlier value and is
			// clamped to 0 if out of range.
			for (i = 0; i < this.articles.length; ++i) {
				Article article = articles[i];

				if (article.getId().equals(currentArticleId)
						|| article.getUrl().equals(currentArticleUrl)) {
					this.position = i;
					break;
				}
			}

			if (position < 0 || position >= articles.length) {
				position = 0;
			}

			// Ads need all of these: to be outside the first-install delay, a network, nexus ads
			// enabled in the configuration, and a non-empty default path. On top of that, either
			// the premium interstitial rule or the general ads rule must allow them.
			if (!AdsHelper.isWithinFirstInstallDelay(this, 4)
					&& AppUtils.isNetworkAvailable(this)
					&& AppConstants.appConfiguration.isNexusEnable()
					&& !TextUtils.isEmpty(adUnitId)
					&& (AdsHelper.isPremiumUser()
					&& AdsHelper.shouldShowArticleInterstitial(this, false)
					|| AdsHelper.isAdsDisplayAllowed())) {
				adEnable = true;
			}

			int firstPosition;
			int period;

			// Premium users take the premium between-articles settings; other users take the nexus
			// counter and period.
			if (AdsHelper.isPremiumUser()) {
				firstPosition = AppConstants.appConfiguration
						.getAdBetweenArticlesFirstPositionPremiumUser();
			} else {
				firstPosition = AppConstants.appConfiguration.getInitialNexusCounter();
			}

			if (AdsHelper.isPremiumUser()) {
				period = AppConstants.appConfiguration.getAdBetweenArticlesPeriodPremiumUser();
			} else {
				period = AppConstants.appConfiguration.getNexusAds();
			}

			int limit;

			// Premium users have a daily cap: the stored count counts only when its stored date
			// equals AppUtils.addDaysAtMidnight(0, now), otherwise it restarts at 0. With a
			// capping of 3 and 1 shown today, limit is 2; any non-positive setting, or a count at
			// the cap, gives 0. Others get 100, and each direction is limited separately.
			if (AdsHelper.isPremiumUser()) {
				SharedPreferences prefs = getSharedPreferences("fr.fentefen.lefigarov3.premium_ads_article_interstitial", Context.MODE_PRIVATE);
				long now = AppUtils.addDaysAtMidnight(0, System.currentTimeMillis());
				long dateToUse = prefs.getLong("fr.fentefen.lefigarov3.premium_ads_article_interstitial.last_date", 0);
				int adsCountToUse = prefs.getInt("fr.fentefen.lefigarov3.premium_ads_article_interstitial.articles_displayed", 0);

				if (dateToUse != now) {
					adsCountToUse = 0;
				}

				if (AppConstants.appConfiguration.getAdBetweenArticlesPeriodPremiumUser() > 0
						&& AppConstants.appConfiguration.getAdBetweenArticlesCappingPremiumUser() > 0
						&& AppConstants.appConfiguration.getAdBetweenArticlesFirstPositionPremiumUser() > 0
						&& AppConstants.appConfiguration.getAdBetweenArticlesCappingPremiumUser() > adsCountToUse) {
					limit = AppConstants.appConfiguration.getAdBetweenArticlesCappingPremiumUser() - adsCountToUse;
				} else {
					limit = 0;
				}

			} else {
				limit = 100;
			}

			// The selected article's id is kept so its pager index can be found again after the
			// ads are inserted.
			String articleId = this.articles[this.position].getId();
			// pagerItems is rebuilt from scratch on every call.
			this.pagerItems.clear();

			int k = 0;
			int adsAfter = 0;
			this.pagerItems.add(this.articles[this.position]);

			// Insert ads after the selected article
			for (i = position + 1; i < articles.length; ++i) {

				// The modulo runs only when adEnable is true and the period is positive, so a zero
				// period disables these ads.
				if (adEnable == true && period > 0 && k % period == firstPosition && adsAfter < limit) {
					// k counts the articles already placed after the selected one, and an ad goes
					// right before articles[i] when k % period equals firstPosition. With period
					// 4, firstPosition 2 and the selected article at 0 of 10, this gives a0 a1 a2
					// ad a3 a4 a5 a6 ad a7 a8 a9. A firstPosition at or above the period never
					// matches. The ad key comes from articles[i + 1] when that article has an ads
					// id.
					String adItem;

					if (i + 1 < articles.length
							&& articles[i + 1] != null
							&& !TextUtils.isEmpty(articles[i + 1].getAdsId())) {
						String adKey = articles[i + 1].getAdsId();
						boolean adsEnabled = AppConstants.adsEnabled;
						adItem = AdsHelper.buildAdUnitPath(0, adKey);
					} else {
						adItem = adUnitId;
					}

					pagerItems.add(adItem);
					++adsAfter;
				}

				++k;
				pagerItems.add(articles[i]);
			}

			k = 0;
			int adsBefore = 0;

			// Insert ads before the selected article
			for (i = position - 1; i >= 0; --i) {

				// Walking backwards, each ad is inserted at index 0 just before articles[i] is, so
				// it ends up between articles[i] and the following article, whose ads id is read
				// from pagerItems.get(0). With period 4, firstPosition 2 and the selected article
				// at 5, the ad falls between a2 and a3.
				if (adEnable == true && period > 0 && k % period == firstPosition && adsBefore < limit) {
					String adItem;

					if (this.pagerItems.size() > 0
							&& pagerItems.get(0) instanceof Article
							&& !TextUtils.isEmpty(((Article) pagerItems.get(0))
							.getAdsId())) {
						String adKey = ((Article) this.pagerItems.get(0)).getAdsId();
						boolean adsEnabled = AppConstants.adsEnabled;
						adItem = AdsHelper.buildAdUnitPath(0, adKey);
					} else {
						adItem = adUnitId;
					}

					this.pagerItems.add(0, adItem);
					++adsBefore;
				}

				++k;
				this.pagerItems.add(0, this.articles[i]);
			}

			// The first Article whose getId() is the same reference (==) as articleId gives the
			// new position; if there is none, defaultPosition stays.
			position = defaultPosition;

			for (i = 0; i < this.pagerItems.size(); ++i) {

				if (this.pagerItems.get(i) instanceof Article
						&& ((Article) pagerItems.get(i))
						.getId()
						== articleId) {
					position = i;
					break;
				}
			}
		} else {
			// With no articles, pagerItems and position are left unchanged.
			return;
		}
	}

	@Override
	public final Activity getActivity() {
		return this;
	}

	/** Whether the live of the article opened first was already opened directly, once. */
	private boolean directArticleOpened = false;

	/**
	 * Returns the launch article id, not the id of the page now shown.
	 */
	public final String getArticleId() {
		return articleId;
	}

	public final boolean wasDirectArticleOpened() {
		return directArticleOpened;
	}

	/**
	 * Once set it stays true for this instance; it is not written to the saved bundle.
	 */
	public final void setDirectArticleOpened() {
		directArticleOpened = true;
	}

	/** The pager position of the article shown. */
	public final int getCurrentPosition() {
		return pagerPosition;
	}

	/** The article now shown, whose stats the capping reports. */
	public final void setCurrentArticle(Article article) {
		currentArticle = article;
	}

	/** Told by the old article page when a favourite article is read to the end; no file says what follows, and no screen creates that page. */
	public final void favouriteArticleWasFullyRead() {
	}

	/** Adds the article to the favourites (isInitial) or removes it. */
	public final void handleFavourite(boolean isInitial, String id, String category, String imageUrl) {
		// Adding also sets the favourites_visible preference, while removing leaves it as it is;
		// both cases go on to ArticleDatabaseService.
		if (isInitial) {
			getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit()
					.putBoolean("fr.fentefen.lefigarov3.data.favourites_visible", true).apply();
		}
		ArticleDatabaseService.requestFavouriteArticle(this, id, isInitial);
	}

	/** The purchase about to start comes from this article's paywall. */
	public final void setAppBillingClientData(String url, String articleTitle, String churnOffer) {
		// Requires activityHelper, which onCreate creates only for an AppApplication and only when
		// articles exist.
		activityHelper.setData(url, 17, null, articleTitle, null, churnOffer);
	}

	public final void makeAppBillingClientPurchase(String productId) {
		activityHelper.makeSubscriptionPurchase(productId);
	}

	@Override
	public final void purchaseSucceeded() {
	}

	public final void fetchUserCapping() {

		// Only a production build with a capping-premium user that has an id queries the capping.
		// The response updates AppConstants.isTrackingEnabled, where Boolean.TRUE.equals treats a
		// null isBlocked as not blocked, and then redraws the pop-in.
		if (AppConstants.isProduction) {

			if (AppConstants.currentUser != null
					&& AppConstants.currentUser.isCappingPremium()
					&& AppConstants.currentUser.getId() != null) {
				CappingRepository.INSTANCE
						.fetchCapping(AppConstants.currentUser.getId(), AppConstants.accessToken)
						.subscribe(response -> {
							// As in the capping workers: a blocked device turns the pop-in on.
							AppConstants.isTrackingEnabled = Boolean.TRUE.equals(response.isBlocked());
							showCappingLayout();
						});
			}
		}
	}

	public final void showCappingLayout() {

		// All five conditions must hold for the pop-in to show; otherwise it is hidden and
		// cappingModalPending is re-armed. The click listeners are built with indexes 0 to 6.
		if (AppConstants.isProduction
				&& AppConstants.currentUser != null
				&& AppConstants.currentUser.isCappingPremium()
				&& AppConstants.isTrackingEnabled
				&& AppConstants.appConfiguration.isCappingModalEnabled()) {
			findViewById(R.id.article_capping_top_layout)
					.setVisibility(View.VISIBLE);
			markCappingShown();

			// The email row is shown only for a non-empty email.
			if (AppConstants.currentUser != null
					&& !TextUtils.isEmpty(AppConstants.currentUser.getEmail())) {
				findViewById(R.id.article_capping_mail).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.article_capping_mail))
						.setText(AppConstants.currentUser.getEmail());
			} else {
				findViewById(R.id.article_capping_mail).setVisibility(View.GONE);
			}

			findViewById(R.id.article_capping_button).setOnClickListener(new ArticleCappingClickListener(this, 0));
			findViewById(R.id.article_capping_relogin_button)
					.setOnClickListener(new ArticleCappingClickListener(this, 1));
			findViewById(R.id.article_capping_question_1_layout)
					.setOnClickListener(new ArticleCappingClickListener(this, 2));
			((TextView) findViewById(R.id.article_capping_answer_2_1))
					.setText(Html.fromHtml(getString(R.string.article_capping_answer_2_1)));
			findViewById(R.id.article_capping_answer_2_1)
					.setOnClickListener(new ArticleCappingClickListener(this, 3));

			// A premium level above 1 swaps the normal answer for the family one; only the family
			// answer gets a click listener (index 4).
			if (AppConstants.currentUser.getPremiumLevel() > 1) {
				findViewById(R.id.article_capping_answer_2_2_normal).setVisibility(View.GONE);
				findViewById(R.id.article_capping_answer_2_2_family).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.article_capping_answer_2_2_family))
						.setText(Html.fromHtml(getString(R.string.article_capping_answer_2_2_family)));
				findViewById(R.id.article_capping_answer_2_2_family)
						.setOnClickListener(new ArticleCappingClickListener(this, 4));
			} else {
				findViewById(R.id.article_capping_answer_2_2_normal).setVisibility(View.VISIBLE);
				findViewById(R.id.article_capping_answer_2_2_family).setVisibility(View.GONE);
			}

			((TextView) findViewById(R.id.article_capping_answer_2_3))
					.setText(Html.fromHtml(getString(R.string.article_capping_answer_2_3)));
			findViewById(R.id.article_capping_answer_2_3)
					.setOnClickListener(new ArticleCappingClickListener(this, 5));
			((TextView) findViewById(R.id.article_capping_answer_3))
					.setText(Html.fromHtml(getString(R.string.article_capping_answer_3)));
			findViewById(R.id.article_capping_answer_3)
					.setOnClickListener(new ArticleCappingClickListener(this, 6));
		} else {
			cappingModalPending = true;
			findViewById(R.id.article_capping_top_layout).setVisibility(View.GONE);
		}
	}

	public final boolean trackUserCapping(int eventType, String location, String optionalChoice, String optionalAction) {

		// Reports only once an article has been set through setCurrentArticle, and the return
		// value tells markCappingShown whether the event was sent. The article's stats map is
		// filled with a fixed feature and the location, plus the choice and action only when they
		// are non-null.
		if (this.currentArticle != null) {
			Map<String, Object> params = currentArticle.getStatsParamsForUserCapping();

			params.put("feature", "account_sharing_limitation");
			params.put("location", location);

			if (optionalChoice != null) {
				params.put("click_text", optionalChoice);
			}

			if (optionalAction != null) {
				params.put("button_action", optionalAction);
			}

			Analytics2.trackEvent(this, eventType, params);
			return true;
		} else {
			return false;
		}
	}

	public final void markCappingShown() {

		// Sends event 51 at most once per pending cycle and only while the pop-in is visible. With
		// no current article yet the flag stays set, so a later call can still report it.
		if (cappingModalPending
				&& findViewById(R.id.article_capping_top_layout).getVisibility() == View.VISIBLE
				&& trackUserCapping(51, "pop_in_sharing_limitation", null, null)) {
			cappingModalPending = false;
		}
	}

	@Override
	public final void onDestroy() {
		// Undoes the onCreate increment that onBackPressed reads, notifies observers of this
		// category's section URI and of the article URI, and releases the billing helper when one
		// exists.
		ActivityState.activityCount--;
		ContentResolver contentResolver = getContentResolver();
		Uri uri = SectionColumns.CONTENT_URI;
		contentResolver.notifyChange(SectionColumns.buildSectionUri(this.categoryId), null);
		getContentResolver().notifyChange(ArticleColumns.CONTENT_URI, null);

		if (this.activityHelper != null) {
			this.activityHelper.destroy();
		}

		super.onDestroy();
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Every result goes to PushRegistrationHelper first; only request code 12810 with its
		// first result granted goes further. The granted broadcast is sent before the replay, and
		// a failing page lookup is logged only when the application is an AppApplication.
		PushRegistrationHelper.handlePermissionResult(this, requestCode, grantResults);

		// When the first requested permission is granted, the keyword click is replayed on the
		// current article page.
		if (requestCode == 12810 && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			AppUtils.sendBroadcastAction(this, "fenbelix.action.broadcast_notification_permission_granted");

			try {
				Object fragment = pagerAdapter.f(null, pagerPosition);

				if (fragment instanceof ArticleFragment3) {
					((ArticleFragment3) fragment)
							.handleKeywordClick();
				}
			} catch (Exception e) {

				if (getApplicationContext() instanceof AppApplication) {
					AppUtils.logError(e);
				}
			}
		}

		return;
	}
}
