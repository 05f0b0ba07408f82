package evdarix.milibrisreader;

import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.LinkedHashMap;

import fr.fentefen.lefigarov3.data.work.GraphQLLivePostsWorker;

/**
 * Pull-to-refresh on the live posts of the article screen: hands the article's URL to the live
 * posts worker. Nothing happens before the article is loaded.
 */
public final class LivePostRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ArticleFragment3 fragment;
    public final int kind;

    public LivePostRefreshListener(ArticleFragment3 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onRefresh() {
        if (fragment.article == null || TextUtils.isEmpty(fragment.article.getUrl())) {
            return;
        }
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        values.put("url", fragment.article.getUrl());
        WorkData data = new WorkData(values);
        WorkDataUtils.toByteArray(data);
        OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLLivePostsWorker.class);
        builder.workSpec.input = data;
        WorkManagerHolder workManager = WorkManagerHolder.getInstance();
        if (workManager == null) {
            Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
            return;
        }
        workManager.enqueue(builder.build());
    }
}
