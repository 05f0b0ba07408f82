package evdarix.milibrisreader;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.Executors;

/**
 * The bound views of the summary screen: the rubrics and the articles lists, the search
 * toolbar, the empty-result view and the backdrop. {@link #variant} is kept from the binding.
 * As the remote configuration's fetch handler it holds that configuration's settings, default
 * headers, cached values and executor.
 */
public final class SearchBindingHolder {
    public final Object root;
    public final Object appBarSpace;
    public final Object articlesRecycler;
    public final Object emptyView;
    public final Object rubricsRecycler;
    public final Object summaryConstraint;
    public final Object toolbar;
    public final Object transparentBackground;
    public final int variant;
    public Object settingsReader;
    public Object defaultHeaders;
    public Object fetcher;
    public Object executor;

    public SearchBindingHolder(Object root, Object appBarSpace, Object articlesRecycler, Object emptyView, Object rubricsRecycler,
            Object summaryConstraint, Object toolbar, Object transparentBackground, int variant) {
        this.root = root;
        this.appBarSpace = appBarSpace;
        this.articlesRecycler = articlesRecycler;
        this.emptyView = emptyView;
        this.rubricsRecycler = rubricsRecycler;
        this.summaryConstraint = summaryConstraint;
        this.toolbar = toolbar;
        this.transparentBackground = transparentBackground;
        this.variant = variant;
    }

    /** The remote configuration's fetch handler, on the app's stored settings and values. */
    public static SearchBindingHolder forRemoteConfig(Context context) {
        SearchBindingHolder holder = new SearchBindingHolder(null, null, null, null, null, null, null, null, 0);
        holder.settingsReader = new SettingsReader(context.getSharedPreferences("remote_config_settings", Context.MODE_PRIVATE));
        holder.defaultHeaders = new HashMap<String, String>();
        holder.fetcher = new ConfigFetcher(new HashMap<>());
        holder.executor = Executors.newSingleThreadExecutor();
        return holder;
    }
}
