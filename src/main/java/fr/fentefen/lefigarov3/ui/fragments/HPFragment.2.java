package fr.fentefen.lefigarov3.ui.fragments;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.loader.app.LoaderManager;
import com.google.android.material.tabs.TabLayout;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.KeywordFirstItem;
import fr.fentefen.lefigarov3.data.model.helper.SectionUpdate;
import fr.fentefen.lefigarov3.helpers.MusicServiceConnectionHost;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.views.article.ArticleBodyBuilder;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import evdarix.milibrisreader.DescriptionMoreClickListener;
import evdarix.milibrisreader.DescriptionMoreVisibilityRunnable;
import evdarix.milibrisreader.KeywordNotificationClickListener;
import evdarix.milibrisreader.KeywordStarClickListener;
import evdarix.milibrisreader.RelatedKeywordClickListener;
import evdarix.milibrisreader.RelatedKeywordNotificationClickListener;

public abstract class HPFragment extends BaseFragment
		implements TBLRecommendationRequestCallback, LoaderManager.LoaderCallbacks<Cursor>, SectionUpdate, OnePlusXHostListener, MusicServiceConnectionHost, RecommendationsListener {

	/**
	 * Holds the id of the chosen keyword tab, or -1 before any choice. It outlives each bind, so a
	 * re-bind restores the user's tab.
	 */
	private int mKeywordSelectedTab = -1;
	private String mKeywordPageCategory = null;

	private void proceedWithFirstKeyword(View view, KeywordFirstItem keywordItem) {
		// Nothing is bound without a main keyword. Every later step reads it.
		if (view == null || keywordItem == null || keywordItem.getMainKeyword() == null) return;

		((TextView) view.findViewById(R.id.keyword_name)).setText(keywordItem.getMainKeyword().getName());
		// Avatars are requested square, at the size of the dimension resource. An empty URL falls
		// back to the placeholder.
		if (!TextUtils.isEmpty(keywordItem.getMainKeyword().getImageUrl())) {
			int size = getResources().getDimensionPixelSize(R.dimen.hp_keyword_first_image_size);
			String url = UtilsBase.buildImageUrl(keywordItem.getMainKeyword().getImageUrl(), size, size, true, false);
			UtilsBase.setImage((ImageView) view.findViewById(R.id.keyword_avatar), url, true);
		} else {
			((ImageView) view.findViewById(R.id.keyword_avatar)).setImageResource(R.drawable.placeholder);
		}

		if (!TextUtils.isEmpty(keywordItem.getCredits())) {
			view.findViewById(R.id.keyword_credits).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.keyword_credits)).setText(keywordItem.getCredits());
		} else {
			view.findViewById(R.id.keyword_credits).setVisibility(View.GONE);
		}

		// Person takes precedence. Location, organization and standard categories are only checked
		// for non-person keywords.
		if (keywordItem.getMainKeyword().isPerson()) {
			mKeywordPageCategory = "personalityKeyword";
			// Notification and star toggles are shown only for persons, and only when the stars
			// feature is on.
			if (ArticleCommons.IS_MES_STARS_ENABLED) {
				view.findViewById(R.id.keyword_notifications).setVisibility(View.VISIBLE);
				((ImageView) view.findViewById(R.id.keyword_star_layout).findViewById(R.id.mark)).setImageResource(R.drawable.sel_keyword_person_notification);

				handleKeywordSubscribeView(view.findViewById(R.id.keyword_notification_layout), UtilsBase.isKeywordSubscribed(getActivity(), true, keywordItem.getMainKeyword().getId()), true);
				view.findViewById(R.id.keyword_notification_layout).findViewById(R.id.checkbox_clickable).setOnClickListener(new KeywordNotificationClickListener(this, view, keywordItem));

				handleKeywordSubscribeView(view.findViewById(R.id.keyword_star_layout), UtilsBase.isKeywordSubscribed(getActivity(), false, keywordItem.getMainKeyword().getId()), false);
				view.findViewById(R.id.keyword_star_layout).findViewById(R.id.checkbox_clickable).setOnClickListener(new KeywordStarClickListener(this, view, keywordItem));
			} else {
				view.findViewById(R.id.keyword_notifications).setVisibility(View.GONE);
			}
		} else {
			if (keywordItem.getMainKeyword().isLocation()) {
				mKeywordPageCategory = "locationKeyword";
			} else if (keywordItem.getMainKeyword().isOrganization()) {
				mKeywordPageCategory = "organizationKeyword";
			} else {
				mKeywordPageCategory = "standardKeyword";
			}
			view.findViewById(R.id.keyword_notifications).setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(keywordItem.getSnippet())) {
			view.findViewById(R.id.keyword_description_layout).setVisibility(View.VISIBLE);
			final TextView textView = view.findViewById(R.id.keyword_description);
			// The styled, clickable snippet text is set only when the application implements
			// LeFenbelixApplicationInterface.
			if (getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
				textView.setText(((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).applyStyleForLinks(keywordItem.getSnippet(), false));
				textView.setLinksClickable(true);
				textView.setMovementMethod(LinkMovementMethod.getInstance());
			}
			final View more = view.findViewById(R.id.description_more);
			more.setOnClickListener(new DescriptionMoreClickListener(textView, view));
			// Whether "more" shows is decided in a posted runnable. It runs after this binding
			// rather than right away.
			textView.post(new DescriptionMoreVisibilityRunnable(textView, more, view));
		} else {
			view.findViewById(R.id.keyword_description_layout).setVisibility(View.GONE);
		}

		TabLayout tabLayout = view.findViewById(R.id.keyword_tab);
		// This method can run again on the same view, so old tabs and listeners are cleared first.
		// Otherwise tabs would duplicate and stale listeners would fire.
		tabLayout.removeAllTabs();
		tabLayout.clearOnTabSelectedListeners();
		TabLayout.Tab tab;

		// Tabs are added as description, articles, related. The removals below keep that order for
		// whichever tabs remain.
		tab = tabLayout.newTab();
		tab.setId(R.id.tab_keyword_description);
		tab.setText(keywordItem.getMainKeyword().isPerson()
				? R.string.hp_keyword_first_tab_person_description
				: R.string.hp_keyword_first_tab_other_description);
		tabLayout.addTab(tab);
		final TabLayout.Tab tabDescription = tab;

		tab = tabLayout.newTab();
		tab.setId(R.id.tab_keyword_articles);
		// The singular label is used only when there is exactly one article. Zero articles uses
		// the plural, but that tab is removed further down.
		tab.setText(keywordItem.getNumberOfArticles() == 1
				? R.string.hp_keyword_first_tab_article
				: R.string.hp_keyword_first_tab_articles);
		tabLayout.addTab(tab);
		final TabLayout.Tab tabArticles = tab;

		tab = tabLayout.newTab();
		tab.setId(R.id.tab_keyword_related);
		// Person keywords always use one label. Other keywords use the plural label only when
		// there are more than one related keyword.
		tab.setText(keywordItem.getMainKeyword().isPerson()
				? R.string.hp_keyword_first_tab_person_related
				: (keywordItem.getRelatedKeywords().size() > 1
						? R.string.hp_keyword_first_tab_other_related
						: R.string.hp_keyword_first_tab_other_related_single));
		tabLayout.addTab(tab);
		final TabLayout.Tab tabRelated = tab;

		// Number of tabs that actually have content
		int tabsCount = 0;
		if (keywordItem.getParts().size() > 0) {
			view.findViewById(R.id.keyword_body_items).setVisibility(View.VISIBLE);
			ArticleBodyBuilder.buildViewFromItems((ViewGroup) view.findViewById(R.id.keyword_body_items), keywordItem.getParts(), this, keywordItem.getMainKeyword().getId(), false, keywordItem.getMainKeyword().getUrl(), false);
			tabsCount++;
		} else {
			// With no body parts the description tab is dropped. On the first bind only, the
			// default moves to articles, or else related, before the removal. The choice is stored
			// so later binds keep it.
			if (mKeywordSelectedTab == -1) {
				if (keywordItem.getNumberOfArticles() > 0) {
					tabLayout.selectTab(tabArticles);
					mKeywordSelectedTab = tabArticles.getId();
				} else if (keywordItem.getRelatedKeywords().size() > 0) {
					tabLayout.selectTab(tabRelated);
					mKeywordSelectedTab = tabRelated.getId();
				}
			}
			tabLayout.removeTab(tabDescription);
			((ViewGroup) view.findViewById(R.id.keyword_body_items)).removeAllViews();
			view.findViewById(R.id.keyword_body_items).setVisibility(View.GONE);
		}

		if (keywordItem.getRelatedKeywords().size() > 0) {
			++tabsCount;

			LayoutInflater inflater = LayoutInflater.from(getActivity());
			ViewGroup groupItems = view.findViewById(R.id.keyword_related_items);
			// The related list is shown only while its tab is selected. setKeywordTabVisibility
			// updates this on tab changes.
			if (mKeywordSelectedTab == R.id.tab_keyword_related) {
				groupItems.setVisibility(View.VISIBLE);
			} else {
				groupItems.setVisibility(View.GONE);
			}
			groupItems.removeAllViews();
			View currentLine = null;
			int[] lineIds = new int[]{R.id.related_keyword_layout_1, R.id.related_keyword_layout_2};
			for (int i = 0; i < keywordItem.getRelatedKeywords().size(); i++) {
				// Related keywords go two per line. For example, 5 keywords give 3 lines: indexes
				// 0 and 1, 2 and 3, then 4 alone in the first slot.
				int lineItemIndex = i % 2;
				if (lineItemIndex == 0) {
					currentLine = inflater.inflate(R.layout.view_article_hp_related_keywords_line, groupItems, false);
					groupItems.addView(currentLine);
				}
				if (currentLine == null) continue;
				Keyword item = (Keyword) keywordItem.getRelatedKeywords().get(i);
				View layout = currentLine.findViewById(lineIds[lineItemIndex]);
				layout.setVisibility(View.VISIBLE);

				layout.findViewById(R.id.keyword_clickable).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.article_details_keyword_related_item_text_width_bigger_with_margin);
				TextView nameTextView = layout.findViewById(R.id.keyword_name);
				// Only persons with stars enabled keep the notification toggle and the wider name.
				// Everyone else gets a centred name and no toggle.
				if (item.isPerson() && ArticleCommons.IS_MES_STARS_ENABLED) {
					nameTextView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.article_details_keyword_related_item_text_width_bigger);
					handleKeywordSubscribeView(layout.findViewById(R.id.keyword_notification_layout), UtilsBase.isKeywordSubscribed(getActivity(), true, item.getId()), true);
					layout.findViewById(R.id.keyword_notification_layout).findViewById(R.id.checkbox_clickable).setOnClickListener(new RelatedKeywordNotificationClickListener(this, layout, item));
				} else {
					layout.findViewById(R.id.keyword_notification_layout).setVisibility(View.GONE);
					nameTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				}

				nameTextView.setText(item.getName());
				if (!TextUtils.isEmpty(item.getImageUrl())) {
					int size = getResources().getDimensionPixelSize(R.dimen.article_details_keyword_avatar_size);
					String url = UtilsBase.buildImageUrl(item.getImageUrl(), size, size, true, false);
					UtilsBase.setImage((ImageView) layout.findViewById(R.id.keyword_avatar), url, true);
				} else {
					((ImageView) layout.findViewById(R.id.keyword_avatar)).setImageResource(R.drawable.placeholder);
				}
				layout.findViewById(R.id.keyword_clickable).setOnClickListener(new RelatedKeywordClickListener(this, item));
			}
		} else {
			tabLayout.removeTab(tabRelated);
			((ViewGroup) view.findViewById(R.id.keyword_related_items)).removeAllViews();
			view.findViewById(R.id.keyword_related_items).setVisibility(View.GONE);
		}

		if (keywordItem.getNumberOfArticles() > 0) {
			++tabsCount;
		} else {
			tabLayout.removeTab(tabArticles);
		}

		// The tab strip shows only when at least two tabs have content. With one or none it is
		// hidden and no selection listener is added.
		if (tabsCount > 1) {
			if (mKeywordSelectedTab != -1) {
				if (mKeywordSelectedTab == R.id.tab_keyword_description) {
					tabLayout.selectTab(tabDescription);
				} else if (mKeywordSelectedTab == R.id.tab_keyword_articles) {
					tabLayout.selectTab(tabArticles);
				} else if (mKeywordSelectedTab == R.id.tab_keyword_related) {
					tabLayout.selectTab(tabRelated);
				}
				setKeywordTabVisibility(view);
			}
			// Reports the tab that is selected after the removals above.
			setLocationAndPageName(keywordItem.getMainKeyword(), tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), false, tabsCount);
			// The listener captures the count from this bind. A later bind replaces the listener,
			// so the count never goes stale.
			final int finalTabsCount = tabsCount;
			tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabSelected(TabLayout.Tab tab) {
					mKeywordSelectedTab = tab.getId();
					setLocationAndPageName(keywordItem.getMainKeyword(), tab, true, finalTabsCount);

					setKeywordTabVisibility(view);
					setKeywordItems(true);
				}

				@Override
				public void onTabUnselected(TabLayout.Tab tab) {
				}

				@Override
				public void onTabReselected(TabLayout.Tab tab) {
				}
			});
		} else {
			setLocationAndPageName(keywordItem.getMainKeyword(), tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), false, tabsCount);
			tabLayout.setVisibility(View.GONE);
		}
	}

}
