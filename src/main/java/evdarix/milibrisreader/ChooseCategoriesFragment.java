/*
 * Lets the user choose categories on two pager pages: the first lists every category from loader 1
 * as a tappable row, and the second shows only the chosen ones in a RecyclerView with drag
 * reordering. The categories list and chosenAdapter.categories hold the same Category objects.
 * toggleCategory flips a category's chosen flag, adds it to or removes it from the adapter list,
 * and updates the row found by its id tag. onCreateView must run before onActivityCreated, which
 * wires the pager, the drag manager and its wrapped adapter before it starts the loader.
 * onDestroyView reports the chosen ids and unlinks the drag helpers.
 */
package evdarix.milibrisreader;

import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.DatabaseContract.CategoryEntry;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.data.model.helper.CategoryComparator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ChooseCategoriesFragment extends BaseFragment implements LoaderCallbacks {

    /**
     * Projection for the loader query; each row is turned into a Category by Category.newInstance.
     */
    public static final String[] CATEGORY_COLUMNS = {"_id", "name", "chosen", "user_position"};

    /**
     * Index 0 is the page holding choose_categories_layout with every category, and index 1 is the
     * page holding the chosen-categories RecyclerView.
     */
    public final View[] categoryViews = new View[2];
    public RecyclerView chosenCategoriesList;
    public CategoryAdapter chosenAdapter;
    /**
     * Set up in onActivityCreated, stopped in onStop, and torn down and set to null in
     * onDestroyView.
     */
    public AutoSaveTask dragManager;
    /**
     * The adapter actually set on chosenCategoriesList; it wraps chosenAdapter and points back to
     * dragManager.
     */
    public WrappedDragAdapter wrappedAdapter;

    /**
     * Every loaded category in loader order (sorted by position). The chosen flags are flipped in
     * place, and the chosen ones are also held in chosenAdapter.categories.
     */
    public final ArrayList<Category> categories = new ArrayList<>();

    /**
     * Picks the open event in onStart: 103 when 0, 104 otherwise.
     */
    public int openMode = 0;
    /**
     * Set by every toggleCategory call, even one with an unknown id, and never cleared. Gates the
     * chosen-ids event in onDestroyView.
     */
    public boolean categoriesChanged = false;

    /**
     * Nothing is read or saved here; the lists are rebuilt by the loader started in
     * onActivityCreated.
     */
    @Override
    public void readArguments(Bundle bundle) {
    }


    @Override
    public void saveState(Bundle bundle) {
    }


    @Override
    public void restoreState(Bundle bundle) {
    }


    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // chosenCategoriesList is found here, so onActivityCreated depends on this method having
        // run.
        View layout = inflater.inflate(R.layout.fragment_choose_categories, container, false);

        // The pager is passed only as the parent for layout parameters; with attachToRoot false,
        // neither page is added to it here.
        categoryViews[0] = inflater.inflate(R.layout.view_choose_categories_one, (ViewGroup) layout.findViewById(R.id.pager), false);
        categoryViews[1] = inflater.inflate(R.layout.view_choose_categories_two, (ViewGroup) layout.findViewById(R.id.pager), false);
        chosenCategoriesList = (RecyclerView) categoryViews[1].findViewById(R.id.settings_chosen_categories);

        // Codes 0 and 1 let ButtonClickListener tell the back and valider buttons apart.
        layout.findViewById(R.id.back).setOnClickListener(new ButtonClickListener(this, 0));
        layout.findViewById(R.id.valider).setOnClickListener(new ButtonClickListener(this, 1));

        // apply window insets to the top bar
        View topBar = layout.findViewById(R.id.top_bar_layout);
        ApplyInsetsListener insetsListener = new ApplyInsetsListener(2, this, layout);
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(topBar, insetsListener);

        return layout;
    }


    @Override
    public void onDestroyView() {
        // Joins the ids of chosen categories with underscores, in categories order and not in the
        // user's dragged order. For example, ids 3 (chosen), 7 (not chosen) and 12 (chosen) give
        // "3_12", and no chosen category gives an empty string.
        if (categories != null && categoriesChanged) {
            StringBuilder categoryString = new StringBuilder();
            for (Category category : categories) {
                if (!category.isChosen()) {
                    continue;
                }
                if (categoryString.length() > 0) {
                    categoryString.append("_");
                }
                categoryString.append(category.getId());
            }
            Map<String, Object> params = new HashMap<>();
            params.put("value", categoryString.toString());
            Analytics2.trackEvent(getActivity(), 106, params);
        }

        super.onDestroyView();

        // release the drag manager
        if (dragManager != null) {
            // Called first, while the handler, decorator and listeners below are still linked to
            // the manager.
            dragManager.cancelDrag(true);
            InternalHandler handler = dragManager.handler;
            // The handler and the manager are unlinked from each other in both directions.
            if (handler != null) {
                handler.removeCallbacks(null);
                handler.manager = null;
                dragManager.handler = null;
            }
            EdgeEffectDecorator decorator = dragManager.edgeEffectDecorator;
            if (decorator != null) {
                // The decoration was added only where started was set, so it is removed only in
                // that case.
                if (decorator.started) {
                    decorator.recyclerView.removeItemDecoration(decorator);
                }
                decorator.releaseEdgeEffects();
                decorator.recyclerView = null;
                decorator.started = false;
                dragManager.edgeEffectDecorator = null;
            }
            // The listeners are detached from the RecyclerView they were added to; if no
            // RecyclerView was attached, they were never added and are just dropped.
            RecyclerView recyclerView = dragManager.recyclerView;
            if (recyclerView != null) {
                DragTouchListener touchListener = dragManager.itemTouchListener;
                if (touchListener != null) {
                    recyclerView.removeOnItemTouchListener(touchListener);
                }
                if (dragManager.scrollListener != null) {
                    recyclerView.removeOnScrollListener(dragManager.scrollListener);
                }
            }
            dragManager.itemTouchListener = null;
            dragManager.scrollListener = null;
            ScrollListenerHolder holder = dragManager.scrollerHolder;
            if (holder != null) {
                ((WeakReference<?>) holder.reference).clear();
                holder.started = false;
                dragManager.scrollerHolder = null;
            }
            dragManager.wrapperAdapter = null;
            dragManager.recyclerView = null;
            dragManager.scrollInterpolator = null;
            dragManager = null;
        }
        if (wrappedAdapter != null) {
            // Released: the wrapper drops its links to the adapter and the drag manager.
            wrappedAdapter.draggableAdapter = null;
            wrappedAdapter.dragManager = null;
            wrappedAdapter = null;
        }
    }


    /**
     * Does a linear search for the id and acts on the first match only, then stops; an unknown id
     * changes nothing but categoriesChanged.
     */
    public void toggleCategory(long categoryId) {
        categoriesChanged = true;
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            if (category.getId() == categoryId) {
                category.setIsChosen(!category.isChosen());

                if (category.isChosen()) {
                    // After scrolling the list to the top, the new choice is appended after the
                    // existing ones, and the whole list is rebound.
                    chosenCategoriesList.scrollToPosition(0);
                    chosenAdapter.categories.add(category);
                    chosenAdapter.notifyDataSetChanged();

                    Map<String, Object> params = new HashMap<>();
                    params.put("page_name", category.getName());
                    params.put("page_category", "parametres");
                    Analytics2.trackEvent(getActivity(), 20016, params);
                } else {
                    // The match is by id, and only the first match is removed; notifyItemRemoved
                    // tells the RecyclerView which position went away.
                    for (int j = 0; j < chosenAdapter.categories.size(); j++) {
                        if (chosenAdapter.categories.get(j).getId() == categoryId) {
                            chosenAdapter.categories.remove(j);
                            chosenAdapter.notifyItemRemoved(j);
                            break;
                        }
                    }
                }

                // The tag is the id as a string, set on each row in onLoadFinished, so rows exist
                // only after a load. The lookup is repeated for each of the two child views.
                if (getView() != null && getView().findViewWithTag(String.valueOf(categoryId)) != null) {
                    getView().findViewWithTag(String.valueOf(categoryId)).findViewById(R.id.title).setSelected(category.isChosen());
                    getView().findViewWithTag(String.valueOf(categoryId)).findViewById(R.id.image).setSelected(category.isChosen());
                }

                // Index 0 picks the message for a newly chosen category and 1 the one for a
                // removed category; both are formatted with the category name.
                int index = 0;
                if (!category.isChosen()) {
                    index = 1;
                }
                String message = getString(AppConstants.categoryStringIds[index], category.getName());

                if (getView() != null) {
                    // The snackbar is anchored to nested_container; with no view, only the message
                    // is dropped and the events are still sent.
                    AppHelper.showSnackbar(getActivity(), getView().findViewById(R.id.nested_container), -1, 0, message, false, R.color.snackbar_custom_text, R.color.snackbar_custom_background);
                }

                Map<String, Object> params = new HashMap<>();
                params.put("main_category_name", category.getName());
                params.put("is_subsribe", category.isChosen());
                Analytics2.trackEvent(getActivity(), 105, params);

                break;
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // applyTabletMargins is run again on both pages for the new configuration, as in onStart.
        if (categoryViews != null && categoryViews.length == 2) {
            AppHelper.applyTabletMargins(categoryViews[0]);
            AppHelper.applyTabletMargins(categoryViews[1]);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The steps run in order: pager and tabs, layout manager, item animator, drag manager,
        // wrapped adapter, attaching the manager, edge decorator, and loader. Each early return
        // below logs and leaves all later steps undone, including the loader start.
        super.onActivityCreated(savedInstanceState);

        final TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.tab);

        ViewPager viewPager = (ViewPager) getView().findViewById(R.id.pager);
        viewPager.setAdapter(new ChooserPagerAdapter(this));
        tabLayout.setupWithViewPager(viewPager);
        // Code 0 selects which behaviour PageSelectionListener applies on page changes.
        viewPager.addOnPageChangeListener(new PageSelectionListener(this, 0));

        // setup RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        chosenCategoriesList.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) chosenCategoriesList.getItemAnimator()).setSupportsChangeAnimations(false);

        // setup drag'n'drop for RecyclerView
        DragItemAnimator animator = new DragItemAnimator();
        // One DragHandler per animation kind, each told apart by its number: 0 for add, 3 for
        // remove, 1 for change and 2 for move.
        animator.addAnimationsManager = new DragHandler(animator, 0);
        animator.removeAnimationsManager = new DragHandler(animator, 3);
        animator.changeAnimationsManager = new DragHandler(animator, 1);
        animator.moveAnimationsManager = new DragHandler(animator, 2);
        if (animator.removeAnimationsManager == null || animator.addAnimationsManager == null || animator.changeAnimationsManager == null) {
            Logger2.error("setup incomplete");
            return;
        }

        // setup gesture manager
        chosenCategoriesList.setItemAnimator(animator);
        // A fresh manager, so it has no RecyclerView or wrapper yet, which the guards below rely
        // on.
        dragManager = new AutoSaveTask();
        dragManager.scrollInterpolator = AutoSaveTask.DEFAULT_SCROLL_INTERPOLATOR;
        dragManager.draggingItemId = -1;
        dragManager.initiateOnTouch = true;
        dragManager.dragMargins = new Rect();
        dragManager.itemSettleDuration = 200;
        dragManager.itemSettleInterpolator = AutoSaveTask.DEFAULT_ITEM_SETTLE_INTERPOLATOR;
        dragManager.itemMoveMode = 0;
        dragManager.dragScale = 1.0f;
        dragManager.autoScrollRunnable = new TaskRunnable2(dragManager, 13);
        dragManager.itemTouchListener = new DragTouchListener(dragManager, 0);
        dragManager.scrollListener = new PageScrollListener(dragManager, 3);
        dragManager.scrollerHolder = new ScrollListenerHolder(dragManager);
        // The system long-press delay in milliseconds, read from ViewConfiguration.
        dragManager.longPressTimeout = ViewConfiguration.getLongPressTimeout();

        // The drawable must be a nine-patch, or the cast throws ClassCastException.
        dragManager.shadowDrawable = (NinePatchDrawable) getContext().getDrawable(R.drawable.material_shadow_z3);
        // These two flags make long press, not a plain touch, the start gesture; the true set for
        // initiateOnTouch above is overridden here.
        dragManager.initiateOnLongPress = true;
        dragManager.initiateOnTouch = false;

        // setup adapter
        chosenAdapter = new CategoryAdapter(this, new ArrayList<>());

        // setup wrapped adapter
        WrappedDragAdapter wrappedAdapter = dragManager.wrapperAdapter;
        if (wrappedAdapter == null) {
            wrappedAdapter = new WrappedDragAdapter(chosenAdapter);
        } else {
            Logger2.error("already have a wrapped adapter");
            return;
        }

        // Both positions start at -1, outside any adapter position.
        wrappedAdapter.fromPosition = -1;
        wrappedAdapter.toPosition = -1;
        wrappedAdapter.draggableAdapter = chosenAdapter;
        if (chosenAdapter == null) {
            BundleRestorer.throwIllegalArgument("adapter does not implement DraggableItemAdapter");
            return;
        }

        // The links run both ways, wrapper to manager and manager to wrapper, and the fragment
        // keeps its own reference so onDestroyView can cut them.
        wrappedAdapter.dragManager = dragManager;
        dragManager.wrapperAdapter = wrappedAdapter;
        this.wrappedAdapter = wrappedAdapter;

        // setup adapter for RecyclerView
        chosenCategoriesList.setAdapter(wrappedAdapter);

        // attach the gesture manager to the RecyclerView
        RecyclerView recyclerView = chosenCategoriesList;
        if (recyclerView == null) {
            BundleRestorer.throwIllegalArgument("RecyclerView cannot be null");
            return;
        }
        if (dragManager.itemTouchListener == null) {
            Logger2.error("Accessing released object");
            return;
        }
        if (dragManager.recyclerView != null) {
            Logger2.error("RecyclerView instance has already been set");
            return;
        }
        // The wrapper must already be the RecyclerView's adapter, so setAdapter has to come before
        // this attach step.
        if (dragManager.wrapperAdapter == null
                || recyclerView.getAdapter() != dragManager.wrapperAdapter) {
            Logger2.error("adapter is not set properly");
            return;
        }
        // Attaching adds the scroll and item-touch listeners that onDestroyView later removes.
        dragManager.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(dragManager.scrollListener);
        dragManager.recyclerView.addOnItemTouchListener(dragManager.itemTouchListener);
        dragManager.displayDensity = dragManager.recyclerView.getResources().getDisplayMetrics().density;
        dragManager.touchSlop = ViewConfiguration.get(dragManager.recyclerView.getContext()).getScaledTouchSlop();
        // Takes 1.5 times the touch slop, rounded half up: a slop of 16 gives 24.5 and then 24,
        // and 15 gives 23.0 and then 23.
        dragManager.scrollTouchSlop = (int) (dragManager.touchSlop * 1.5f + 0.5f);
        InternalHandler handler = new InternalHandler();
        handler.manager = dragManager;
        dragManager.handler = handler;

        // edge effects follow the layout orientation
        int orientation = dragManager.recyclerView.getLayoutManager() instanceof LinearLayoutManager
                ? ((LinearLayoutManager) dragManager.recyclerView.getLayoutManager()).getOrientation() : -1;
        // Only a horizontal or vertical orientation gets a decorator. Any other value leaves none,
        // and both the start step and the teardown skip it.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            dragManager.edgeEffectDecorator = new EdgeEffectDecorator(dragManager.recyclerView, LinearLayoutManager.HORIZONTAL);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            dragManager.edgeEffectDecorator = new EdgeEffectDecorator(dragManager.recyclerView, LinearLayoutManager.VERTICAL);
        }
        EdgeEffectDecorator decorator = dragManager.edgeEffectDecorator;
        // Both edge effects are created before the decoration is added, and started is then set so
        // that teardown knows to remove it.
        if (decorator != null && !decorator.started) {
            decorator.firstEdge = decorator.createEdgeEffect(0);
            decorator.secondEdge = decorator.createEdgeEffect(1);
            decorator.recyclerView.addItemDecoration(decorator);
            decorator.started = true;
        }

        // Started last because onLoadFinished fills chosenAdapter.categories, which exists only
        // from this point.
        LoaderHelper.getInstance(this).initLoader(1, this);
    }


    @Override
    public void onStart() {
        super.onStart();
        // A null parameter map: the event carries only its id.
        Analytics2.trackEvent(getActivity(), openMode == 0 ? 103 : 104, null);

        if (categoryViews != null && categoryViews.length == 2) {
            AppHelper.applyTabletMargins(categoryViews[0]);
            AppHelper.applyTabletMargins(categoryViews[1]);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop and expects dragManager to have been set in onActivityCreated; in the
        // fragment lifecycle onStop comes before onDestroyView, which sets it to null.
        dragManager.cancelDrag(false);
    }


    /**
     * Loader callbacks
     */
    @Override
    public CursorLoader onCreateLoader(int id) {
        CursorLoader loader;
        switch (id) {
            case 1:
                // Loads only rows whose is_ma_une is 1, sorted by position.
                loader = new CursorLoader(getActivity(), CategoryContract.CONTENT_URI, CATEGORY_COLUMNS,
                        "is_ma_une = ?", new String[]{String.valueOf(1)},
                        "position");
                break;
            default:
                // Any id other than 1 is reported and gets no loader.
                Analytics.report("Cannot create loader: " + id);
                return null;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(CursorLoader loader, Object data) {
        Cursor cursor = (Cursor) data;
        // A null or closed cursor is ignored and leaves both lists as they were.
        if (cursor == null || cursor.isClosed()) {
            return;
        }

        switch (loader.getId()) {
            case 1: {
                // Both lists are cleared first, so a second delivery replaces their contents
                // rather than adding duplicates.
                categories.clear();
                chosenAdapter.categories.clear();
                // If a row fails, the rows read before it stay in both lists. The error is logged
                // only when the application is an AppApplication.
                try {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            Category category = Category.newInstance(cursor);
                            if (category.isChosen()) {
                                chosenAdapter.categories.add(category);
                            }
                            categories.add(category);
                            cursor.moveToNext();
                        }
                    }
                } catch (Exception e) {
                    if (getActivity() != null && getActivity().getApplication() instanceof AppApplication) {
                        AppHelper.logError(e);
                    }
                }

                // Only the chosen list is reordered by CategoryComparator; categories keeps the
                // cursor order.
                Collections.sort(chosenAdapter.categories, new CategoryComparator());
                chosenAdapter.notifyDataSetChanged();

                if (getView() != null) {
                    // The row list is rebuilt from scratch, with one inflated row per category.
                    final ViewGroup list = (ViewGroup) categoryViews[0].findViewById(R.id.choose_categories_layout);
                    list.removeAllViews();

                    LayoutInflater inflater = LayoutInflater.from(getActivity());

                    int i = 0;
                    for (Category category : categories) {
                        long categoryId = category.getId();

                        View categoryView = inflater.inflate(R.layout.view_choose_ma_une_item, null);
                        ((TextView) categoryView.findViewById(R.id.title)).setText(category.getName());
                        View selectIndicator = categoryView.findViewById(R.id.image);
                        selectIndicator.setSelected(category.isChosen());
                        categoryView.findViewById(R.id.title).setSelected(category.isChosen());
                        categoryView.setTag(String.valueOf(category.getId()));
                        // Each row's click handler carries the category id that toggleCategory
                        // searches for.
                        categoryView.setOnClickListener(new ItemClickListener(this, categoryId, 0));
                        // With three categories, i runs 0, 1 and 2, and only the row with i equal
                        // to 2 hides its separator.
                        if (i == (categories.size() - 1)) {
                            categoryView.findViewById(R.id.separator).setVisibility(View.GONE);
                        }
                        list.addView(categoryView);

                        ++i;
                    }
                }

                // Destroyed after one delivery, so later changes to the table do not reload the
                // lists.
                LoaderHelper.getInstance(this).destroyLoader(1);
                break;
            }
            default:
                Analytics.report("Problem with cursor: " + loader.getId());
        }
    }

    @Override
    public void onLoaderReset(CursorLoader loader) {
        // The lists hold categories read out of the cursor, not the cursor, so they stay: the
        // loader is reset as soon as onLoadFinished destroys it, and the taps then act on them.
    }
}
