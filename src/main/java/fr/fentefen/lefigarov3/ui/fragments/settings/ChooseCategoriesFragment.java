/*
 * Runs a settings screen with two tabs. The first lists top-level categories with their
 * subcategories as rows the user can toggle. The second shows the chosen subcategories in a list
 * the user can reorder by dragging. A cursor loader reads the visible categories once, fills
 * mCategoryList and the chosen subset held by the adapter, then builds the first tab's rows.
 * Toggling a row through changeCategoryVisibility updates both lists, the row's selected state and
 * the second tab's enabled state, then shows a snackbar. onStop writes the adapter's current order
 * of category ids back through ArticleDatabaseService.
 */
package fr.fentefen.lefigarov3.ui.fragments.settings;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.snackbar.Snackbar;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import fr.fentefen.lefigarov3.Commons;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.DatabaseContract;
import fr.fentefen.lefigarov3.data.model.Category;
import fr.fentefen.lefigarov3.data.model.helper.LegacyCategoryComparator;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;
import fr.fentefen.lefigarov3.ui.fragments.BaseFragment;
import fr.fentefen.lefigarov3.utils.FontUtils;
import fr.fentefen.lefigarov3.utils.Utils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCategoriesFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    /**
     * BUTTONS and LAYOUTS are parallel arrays indexed by tab: index 0 is the choose tab and index
     * 1 is the modify tab. setSelected, changeViewSelectedState and changeViewEnabledState all
     * rely on this matching order.
     */
    private static final int[] BUTTONS = {R.id.choose_categories, R.id.modify_categories};
    private static final int[] LAYOUTS = {R.id.choose_categories_scroll_layout, R.id.modify_categories_layout};
    RecyclerView mChosenCategoriesRecycler;
    /**
     * Holds every loaded category, top-level and sub, in the query's "position" order. The
     * adapter's list holds the same Category objects for the chosen ones, so flipping isChosen on
     * one is seen through both lists.
     */
    private List<Category> mCategoryList = new ArrayList<>();
    private ChosenCategoryAdapter mChosenCategoryAdapter;
    /**
     * Index of the tab currently shown, 0 or 1, matching the BUTTONS and LAYOUTS arrays.
     */
    private int mMaUneCategory = 0;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    private RecyclerView.Adapter mWrappedAdapter;
    /**
     * Set on the first toggle; onDestroyView only builds its summary of chosen ids when this is
     * true.
     */
    private boolean mCanSendStat = false;

    public static ChooseCategoriesFragment newInstance() {
        return new ChooseCategoriesFragment();
    }

    private void sendStat() {
        getActivity();
        if (mMaUneCategory == 0) {
        }
    }

    /**
     * Shows the layout of the given tab, hides the other, and marks the matching button and its
     * parent as selected. For example, type 1 shows modify_categories_layout and hides
     * choose_categories_scroll_layout. Does nothing once the view is gone.
     */
    private void setSelected(int type) {
        if (getView() == null) {
            return;
        }
        this.mMaUneCategory = type;
        for (int i = 0; i < BUTTONS.length; i++) {
            if (i == type) {
                changeViewSelectedState(i, true);
                getView().findViewById(LAYOUTS[i]).setVisibility(View.VISIBLE);
            } else {
                changeViewSelectedState(i, false);
                getView().findViewById(LAYOUTS[i]).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the first tab from mCategoryList, which must list each top-level category (parent 0)
     * before its subcategories, because subcategory rows are attached to the current header view.
     * A header is added to the layout only when the next header starts, or after the loop, so its
     * rows are already inside it. Subcategories whose isMaUne is false are skipped.
     */
    private void createChooseView() {
        if (getView() == null) {
            return;
        }
        ViewGroup mainLayout = (ViewGroup) getView().findViewById(R.id.choose_categories_layout);

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // getDir creates the private "icons" directory if it is missing; icons are only read from
        // files that are already there.
        File icons = getActivity().getDir("icons", Context.MODE_PRIVATE);

        View view = null;

        for (Category category : mCategoryList) {
            if (category.getParent() == 0) {
                if (view != null) {
                    mainLayout.addView(view);
                }

                view = inflater.inflate(R.layout.view_choose_main_category, null);
                ((TextView) view.findViewById(R.id.title)).setText(category.getName());
                FontUtils.applyClarendonLTFont(view.findViewById(R.id.title));

                // The icon is looked up by the file name guessed from its URL inside the private
                // "icons" directory. It is shown only if that file already exists and decodes.
                File icon = new File(icons, URLUtil.guessFileName(category.getIcon(), null, null));
                Drawable content = icon.exists() ? Drawable.createFromPath(icon.toString()) : null;
                if (content != null) {
                    // MULTIPLY tints the decoded icon with ma_une_color.
                    content.setColorFilter(UtilsBase.getColor(getResources(), R.color.ma_une_color), PorterDuff.Mode.MULTIPLY);
                    ((ImageView) view.findViewById(R.id.image)).setImageDrawable(content);
                }
            } else {
                if (!category.isMaUne()) {
                    continue;
                }
                // Captured as final so the row's listener toggles this category by id rather than
                // by its position in the layout.
                final long id = category.getId();
                View subcategoryItem = inflater.inflate(R.layout.view_choose_subcategory_item, null);
                ((TextView) subcategoryItem.findViewById(R.id.title)).setText(category.getName());
                FontUtils.applyLatoLightFont(subcategoryItem.findViewById(R.id.title));
                subcategoryItem.findViewById(R.id.image).setSelected(category.isChosen());
                // The id string tag lets changeCategoryVisibility and the undo action find this
                // image again with findViewWithTag and sync its selected state.
                subcategoryItem.findViewById(R.id.image).setTag(String.valueOf(category.getId()));
                subcategoryItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeCategoryVisibility(id);
                    }
                });

                ((ViewGroup) view.findViewById(R.id.subcategories_layout)).addView(subcategoryItem);
            }
        }

        if (view != null) {
            mainLayout.addView(view);
        }
    }

    @Override
    protected void populateArguments(Bundle arguments) {
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
    }

    @Override
    protected void saveState(Bundle savedInstanceState) {
    }

    /**
     * Wires the recycler: layout manager, item animator, and a drag manager whose wrapped adapter
     * is set on the recycler before attachRecyclerView. The adapter must exist before initLoader,
     * because onLoadFinished fills and notifies mChosenCategoryAdapter.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mChosenCategoriesRecycler.setLayoutManager(layoutManager);

        ((SimpleItemAnimator) mChosenCategoriesRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        RefactoredDefaultItemAnimator animator = new RefactoredDefaultItemAnimator();
        mChosenCategoriesRecycler.setItemAnimator(animator);

        // drag & drop manager
        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(
                (NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z3));

        // start dragging after long press
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        // Dragging starts only on a long press, not on a plain move.
        mRecyclerViewDragDropManager.setInitiateOnMove(false);

        // adapter
        mChosenCategoryAdapter = new ChosenCategoryAdapter(new ArrayList<Category>());
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mChosenCategoryAdapter);      // wrap for dragging

        mChosenCategoriesRecycler.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter

        mRecyclerViewDragDropManager.attachRecyclerView(mChosenCategoriesRecycler);

        // The choose tab is shown first.
        setSelected(0);

        // Loader id 1 is the only id that onCreateLoader and onLoadFinished accept.
        LoaderManager.getInstance(this).initLoader(1, null, this);
    }

    /**
     * Handles the floating button and the two tab buttons. Tapping an unselected tab switches to
     * it. Tapping the tab already selected scrolls its content back to the top.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.floating_button:
                getActivity().onBackPressed();
                return;
            case R.id.choose_categories:
            case R.id.modify_categories:
                break;
            default:return;
        }
        if (!v.isSelected()) {
            // Finds the tab index by matching the clicked id against BUTTONS.
            for (int i = 0; i < BUTTONS.length; i++) {
                if (BUTTONS[i] == v.getId()) {
                    setSelected(i);
                    return;
                }
            }
        } else {
            if (v.getId() == R.id.choose_categories) {
                if (getView() != null) {
                    ((NestedScrollView) getView().findViewById(R.id.choose_categories_scroll)).smoothScrollTo(0, 0);
                }
            } else {
                mChosenCategoriesRecycler.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Flips isChosen on the category with this id and mirrors the change in the adapter.
     * Unchoosing removes it from the adapter list and keeps its index in position, so undo can
     * reinsert it there. Choosing appends it at the end. Afterwards it syncs the tagged image,
     * enables or disables the modify tab and shows a snackbar. An id not in mCategoryList changes
     * nothing.
     */
    private void changeCategoryVisibility(long id) {
        mCanSendStat = true;
        for (int i = 0; i < mCategoryList.size(); ++i) {
            Category category = mCategoryList.get(i);
            if (category.getId() == id) {
                category.setIsChosen(!category.isChosen());

                int position = 0;
                if (!category.isChosen()) {
                    for (int j = 0; j < mChosenCategoryAdapter.getCategoryList().size(); ++j) {
                        if (mChosenCategoryAdapter.getCategoryList().get(j).getId() == id) {
                            mChosenCategoryAdapter.getCategoryList().remove(j);
                            mChosenCategoryAdapter.notifyItemRemoved(j);
                            // When the first row is removed, the new first row is rebound so
                            // onBindViewHolder hides its separator.
                            if (j == 0 && mChosenCategoryAdapter.getCategoryList().size() > 0) {
                                mChosenCategoryAdapter.notifyItemChanged(0);
                            }
                            position = j;
                            break;
                        }
                    }
                } else {
                    mChosenCategoriesRecycler.scrollToPosition(0);
                    mChosenCategoryAdapter.getCategoryList().add(category);
                    mChosenCategoryAdapter.notifyDataSetChanged();
                }

                if (getView() != null && getView().findViewWithTag(String.valueOf(id)) != null) {
                    getView().findViewWithTag(String.valueOf(id)).setSelected(category.isChosen());
                }

                // With nothing chosen, the modify tab is disabled, and if it was showing, the
                // screen falls back to the choose tab.
                if (mChosenCategoryAdapter.getCategoryList().size() == 0) {
                    changeViewEnabledState(1, false);
                    if (mMaUneCategory == 1) {
                        setSelected(0);
                    }
                } else {
                    changeViewEnabledState(1, true);
                }
                // Picks the body text for a newly chosen category (0) or a removed one (1); either
                // is formatted with the category name.
                int index = category.isChosen() ? 0 : 1;
                // 5: snack bar offering to open the page, 6: snack bar offering to undo the removal
                showSnackMessage(
                        getString(
                                Commons.CATEGORY_POP_UP_BODY[index],
                                category.getName()),
                        category.isChosen() ? 5 : 6,
                        category.getId(), position);
                Map<String, Object> params = new HashMap<>();
                params.put("main_category_name", category.getName());
                params.put("is_subsribe", category.isChosen());
                getActivity();
                break;
            }
        }
    }

    /**
     * Enables or disables the button of tab num and its parent container. It calls getView()
     * without a check, so it expects the view to exist.
     */
    private void changeViewEnabledState(int num, boolean enabled) {
        getView().findViewById(BUTTONS[num]).setEnabled(enabled);
        ((View) getView().findViewById(BUTTONS[num]).getParent()).setEnabled(enabled);
    }

    private void changeViewSelectedState(int num, boolean selected) {
        if (getView() != null) {
            getView().findViewById(BUTTONS[num]).setSelected(selected);
            ((View) getView().findViewById(BUTTONS[num]).getParent()).setSelected(selected);
        }
    }

    /**
     * Inflates the layout, keeps the recycler reference for onActivityCreated, applies fonts, and
     * registers this fragment as the click listener for both tabs and the floating button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_categories, container,
                false);

        mChosenCategoriesRecycler = (RecyclerView) view.findViewById(R.id.settings_chosen_categories);

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        FontUtils.applyLatoMediumFont(view.findViewById(R.id.category_title));
        FontUtils.applyLatoRegularFont(view.findViewById(R.id.choose_categories));
        FontUtils.applyLatoRegularFont(view.findViewById(R.id.modify_categories));
        FontUtils.applyLatoRegularFont(view.findViewById(R.id.ma_une_modify_modify_info));
        FontUtils.applyLatoRegularFont(view.findViewById(R.id.ma_une_modify_remove_info));

        // On KitKat and later, the top bar gets top padding equal to the status bar height, and
        // its height grows by the same amount. For example, a 24px status bar and a 56px toolbar
        // give 80px.
        if (UtilsBase.hasKitKat()) {
            View scrollPad = view.findViewById(R.id.top_bar);
            scrollPad.setPadding(0, UtilsBase.getStatusBarHeight(getActivity()), 0, 0);
            ((ViewGroup.MarginLayoutParams) scrollPad.getLayoutParams()).height = (UtilsBase.getStatusBarHeight(getActivity()) + getResources().getDimensionPixelSize(R.dimen.toolbar_default_height));
        }

        for (int aButton : BUTTONS) {
            view.findViewById(aButton).setOnClickListener(this);
        }
        view.findViewById(R.id.floating_button).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Cancels any drag in progress so the list order is final. It then saves the ids of the chosen
     * categories in their displayed order; for example, rows showing ids 12, 5 and 9 store [12, 5,
     * 9].
     */
    @Override
    public void onStop() {
        super.onStop();
        mRecyclerViewDragDropManager.cancelDrag();
        long mPositions[] = new long[mChosenCategoryAdapter.getCategoryList().size()];
        for (int i = 0; i < mChosenCategoryAdapter.getCategoryList().size(); ++i) {
            mPositions[i] = mChosenCategoryAdapter.getCategoryList().get(i).getId();
        }
        ArticleDatabaseService.setUserCategoryPosition(getActivity(), mPositions);
    }

    @Override
    public void onDestroyView() {
        if (mCategoryList != null && mCanSendStat) {
            StringBuilder mCategoriesStat = new StringBuilder();
            for (Category category : mCategoryList) {
                if (category.isChosen()) {
                    if (mCategoriesStat.length() > 0) {
                        mCategoriesStat.append("_");
                    }
                    mCategoriesStat.append(category.getId());
                }
            }
            Map<String, Object> params = new HashMap<>();
            params.put("value", mCategoriesStat.toString());
            getActivity();
        }
        super.onDestroyView();

        // Releases the drag manager and the wrapper adapter after the view is torn down, and nulls
        // both so they are not released twice.
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.release();
            mRecyclerViewDragDropManager = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
    }

    /**
     * Loader 1 queries categories whose parent is not -1 and whose visible flag is 1, reading the
     * PROJECTION columns sorted by "position". Any other id throws.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int type, Bundle args) {
        switch (type) {
            case 1:
                return new CursorLoader(getActivity(), DatabaseContract.CategoryEntry.CONTENT_URI,
                        PROJECTION, "parent != ? AND visible = ?", new String[]{String.valueOf(-1), String.valueOf(1)},
                        "position");
            default:
                break;
        }

        throw new UnsupportedOperationException("Cannot create loader: " + type);
    }

    /**
     * Rebuilds both lists from the cursor: every row goes into mCategoryList, and chosen rows also
     * go into the adapter. It then builds the first tab and destroys the loader. Because
     * createChooseView only appends views, destroying the loader keeps the first tab from being
     * built a second time.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null or closed cursor is ignored, and the lists stay as they were.
        if (cursor == null || cursor.isClosed()) return;

        int loaderId = loader.getId();
        switch (loaderId) {
            case 1:
                mCategoryList.clear();
                mChosenCategoryAdapter.getCategoryList().clear();
                try {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            Category category = Category.newInstance(UtilsBase.getHashtable(cursor));

                            if (category.isChosen()) {
                                mChosenCategoryAdapter.getCategoryList().add(category);
                            }
                            mCategoryList.add(category);
                            cursor.moveToNext();
                        }
                    }
                } catch (Exception e) {
                    Utils.handleException(e);
                }

                // The chosen list is ordered by LegacyCategoryComparator, not by the query's
                // "position" order used for mCategoryList.
                Collections.sort(mChosenCategoryAdapter.getCategoryList(), new LegacyCategoryComparator());

                if (mChosenCategoryAdapter.getCategoryList().size() == 0) {
                    changeViewEnabledState(1, false);
                }
                mChosenCategoryAdapter.notifyDataSetChanged();
                createChooseView();
                LoaderManager.getInstance(this).destroyLoader(loaderId);
                break;
            default:
                throw new UnsupportedOperationException("Problem with cursor: " + loaderId);
        }
    }

    /**
     * Empties both lists without notifying the adapter.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mChosenCategoryAdapter.getCategoryList().clear();
        mCategoryList.clear();
    }

    /**
     * Builds a long snackbar anchored on the floating button, with the message parsed as HTML.
     * Type 5 adds an open action that asks MainActivity to open its page. Type 6 adds an undo
     * action. Any other type shows no action.
     */
    private void showSnackMessage(String message, int snackBarType, final long id, final int position) {
        if (getView() == null) {
            return;
        }
        final Snackbar snackbar = Snackbar.make(getView()
                .findViewById(R.id.floating_button), Html.fromHtml(message), Snackbar.LENGTH_LONG);
        Utils.formatSnackBar(snackbar.getView());

        switch (snackBarType) {
            case 5:
                snackbar.setAction(R.string.snack_action_open, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).openMaUne();
                        }
                    }
                });
                break;
            case 6:
                snackbar.setAction(R.string.snack_action_undo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Undo marks the category chosen again and reinserts it at the index it
                        // had when it was removed, then re-enables the modify tab and reselects
                        // its image.
                        for (int i = 0; i < mCategoryList.size(); ++i) {
                            Category category = mCategoryList.get(i);
                            if (category.getId() == id) {
                                category.setIsChosen(true);
                                mChosenCategoryAdapter.getCategoryList().add(position, category);
                                mChosenCategoryAdapter.notifyItemInserted(position);
                                changeViewEnabledState(1, true);
                                if (getView() != null && getView().findViewWithTag(String.valueOf(id)) != null) {
                                    getView().findViewWithTag(String.valueOf(id)).setSelected(category.isChosen());
                                }
                                break;
                            }
                        }
                    }
                });
                break;
        }
        snackbar.show();
    }

    /**
     * Columns read for each category row; Category.newInstance builds each category from the map
     * that getHashtable makes of the current row.
     */
    private static final String[] PROJECTION = {
            "_id",
            "icon",
            "name",
            "chosen",
            "is_ma_une",
            "user_position",
            "parent"
    };

    /**
     * Row holder for one chosen category. Tapping its close mark calls changeCategoryVisibility,
     * which unchooses the category.
     */
    public class CategoryViewHolder extends AbstractDraggableItemViewHolder {
        private View mSeparator;
        private TextView mCategoryName;
        private ImageView mCloseMark;

        public CategoryViewHolder(View v) {
            super(v);
            mCategoryName = (TextView) v.findViewById(R.id.title);
            mCloseMark = (ImageView) v.findViewById(R.id.image_remove);
            mSeparator = v.findViewById(R.id.separator);
        }

        /**
         * Sets the listener again on every bind, so a recycled holder acts on the id it currently
         * shows.
         */
        public void setData(String name, final long id) {
            mCategoryName.setText(name);
            FontUtils.applyLatoLightFont(mCategoryName);
            mCloseMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeCategoryVisibility(id);
                }
            });
        }
    }

    /**
     * Adapter over the chosen categories plus one extra footer row at the end. Stable ids are the
     * category ids, and the footer uses Integer.MAX_VALUE. Only real rows can be dragged, and only
     * within positions 0 to size-1.
     */
    private class ChosenCategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder>
            implements DraggableItemAdapter<CategoryViewHolder> {

        private static final int CARD_TYPE_NORMAL = 0;
        private static final int CARD_TYPE_END = 1;
        /**
         * The same list object that getCategoryList returns; the fragment edits it directly and
         * then calls the notify methods itself.
         */
        private List<Category> mCategoryList;

        public ChosenCategoryAdapter(List<Category> dataset) {
            mCategoryList = dataset;
            setHasStableIds(true);
        }

        public List<Category> getCategoryList() {
            return mCategoryList;
        }


        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View v;
            if (i == CARD_TYPE_NORMAL) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_choose_modify_item, parent, false);
            } else {
                // Any type other than normal inflates the footer layout.
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ma_une_order_item_last, parent, false);
            }

            return new CategoryViewHolder(v);

        }

        @Override
        public long getItemId(int position) {
            // With 3 categories, positions 0 to 2 return their category ids, and position 3, the
            // footer, returns Integer.MAX_VALUE.
            return position < mCategoryList.size() ? mCategoryList.get(position).getId() : Integer.MAX_VALUE;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the position one past the last category is the footer.
            return position < mCategoryList.size() ? CARD_TYPE_NORMAL : CARD_TYPE_END;
        }

        @Override
        public void onBindViewHolder(final CategoryViewHolder viewHolder, final int i) {
            // The footer position has no category, so nothing is bound to it.
            if (i < mCategoryList.size()) {
                final Category category = mCategoryList.get(i);
                // The separator is hidden on the first row only.
                viewHolder.mSeparator.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
                viewHolder.setData(category.getName(), category.getId());
            }
        }

        @Override
        public int getItemCount() {
            // The extra 1 is the footer row.
            return mCategoryList.size() + 1;
        }

        @Override
        public boolean onCheckCanStartDrag(CategoryViewHolder holder, int position, int x, int y) {
            // The footer row cannot start a drag.
            return (position < mCategoryList.size());
        }

        @Override
        public ItemDraggableRange onGetItemDraggableRange(CategoryViewHolder holder, int position) {
            // Keeps dragged rows above the footer; for example, with 4 chosen categories the range
            // is 0 to 3.
            return new ItemDraggableRange(0, mCategoryList.size() - 1);
        }

        /**
         * Moves the item by removing it and inserting it at toPosition. For example, moving from 0
         * to 2 turns [A, B, C] into [B, C, A]. onStop saves the resulting order.
         */
        @Override
        public void onMoveItem(int fromPosition, int toPosition) {
            if (fromPosition == toPosition) {
                return;
            }
            final Category item = mCategoryList.get(fromPosition);

            mCategoryList.remove(fromPosition);
            mCategoryList.add(toPosition, item);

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
}
