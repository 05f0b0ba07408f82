package fr.fentefen.lefigarov3.ui.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import evdarix.milibrisreader.AppState;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.DatabaseContract;
import fr.fentefen.lefigarov3.data.model.Article;
import fr.fentefen.lefigarov3.data.model.Section;
import fr.fentefen.lefigarov3.data.model.helper.SectionType;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.utils.ActivityHelper;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a category's section list: loads the category's sections from the database into a
 * recycler of cards. Subclasses name each card's layout ({@link #getViewData}), set up new card
 * views ({@link #fillView}), bind them ({@link #bindView}) and add their own cards once the
 * sections are loaded ({@link #handleMainLoaderItems}).
 */
public abstract class SectionsAbstractFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /** Card type of a section kind the list does not build itself. */
    private static final int TYPE_SECTION = 0;

    protected List<Section> mItems = new ArrayList<>();
    protected SectionsAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    /** Read from the "category_id" argument. */
    protected long mCategoryId;
    /** Vertical scroll offset of the list, in pixels. */
    protected int mScrollValue;

    protected abstract void bindView(View view, int layoutViewType, Section section, int correction);

    protected abstract void fillView(View view, int layoutViewType);

    /** Layout of a card type and its place in the grid, or null for a type the subclass leaves. */
    protected abstract Pair<Integer, String> getViewData(int layoutViewType);

    protected abstract void handleMainLoaderItems();

    @Override
    protected void populateArguments(Bundle arguments) {
        mCategoryId = arguments.getLong("category_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sections;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null) {
            mRecyclerView = getView().findViewById(R.id.recycler);
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(CommonsBase.sIsTabletVersion ? 2 : 1, StaggeredGridLayoutManager.VERTICAL));
            mAdapter = new SectionsAdapter();
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    setScrollValue(mScrollValue + dy);
                }
            });
        }
        LoaderManager.getInstance(this).initLoader(getLoaderId(), null, this);
    }

    /** The sections loader id; category 1768 gives 4768. */
    protected int getLoaderId() {
        return (int) mCategoryId + 3000;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == getLoaderId()) {
            return new CursorLoader(getActivity(), DatabaseContract.SectionEntry.buildSectionCategory(mCategoryId), null, null, null, "position");
        }
        return null;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (loader.getId() != getLoaderId() || data == null || data.isClosed()) {
            return;
        }
        mItems.clear();
        if (data.moveToFirst()) {
            while (!data.isAfterLast()) {
                mItems.add(Section.newInstance(UtilsBase.getHashtable(data)));
                data.moveToNext();
            }
        }
        handleMainLoaderItems();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }

    protected void setScrollValue(int value) {
        mScrollValue = value;
    }

    /** Makes room above a card for the toolbar and, from KitKat on, the status bar. */
    protected void formatTopMargin(View view) {
        View topMargin = view.findViewById(R.id.top_margin_view);
        if (topMargin != null) {
            int height = getResources().getDimensionPixelSize(R.dimen.toolbar_default_height);
            topMargin.getLayoutParams().height = UtilsBase.hasKitKat() ? height + UtilsBase.getStatusBarHeight(getActivity()) : height;
        }
    }

    protected void showSnack(String message) {
        if (getActivity() instanceof SnackMessageSimplified) {
            ((SnackMessageSimplified) getActivity()).showSnack(message);
        }
    }

    /**
     * Fills an article slot: title, hot and live marks, and a click that opens the article among
     * the category's. No file gives what the video-category flag changes in a slot.
     */
    protected void proceedWithArticle(View view, final Article article, boolean showSeparator, boolean isVideoCategory) {
        if (view == null || article == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.title)).setText(Html.fromHtml(article.getTitle()));
        view.findViewById(R.id.hot).setVisibility(article.getImportance() > 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.live).setVisibility(article.getType() == Article.TYPE.LIV ? View.VISIBLE : View.GONE);
        if (view.findViewById(R.id.separator) != null) {
            view.findViewById(R.id.separator).setVisibility(showSeparator ? View.VISIBLE : View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityHelper.openArticleSlidesActivity(getActivity(), mCategoryId, article.getId(), "", 1, new Article[]{article});
            }
        });
    }

    /** Card type of a section: the kinds the list builds itself have their own. */
    private int getLayoutViewType(Section section) {
        String type = section.getType();
        if (SectionType.NEWS.toString().equals(type)) {
            return 7;
        } else if (SectionType.FLASH.toString().equals(type)) {
            return 9;
        } else if (SectionType.GAME.toString().equals(type)) {
            return 10;
        } else if (SectionType.WEATHER.toString().equals(type)) {
            // The setup card asks for a place until a forecast has been downloaded.
            return AppState.weatherCache != null ? 18 : 17;
        } else if (SectionType.GAME_APP.toString().equals(type)) {
            return 30;
        } else if (SectionType.ELECTIONS.toString().equals(type)) {
            return 31;
        }
        return TYPE_SECTION;
    }

    /** The cards of {@link #mItems}. */
    public class SectionsAdapter extends RecyclerView.Adapter<SectionsAdapter.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return getLayoutViewType(mItems.get(position));
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Pair<Integer, String> viewData = getViewData(viewType);
            // No file gives the layout of the section kinds the server sends: they get an empty card.
            if (viewData == null) {
                return new ViewHolder(new View(parent.getContext()));
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(viewData.first, parent, false);
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(view.getLayoutParams());
            params.setFullSpan(viewData.second.startsWith("card_full_span"));
            if (!"card_full_span".equals(viewData.second)) {
                int margin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
                params.setMargins(margin, margin / 2, margin, margin / 2);
            }
            view.setLayoutParams(params);
            fillView(view, viewType);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (getViewData(holder.getItemViewType()) != null) {
                bindView(holder.itemView, holder.getItemViewType(), mItems.get(position), position);
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
