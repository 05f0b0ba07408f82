package evdarix.milibrisreader;

import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.CrossLink;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.RecipeTimer;
import fr.fentefen.lefigarov3.ui.views.RowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArticleFragment3 extends BaseFragment implements
        ShareCapable, View.OnClickListener, DataLoadable, TBLRecommendationRequestCallback, ContentLoadListener,
        ArticleViewCallbacks, ArticleDataRequester, LifecycleAware, Commentable {

    public int articleIndex;
    public Article article;
    public final ArrayList<CrossLink> crossLinks = new ArrayList<>();
    public final ArrayList bannerItems = new ArrayList<>();
    public String articleSection = null;
    public RecipeTimer recipeTimer = null;
    public int pageIndex = 0;

    /**
     * Binds the end-of-article sections in order: partner footer, comment button, tags, topic row,
     * comment count, and the report-issue block. Each section is cleared or hidden when its data
     * is absent, so rebinding the same root view is repeatable.
     */
    public final void bindArticleViews(View articleRootView) {
        bindRecommendations(articleRootView);
        if (articleRootView != null) {
            if (getView() != null) {
                // The bottom partner is hidden when the fragment has no view, the article has no
                // partner, or the article is a hotel.
                if (article != null && article.getPartnerNew() != null && article.getType() != ArticleType.HOTEL) {
                    if(article.getPartnerNew().getBottomPartner()!=null){
                        TextView bottomPartnerTV = (TextView)ViewFinder.setVisibilityAndFind(R.id.partner_bottom_layout, 0, R.id.partner_bottom, articleRootView);
                        bottomPartnerTV.setText(article.getPartnerNew().getBottomPartner().getText());
                    }else{
                        articleRootView.findViewById(R.id.partner_bottom_layout).setVisibility(View.GONE);
                    }

                } else {
                    articleRootView.findViewById(R.id.partner_bottom_layout).setVisibility(View.GONE);
                }
            } else {
                articleRootView.findViewById(R.id.partner_bottom_layout).setVisibility(View.GONE);
            }
        }
        if (articleRootView != null && article != null) {
            // The comment button shows only when the article allows comments, articleIndex is not
            // 12, and the comments feature flag is on.
            if (article.isCommentAllowed() && articleIndex != 12 && FeatureFlags.commentsEnabled) {
                articleRootView.findViewById(R.id.article_comment_button).setVisibility(View.VISIBLE);
            } else {
                articleRootView.findViewById(R.id.article_comment_button).setVisibility(View.GONE);
            }
        }

        boolean pushRegistered = AppConstants.isPushRegistered;
        int tagsBeforeAdsId = R.id.tags_before_bottom_ads;
        // When push is registered, tags come from the article's keywords. Otherwise they come from
        // its string tags plus its main label.
        if (pushRegistered) {
            if (articleRootView != null && article != null && article.getKeywords() != null) {
                List<Keyword> tagsList = new ArrayList<>();
                for (Keyword keyword : article.getKeywords()) {
                    if (keyword.isPerson()) {
                        boolean personAdsEnabled = AppConstants.adsEnabled;
                    }
                    tagsList.add(keyword);
                }
                if (tagsList.size() > 0) {
                    // The same config switch is used in both branches, so tags always land either
                    // after or before the bottom ads.
                    ViewGroup tagsLayout = (ViewGroup) articleRootView.findViewById(AppConstants.appConfiguration.isArticleTagsAfterBottomAds() ? R.id.tags_after_bottom_ads : tagsBeforeAdsId);
                    RowLayout rowLayout = (RowLayout) tagsLayout.findViewById(R.id.row_layout);
                    // Old tags are cleared first so that rebinding does not duplicate them.
                    rowLayout.removeAllViews();
                    tagsLayout.setVisibility(View.VISIBLE);
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    if (article.getType() == ArticleType.RECIPE) {
                        Map tagStyles = StyleRegistry.styleMap;
                    }
                    for (Keyword tag : tagsList) {
                        View tagLayout = inflater.inflate(R.layout.view_tag_single, null);
                        TextView tagTextView = (TextView) tagLayout.findViewById(R.id.tag);
                        String tagName = tag.getName();
                        tagTextView.setText(tagName);
                        tagTextView.setPaintFlags(tagTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        tagTextView.setOnClickListener(new ClickDispatcher3(6, this, tag));
                        rowLayout.addView(tagLayout);
                    }
                }
            }
            boolean adsEnabled = AppConstants.adsEnabled;
        } else if (articleRootView != null && article != null) {
            int[] colors = TagColors.palette;
            if (!AppConstants.isPushRegistered) {
                ViewGroup tagsLayout = (ViewGroup) articleRootView.findViewById(AppConstants.appConfiguration.isArticleTagsAfterBottomAds() ? R.id.tags_after_bottom_ads : tagsBeforeAdsId);
                RowLayout rowLayout = (RowLayout) tagsLayout.findViewById(R.id.row_layout);
                rowLayout.removeAllViews();
                tagsLayout.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                List<String> otherTags = article.getTags();
                if (article.getType() == ArticleType.RECIPE) {
                    Map tagStyles = StyleRegistry.styleMap;
                }
                if (otherTags != null) {
                    for (String tag : otherTags) {
                        View tagLayout = inflater.inflate(R.layout.view_tag_single, null);
                        TextView tagTextView = (TextView) tagLayout.findViewById(R.id.tag);
                        String tagName = tag;
                        tagTextView.setText(tagName);
                        tagTextView.setPaintFlags(tagTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        tagTextView.setOnClickListener(new TagClickListener(this, tag, 0));
                        rowLayout.addView(tagLayout);
                    }
                }
                // For non-recipe articles, the main label is appended as one more tag after the
                // string tags.
                if (!TextUtils.isEmpty(article.getMainLabel()) && article.getType() != ArticleType.RECIPE) {
                    View tagLayout = inflater.inflate(R.layout.view_tag_single, null);
                    TextView tagTextView = (TextView) tagLayout.findViewById(R.id.tag);
                    String tagName = article.getMainLabel();
                    tagTextView.setText(tagName);
                    tagTextView.setPaintFlags(tagTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    tagTextView.setOnClickListener(new ArticleActionListener(this, 11));
                    rowLayout.addView(tagLayout);
                }

                // The container is hidden if neither string tags nor a label produced a view. An
                // empty tag row is never left visible.
                if (rowLayout.getChildCount() == 0) {
                    tagsLayout.setVisibility(View.GONE);
                } else {
                    Map tagStyles = StyleRegistry.styleMap;
                }
            }
        }
        if (articleRootView != null) {
            // The topic row needs both a URL and a name, and it is skipped for series articles.
            if (article != null && !TextUtils.isEmpty(article.getTopicUrl()) && !TextUtils.isEmpty(article.getTopicName())
                    && !article.isSerie()) {
                TextView serieTitleTV = (TextView) ViewFinder.setVisibilityAndFind(R.id.article_details_thm_layout, 0, R.id.article_details_thm_title, articleRootView);
                serieTitleTV.setText(article.getTopicName());
                articleRootView.findViewById(R.id.article_details_thm_title).setOnClickListener(new ArticleActionListener(this, 10));
            } else {
                articleRootView.findViewById(R.id.article_details_thm_layout).setVisibility(View.GONE);
            }
        }
        ((TextView) articleRootView.findViewById(R.id.article_comment_button_text)).setText(article.getCommentCount() > 0 ? getString(R.string.article_comments, article.getCommentCount()) : getString(R.string.article_no_comments));
        // The "no comments" panel appears only with zero comments, articleIndex not 12, and the
        // flag on. Its text is one of four strings, chosen by recipe versus other article and by
        // whether commenting is allowed.
        if (article.getCommentCount() > 0 || articleIndex == 12 || !FeatureFlags.commentsEnabled) {
            articleRootView.findViewById(R.id.article_no_comments_layout).setVisibility(View.GONE);
        } else {
            articleRootView.findViewById(R.id.article_no_comments_layout).setVisibility(View.VISIBLE);
            int infoTextId = article.getType() == ArticleType.RECIPE ? (article.isCommentAllowed() ? R.string.article_recipe_no_comments_info : R.string.article_recipe_no_comments_possible) : (article.isCommentAllowed() ? R.string.article_no_comments_info : R.string.article_no_comments_possible);
            ((TextView) articleRootView.findViewById(R.id.article_no_comments_info)).setText(infoTextId);
        }
        Map tagStyles = StyleRegistry.styleMap;
        int reportAfterAdsId = R.id.report_issue_after_bottom_ads;
        ((ViewGroup) articleRootView.findViewById(R.id.report_issue_after_bottom_ads)).removeAllViews();
        ((ViewGroup) articleRootView.findViewById(R.id.report_issue_before_bottom_ads)).removeAllViews();
        if (article.canShowReportMistakeInBodyOfArticle(getActivity()) && articleIndex != 12) {
            int beforeAdsId = R.id.report_issue_before_bottom_ads;
            ((ViewGroup) articleRootView.findViewById(AppConstants.appConfiguration.isReportIssueAfterBottomAds() ? reportAfterAdsId : beforeAdsId)).addView(LayoutInflater.from(getActivity()).inflate(R.layout.view_new_article_report_issue, null));
            // The listener is looked up after the view is added, because findViewById searches
            // articleRootView.
            articleRootView.findViewById(R.id.article_button_report_issue).setOnClickListener(this);
        }
    }

    /**
     * Fills the cross-link placeholder. It does nothing unless the activity is alive, the view and
     * placeholder exist, and at least one link is present.
     */
    public final void bindCrossLinks() {
        if (article != null && getActivity() != null && !getActivity().isDestroyed() && getView() != null && getView().findViewById(R.id.article_cross_link_placeholder) != null && crossLinks.size() > 0) {
            ((ViewGroup) getView().findViewById(R.id.article_cross_link_placeholder)).removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // The view is inflated with attachToRoot false so it gets the placeholder's layout
            // params. It is attached only after all items are filled in.
            ViewGroup crossLinksRootView = (ViewGroup) inflater.inflate(R.layout.view_article_cross_link_layout, (ViewGroup) getView().findViewById(R.id.article_cross_link_placeholder), false);
            ViewGroup crossLinksContainerView;
            ViewGroup dotsContainerView = crossLinksRootView.findViewById(R.id.article_cross_link_more_items_dots);
            // One link uses the single-item container with no scroll or dots. Two or more use a
            // horizontal scroller with a dot indicator.
            if (crossLinks.size() == 1) {
                crossLinksContainerView = (ViewGroup) crossLinksRootView.findViewById(R.id.article_cross_link_single_item);
                crossLinksRootView.findViewById(R.id.article_cross_link_single_item).setVisibility(View.VISIBLE);
            } else {
                crossLinksContainerView = (ViewGroup) crossLinksRootView.findViewById(R.id.article_cross_link_more_items);
                crossLinksRootView.findViewById(R.id.article_cross_link_more_items_layout).setVisibility(View.VISIBLE);
                HorizontalScrollView scrollView = (HorizontalScrollView) crossLinksRootView.findViewById(R.id.article_cross_link_more_items_scroll);
                AppHelper.observeScrollChanges(scrollView, new ScrollIndicatorListener(scrollView, dotsContainerView));
                // In debug mode, the dots are hidden when there are only 2 or 3 links.
                if (AppConstants.debugEnabled && crossLinks.size() < 4) {
                    dotsContainerView.setVisibility(View.GONE);
                }
            }
            // At most 5 links are rendered, even if crossLinks holds more.
            for (int i = 0; i < 5 && i < crossLinks.size(); i++) {
                CrossLink link = crossLinks.get(i);
                View linkLayout = inflater.inflate(R.layout.view_article_cross_link_item, crossLinksRootView, false);
                // In multi-item mode, each item gets a fixed width so items sit side by side in
                // the scroller. One dot is added per rendered item, with the first selected, so 7
                // links give 5 items and 5 dots.
                if (crossLinks.size() > 1) {
                    linkLayout.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.article_cross_link_item_width);
                    View dotView = inflater.inflate(R.layout.view_article_cross_link_dot, dotsContainerView, false);
                    dotView.setSelected(i == 0);
                    dotsContainerView.addView(dotView);
                }
                // The premium suffix is appended only after onboarding has been seen. The title is
                // parsed as HTML, so markup in it is rendered.
                String itemTitle = link.getTitle() + (link.isPremium() && AppConstants.hasSeenOnboarding ? AppConstants.currencySuffix : "");
                ((TextView) linkLayout.findViewById(R.id.article_cross_link_title)).setText(Html.fromHtml(itemTitle));
                if (!TextUtils.isEmpty(link.getImageUrl())) {
                    AppHelper.loadImage((ImageView) ViewFinder.setVisibilityAndFind(R.id.article_cross_link_image, 0, R.id.article_cross_link_image, linkLayout),
                            AppHelper.buildImageUrl(link.getImageUrl(), getResources().getDimensionPixelSize(R.dimen.article_crosslink_image_width), getResources().getDimensionPixelSize(R.dimen.article_crosslink_image_height), true, false),
                            R.drawable.placeholder);
                } else {
                    // Items without an image show an arrow instead.
                    linkLayout.findViewById(R.id.article_cross_link_arrow).setVisibility(View.VISIBLE);
                }
                linkLayout.findViewById(R.id.article_cross_link_clickable).setOnClickListener(new ShareClickListener(this, link, 1));
                crossLinksContainerView.addView(linkLayout);
            }
            // Extra bottom padding is applied only when the placeholder is tagged "cross_link_end"
            // and no banner items follow.
            if ("cross_link_end".equals(getView().findViewById(R.id.article_cross_link_placeholder).getTag()) && bannerItems.size() == 0) {
                crossLinksContainerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.activity_triple_margin));
            }
            ((ViewGroup) getView().findViewById(R.id.article_cross_link_placeholder)).addView(crossLinksRootView);
        }
    }
}
