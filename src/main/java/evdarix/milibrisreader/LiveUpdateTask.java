/*
 * Runnable that performs one of several article-screen actions chosen by type on an
 * ArticleFragment3. The actions are opening the live page, scrolling the list, jumping to a
 * pending anchor, polling live posts, and fetching match scores. The default case hides the
 * progress container on any BaseFragment. Each case first checks that the view or layout still
 * exists, because it may run after the fragment is torn down. Network results go back to the
 * fragment through callbacks built with role 4.
 */
package evdarix.milibrisreader;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.LiveStatus;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;

public final class LiveUpdateTask implements Runnable {
    /**
     * Selects the action: 0 live web view, 1 scroll, 2 anchor, 3 live-post poll, 4 match fetch;
     * any other value hides progress.
     */
    public final int type;
    public final BaseFragment fragment;

    public LiveUpdateTask(BaseFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                ArticleFragment3 articleFragment = (ArticleFragment3) this.fragment;
                DateFormatter dateFormatter2 = ArticleFragment3.logger;
                // Opens the article URL with fixed tracking query parameters, tagged "liveEvent".
                if (articleFragment.getView() == null) return;
                ((ArticleActivity) articleFragment.getActivity()).openWebView(articleFragment.article.getUrl() + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=com.example.reader", "liveEvent");
                return;
            }
            case 1: {
                ArticleFragment3 articleFragment = (ArticleFragment3) this.fragment;
                DateFormatter dateFormatter2 = ArticleFragment3.logger;
                LayoutHolder layoutHolder = articleFragment.layoutHolder;
                if (layoutHolder == null) return;
                RecyclerView recyclerView = layoutHolder.recyclerView;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) (recyclerView != null ? recyclerView.getLayoutManager() : null);
                if (linearLayoutManager == null) return;
                // Brings the item at adapter position 1 to the top, shifted by the holder's stored
                // offset.
                linearLayoutManager.scrollToPositionWithOffset(1, layoutHolder.position);
                return;
            }
            case 2: {
                ArticleFragment3 articleFragment = (ArticleFragment3) this.fragment;
                DateFormatter dateFormatter2 = ArticleFragment3.logger;
                LayoutHolder layoutHolder = articleFragment.layoutHolder;
                String string = articleFragment.anchorId;
                if (layoutHolder == null || string == null) return;
                // findIndex returns -1 when the anchor is not in the list; in that case anchorId
                // is kept so a later run can retry.
                int n = layoutHolder.findIndex(string);
                if (n == -1) return;
                layoutHolder.scrollToItem(n, layoutHolder.position);
                // Cleared after scrolling so the same anchor is not jumped to again.
                articleFragment.anchorId = null;
                return;
            }
            case 3: {
                ArticleFragment3 articleFragment = (ArticleFragment3) this.fragment;
                DateFormatter dateFormatter2 = ArticleFragment3.logger;
                if (articleFragment.getView() == null) return;
                Article article = articleFragment.article;
                if (article == null || !article.isLivePostEligible()) return;
                // Polling stops here without rescheduling unless the status is LIVE or SCHEDULED
                // and posts data has an externalId and, below, a version.
                if (LiveStatus.Companion.getLiveStatus(articleFragment.article.getLiveStatus()) != LiveStatus.LIVE && LiveStatus.Companion.getLiveStatus(articleFragment.article.getLiveStatus()) != LiveStatus.SCHEDULED || articleFragment.article.getPostsData() == null || TextUtils.isEmpty(articleFragment.article.getPostsData().getExternalId())) return;
                if (TextUtils.isEmpty(articleFragment.article.getPostsData().getVersion())) return;
                LayoutHolder layoutHolder = articleFragment.layoutHolder;
                if (layoutHolder == null || layoutHolder.rootView == null) return;
                // A fetch is skipped only when the reminder tab exists and is selected and posts
                // are already loaded; any other combination requests live posts.
                if (((View) layoutHolder.rootView).findViewById(R.id.article_live_post_reminder_tab) == null || !((View) articleFragment.layoutHolder.rootView).findViewById(R.id.article_live_post_reminder_tab).isSelected() || articleFragment.article.getPostsData().getPosts() == null || articleFragment.article.getPostsData().getPosts().size() == 0) {
                    ApiService.graphQlService.fetchLivePost(AnalyticsParams.join("{\"externalId\": \"", articleFragment.article.getPostsData().getExternalId(), "\",\"version\": \"", articleFragment.article.getPostsData().getVersion(), "\"}")).enqueue(new RoleDispatcher(articleFragment, 4));
                }
                // Reschedules the fragment's timerRunnable: after 15 s for SCHEDULED and after 20
                // s for LIVE.
                long n3 = LiveStatus.Companion.getLiveStatus(articleFragment.article.getLiveStatus()) == LiveStatus.SCHEDULED ? 15000L : 20000L;
                articleFragment.scrollHandler.postDelayed(articleFragment.timerRunnable, n3);
                return;
            }
            case 4: {
                ArticleFragment3 articleFragment = (ArticleFragment3) this.fragment;
                DateFormatter dateFormatter2 = ArticleFragment3.logger;
                if (articleFragment.getView() == null) return;
                Article article = articleFragment.article;
                if (article == null || !article.isLivePostEligibleMatch()) return;
                // Tennis needs only the match id; other sports also send the sport id upper-cased
                // as teamSportType.
                if (articleFragment.article.isLivePostMatchTennis()) {
                    ApiService.graphQlService.fetchTennisMatch("{\n\"matchId\": \"" + articleFragment.article.getLiveMeta().getMatchId() + "\"\n}").enqueue(new MultiRoleHolder(articleFragment, 4));
                    return;
                }
                ApiService.graphQlService.fetchMatchDetails(AnalyticsParams.join("{\n\"teamSportType\": \"", articleFragment.article.getLiveMeta().getSportId().toUpperCase(), "\"\n, \"matchId\": \"", articleFragment.article.getLiveMeta().getMatchId(), "\"\n}")).enqueue(new TaskDispatcher(articleFragment, 4));
                return;
            }
            default: {
                BaseFragment articleFragment = this.fragment;
                DateFormatter dateFormatter2 = ArticleFragment3.logger;
                if (articleFragment.getView() == null) return;
                // 8 is View.GONE.
                StringUtils.setViewVisibility(articleFragment, R.id.progressContainer, 8);
                return;
            }
        }
    }
}
