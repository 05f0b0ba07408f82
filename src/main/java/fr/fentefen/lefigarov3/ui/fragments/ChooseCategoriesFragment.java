/*
 * Lets the user pick which categories appear and in what order, across two pager pages. Page 0 is
 * a tap-to-toggle list of every category the loader returns, and page 1 is a drag-sortable list of
 * only the chosen ones. onCreateView inflates both pages, and onActivityCreated wires the pager
 * and the drag manager, then starts loader 1. onLoadFinished then fills both lists and builds page
 * 0, and taps on either page go through changeCategoryVisibility, which keeps the two lists and
 * page 0's selected states in step. Only the validate button persists the order, through
 * saveState(); stats are sent on page changes, on start, on toggles and when the view is
 * destroyed.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.data.model.helper.CategoryComparator;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCategoriesFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Columns requested from the category provider; each cursor row is turned into a Category by
     * Category.newInstance in onLoadFinished.
     */
    private static final String[] PROJECTION = {"_id", "name", "chosen", "user_position"};

    /**
     * Assigned in onCreateView from page 1, so it exists before onActivityCreated gives it a
     * layout manager and adapter.
     */
    RecyclerView mChosenCategoriesRecycler;

    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    private ChosenCategoryAdapter mChosenCategoryAdapter;
    /**
     * Index 0 is the toggle page and index 1 the reorder page; ChooseAdapter reports this length
     * as its page count.
     */
    private View[] mViews = new View[2];
    /**
     * Every loaded category, chosen or not, in the loader's "position" order. The chosen ones are
     * the same objects as in the drag adapter's list, so flipping isChosen here is seen by both
     * lists.
     */
    private List<Category> mCategoryList = new ArrayList<>();
    /**
     * Index of the selected pager page; sendStat sends 103 for 0 and 104 for any other value.
     */
    private int mMaUneCategory = 0;
    /**
     * Set by the first toggle; onDestroyView sends the summary stat only when it is true.
     */
    private boolean mCanSendStat = false;

    /**
     * Serves the two pre-inflated views as pages. instantiateItem returns the view itself as the
     * page key, so isViewFromObject can compare by identity.
     */
    private class ChooseAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViews.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view objects are reused; destroyItem detaches them, so re-adding one does
            // not hit a view that still has a parent.
            container.addView(mViews[position]);
            return mViews[position];
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gets the add title and any other position gets the modify title.
            return getString(position == 0 ? R.string.ma_une_add : R.string.ma_une_modify);
        }
    }

    /**
     * Adapter for page 1, wrapped by the drag manager. Its own list holds the chosen categories,
     * and the order of that list is what saveState persists.
     */
    private class ChosenCategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> implements DraggableItemAdapter<CategoryViewHolder> {

        private List<Category> mCategoryList;

        public ChosenCategoryAdapter(List<Category> categoryList) {
            mCategoryList = categoryList;
            // Stable ids are the category ids, which lets the drag manager follow rows as they
            // move.
            setHasStableIds(true);
        }

        public List<Category> getCategoryList() {
            return mCategoryList;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.view_choose_modify_item, parent, false);

            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            if (position < mCategoryList.size()) {
                Category category = mCategoryList.get(position);
                holder.setData(category.getName(), category.getId());
            }
        }

        @Override
        public int getItemCount() {
            return mCategoryList.size();
        }

        @Override
        public long getItemId(int position) {
            if (position < mCategoryList.size()) {
                return mCategoryList.get(position).getId();
            } else {
                // Fallback id for a position past the end of the list.
                return Integer.MAX_VALUE;
            }
        }

        @Override
        public boolean onCheckCanStartDrag(CategoryViewHolder holder, int position, int x, int y) {
            // x, y --- relative from the itemView's top-left
            return true;
        }

        @Override
        public ItemDraggableRange onGetItemDraggableRange(CategoryViewHolder holder, int position) {
            // Any row may land in any slot; with an empty list the range is (0, -1).
            return new ItemDraggableRange(0, mCategoryList.size() - 1);
        }

        @Override
        public void onMoveItem(int fromPosition, int toPosition) {
            if (fromPosition == toPosition) {
                return;
            }

            // Move the dragged item to the new position and notify the view/adapter
            Category category = mCategoryList.get(fromPosition);
            // Remove then insert: with [A,B,C], moving from 0 to 2 first gives [B,C], then
            // [B,C,A].
            mCategoryList.remove(fromPosition);
            mCategoryList.add(toPosition, category);
            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
            return true;
        }

        @Override
        public void onItemDragStarted(int position) {
        }

        @Override
        public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        }
    }

    @Override
    protected void restoreState(Bundle bundle) {

    }

    /**
     * Writes the drag list's ids in display order; for [B,C,A] it passes [idB,idC,idA] to
     * setUserCategoryPosition.
     */
    private void saveState() {
        long[] result = new long[mChosenCategoryAdapter.getCategoryList().size()];

        for (int i = 0; i < mChosenCategoryAdapter.getCategoryList().size(); i++) {
            result[i] = mChosenCategoryAdapter.getCategoryList().get(i).getId();
        }

        ArticleDatabaseService.setUserCategoryPosition(getActivity(), result);
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null or closed cursor is ignored and both lists keep their contents.
        if (cursor != null && !cursor.isClosed()) {
            switch (loader.getId()) {
                case 1:
                    // Both lists are cleared first, so a second delivery does not duplicate
                    // entries.
                    mCategoryList.clear();
                    mChosenCategoryAdapter.getCategoryList().clear();
                    try {
                        if (cursor.moveToFirst()) {
                            while (!cursor.isAfterLast()) {
                                // Every row goes into mCategoryList, and chosen rows also go into
                                // the drag list. An exception stops the loop, keeps the rows
                                // already read, and is passed to the application's handler if the
                                // application implements the interface.
                                Category category = Category.newInstance(cursor);
                                if (category.isChosen()) {
                                    mChosenCategoryAdapter.getCategoryList().add(category);
                                }
                                mCategoryList.add(category);
                                cursor.moveToNext();
                            }
                        }
                    } catch (Exception e) {
                        if (getActivity() != null && getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                            ((LeFenbelixApplicationInterface) getActivity().getApplication()).handleException(e);
                        }
                    }

                    // Only the drag list is re-sorted with CategoryComparator; mCategoryList keeps
                    // the loader order used by page 0.
                    Collections.sort(mChosenCategoryAdapter.getCategoryList(), new CategoryComparator());
                    mChosenCategoryAdapter.notifyDataSetChanged();
                    //create right view
                    createChooseView();
                    // Destroying the loader after one load means no later delivery clears the
                    // lists and rebuilds page 0 while the user is editing.
                    LoaderManager.getInstance(this).destroyLoader(1);
                    break;
                default:
                    throw new UnsupportedOperationException("Problem with cursor: " + loader.getId());
            }
        }
    }


    /**
     * Row holder for page 1; its remove mark toggles the category through
     * changeCategoryVisibility.
     */
    public class CategoryViewHolder extends AbstractDraggableItemViewHolder {
        private TextView mCategoryName;
        private ImageView mCloseMark;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            mCategoryName = itemView.findViewById(R.id.title);
            mCloseMark = itemView.findViewById(R.id.image_remove);
        }

        public void setData(String categoryName, long categoryId) {
            mCategoryName.setText(categoryName);
            // The listener is rebound on each bind with the row's id, so a recycled holder acts on
            // the category it now shows.
            mCloseMark.setOnClickListener(v -> changeCategoryVisibility(categoryId));
        }
    }

    /**
     * Flips isChosen on the matching Category. When the category is turned off, its first entry in
     * the drag list is removed with a removal animation; when it is turned on, it is appended to
     * the drag list's end and stat 20016 is sent. Either way, page 0's row is updated, a snack is
     * shown and stat 105 is sent. An unknown id changes nothing except setting mCanSendStat.
     */
    private void changeCategoryVisibility(long categoryId) {
        mCanSendStat = true;
        for (int i = 0; i < mCategoryList.size(); i++) {
            Category category = mCategoryList.get(i);
            if (category.getId() == categoryId) {
                category.setIsChosen(!category.isChosen());
                if (!category.isChosen()) {
                    for (int j = 0; j < mChosenCategoryAdapter.getCategoryList().size(); j++) {
                        if (mChosenCategoryAdapter.getCategoryList().get(j).getId() == categoryId) {
                            mChosenCategoryAdapter.getCategoryList().remove(j);
                            mChosenCategoryAdapter.notifyItemRemoved(j);
                            break;
                        }
                    }
                } else {
                    mChosenCategoriesRecycler.scrollToPosition(0);
                    mChosenCategoryAdapter.getCategoryList().add(category);
                    mChosenCategoryAdapter.notifyDataSetChanged();
                    Map<String, Object> statsContent = new HashMap<>();
                    statsContent.put("page_name", category.getName());
                    statsContent.put("page_category", "parametres");
                    StatsManager.handleStat(getActivity(), 20016, statsContent);
                }

                // Page 0's row is found by the id-string tag set in createChooseView; a missing
                // view or row is skipped.
                if (getView() != null && getView().findViewWithTag(String.valueOf(categoryId)) != null) {
                    getView().findViewWithTag(String.valueOf(categoryId)).findViewById(R.id.title).setSelected(category.isChosen());
                    getView().findViewWithTag(String.valueOf(categoryId)).findViewById(R.id.image).setSelected(category.isChosen());
                }

                // Index into CATEGORY_POP_UP_BODY: 0 when the category is now chosen, 1 when it
                // was removed. The name fills the string's format argument.
                int position = category.isChosen() ? 0 : 1;
                showSnackMessage(getString(CommonsBase.CATEGORY_POP_UP_BODY[position], category.getName()));

                //send stats
                Map<String, Object> statsContent = new HashMap<>();
                statsContent.put("main_category_name", category.getName());
                statsContent.put("is_subsribe", category.isChosen());

                StatsManager.handleStat(getActivity(), 105, statsContent);


                break;
            }
        }
    }

    /**
     * Rebuilds page 0 from mCategoryList: one row per category, with its selected state taken from
     * isChosen, tagged with its id and toggled on click. Nothing happens while the fragment has no
     * view.
     */
    private void createChooseView() {
        if (getView() == null) {
            return;
        }

        ViewGroup layout = mViews[0].findViewById(R.id.choose_categories_layout);
        layout.removeAllViews();

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

        int i = 0;
        for (Category category : mCategoryList) {
            final long categoryId = category.getId();
            View categoryView = layoutInflater.inflate(R.layout.view_choose_ma_une_item, null);
            ((TextView) categoryView.findViewById(R.id.title)).setText(category.getName());
            categoryView.findViewById(R.id.image).setSelected(category.isChosen());
            categoryView.findViewById(R.id.title).setSelected(category.isChosen());
            categoryView.setTag(String.valueOf(category.getId()));
            categoryView.setOnClickListener(v -> changeCategoryVisibility(categoryId));
            // With 5 categories, i reaches 4 on the last row, whose separator is hidden.
            if (i == mCategoryList.size() - 1) {
                categoryView.findViewById(R.id.separator).setVisibility(View.GONE);
            }
            layout.addView(categoryView);
            i++;
        }

    }

    /**
     * Applies tablet margins to both pages; called from onStart and on configuration changes.
     */
    private void handleDimensions() {
        if (mViews == null || mViews.length != 2) {
            return;
        }
        UtilsBase.handleTabletMargin(mViews[0]);
        UtilsBase.handleTabletMargin(mViews[1]);
    }

    public static ChooseCategoriesFragment newInstance() {
        return new ChooseCategoriesFragment();
    }

    @Override
    protected void populateArguments(Bundle arguments) {

    }

    private void sendStat() {
        StatsManager.handleStat(getActivity(), mMaUneCategory == 0 ? 103 : 104, null);
    }

    private void showSnackMessage(String message) {
        if (getView() != null) {
            // The snack is anchored on nested_container; nothing is shown without a view.
            UtilsBase.showNewSnack(getActivity(), getView().findViewById(R.id.nested_container), Snackbar.LENGTH_SHORT, 0, message, false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on the view created in onCreateView.
        TabLayout tabLayout = getView().findViewById(R.id.tab);
        ViewPager chooseViewPager = getView().findViewById(R.id.pager);
        chooseViewPager.setAdapter(new ChooseAdapter());
        tabLayout.setupWithViewPager(chooseViewPager);

        chooseViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mMaUneCategory = i;
                sendStat();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mChosenCategoriesRecycler.setLayoutManager(mLayoutManager);

        ((SimpleItemAnimator) mChosenCategoriesRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

        RecyclerView.ItemAnimator animator = new RefactoredDefaultItemAnimator();

        mChosenCategoriesRecycler.setItemAnimator(animator);


        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        // Shadow drawn under the dragged row; the cast needs the drawable resource to be a
        // nine-patch.
        mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(
                (NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z3));
        // Dragging starts only on a long press, not on movement alone.
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setInitiateOnMove(false);

        // Starts empty; onLoadFinished fills it in place through getCategoryList().
        mChosenCategoryAdapter = new ChosenCategoryAdapter(new ArrayList<Category>());
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mChosenCategoryAdapter);

        // The recycler gets the wrapper rather than mChosenCategoryAdapter, so the drag manager
        // sees moves before they reach the adapter.
        mChosenCategoriesRecycler.setAdapter(mWrappedAdapter);
        mRecyclerViewDragDropManager.attachRecyclerView(mChosenCategoriesRecycler);

        // The loader with id 1 delivers to onLoadFinished, which then destroys it.
        LoaderManager.getInstance(this).initLoader(1, null, this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleDimensions();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case 1:
                // Only rows with is_ma_une = 1, with the PROJECTION columns, sorted by the
                // position column.
                return new CursorLoader(getActivity(), ArticleDatabaseContract.CategoryEntry.INSTANCE.getCONTENT_URI(), PROJECTION, "is_ma_une = ?", new String[]{String.valueOf(1)}, "position");
            default:
                throw new UnsupportedOperationException("Cannot create loader: " + id);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_categories, container, false);

        // Both pages are inflated against the pager for layout params but left unattached;
        // ChooseAdapter attaches them.
        mViews[0] = inflater.inflate(R.layout.view_choose_categories_one, view.findViewById(R.id.pager), false);
        //creation by default for category
        mViews[1] = inflater.inflate(R.layout.view_choose_categories_two, view.findViewById(R.id.pager), false);

        mChosenCategoriesRecycler = mViews[1].findViewById(R.id.settings_chosen_categories);

        view.findViewById(R.id.back).setOnClickListener(v -> getActivity().onBackPressed());

        // Validate persists the drag order, records the rate-me requirement, then goes back; the
        // back button leaves without saving.
        view.findViewById(R.id.valider).setOnClickListener(v -> {
            saveState();
            UtilsBase.setRateMeMinimumRequirement(getActivity());
            getActivity().onBackPressed();
        });

        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Pad the top bar below the status bar and both pages above the navigation bar
            view.findViewById(R.id.top_bar_layout).setPadding(0, systemBars.top, 0, 0);

            mViews[0].findViewById(R.id.choose_categories_layout).setPadding(0, 0, 0, systemBars.bottom);
            mViews[1].findViewById(R.id.settings_chosen_categories).setPadding(0, 0, 0, systemBars.bottom);

            // The insets are returned unconsumed, so other views still receive them.
            return insets;
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Summary stat 106 lists chosen ids joined by "_"; for example, chosen ids 3 and 7 give
        // "3_7". It is sent only when at least one toggle happened.
        if (mCategoryList != null && mCanSendStat) {
            StringBuilder selectedCategories = new StringBuilder();
            for (Category category : mCategoryList) {
                if (category.isChosen()) {
                    if (selectedCategories.length() > 0) {
                        selectedCategories.append("_");
                    }
                    selectedCategories.append(category.getId());
                }
            }

            Map<String, Object> statsContent = new HashMap<>();
            statsContent.put("value", selectedCategories.toString());
            StatsManager.handleStat(getActivity(), 106, statsContent);
        }

        super.onDestroyView();

        // Drag resources are released after super; nulling the fields makes a repeated call skip
        // them.
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.release();
            mRecyclerViewDragDropManager = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The lists hold categories read out of the cursor, not the cursor, so they stay: the
        // loader is reset as soon as onLoadFinished destroys it, and the taps then act on them.
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends the stat for the current page on each start.
        sendStat();
        handleDimensions();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any drag in progress when the fragment stops.
        mRecyclerViewDragDropManager.cancelDrag();
    }
}
