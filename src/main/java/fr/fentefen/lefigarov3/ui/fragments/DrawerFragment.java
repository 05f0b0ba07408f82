/*
 * Builds and drives the navigation drawer: a two-level expandable list of fixed shortcuts,
 * database categories with their subcategories, companion-app entries and utility screens. A
 * CursorLoader fetches the visible top-level categories, and onLoadFinished hands the cursor to
 * prepareMenu, which rebuilds the whole adapter each time. Clicks on groups and children go
 * through selectMenuItem, which keeps the highlighted item in mGroupSelected and mChildSelected,
 * and then swap fragments in the activity's container or switch the MainActivity pager. A local
 * broadcast receiver, live only between onStart and onStop, reacts to login, premium and
 * open-category events, and a change in premium state reloads the menu.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import fr.fentefen.lefigarov3.Commons;
import fr.fentefen.lefigarov3.CommonsBase;
import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.DatabaseContract;
import fr.fentefen.lefigarov3.data.model.Category;
import fr.fentefen.lefigarov3.ui.activities.BaseActivity;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;
import fr.fentefen.lefigarov3.ui.dialogs.LoginAbstractDialog;
import fr.fentefen.lefigarov3.ui.dialogs.LoginFreeDialog;
import fr.fentefen.lefigarov3.ui.dialogs.LogoutDialog;
import fr.fentefen.lefigarov3.ui.fragments.settings.ChooseCategoriesFragment;
import fr.fentefen.lefigarov3.ui.fragments.settings.NotificationsFragment;
import fr.fentefen.lefigarov3.ui.fragments.settings.SettingsFragment;
import fr.fentefen.lefigarov3.ui.views.drawer.CategoryDrawerMenuItem;
import fr.fentefen.lefigarov3.ui.views.drawer.DrawerMenuItem;
import fr.fentefen.lefigarov3.ui.views.drawer.LoginMenuItem;
import fr.fentefen.lefigarov3.ui.views.drawer.SimpleDrawerMenuItem;
import fr.fentefen.lefigarov3.ui.views.drawer.SubCategoryDrawerMenuItem;
import fr.fentefen.lefigarov3.utils.ActivityHelper;
import fr.fentefen.lefigarov3.utils.ArticleUtils;
import fr.fentefen.lefigarov3.utils.Utils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class DrawerFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Adapter over a flat list of group items plus a map from group position to that group's
     * children; positions are list indexes, so the map keys must match the positions used in the
     * groups list.
     */
    public class ExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * Top-level rows in display order; a row's index here is its group position.
         */
        private List<DrawerMenuItem> mGroups;
        /**
         * Children keyed by group position; groups with no entry simply have zero children.
         */
        private HashMap<Integer, List<DrawerMenuItem>> mChildren;

        public ExpandableListAdapter(List<DrawerMenuItem> groups, HashMap<Integer, List<DrawerMenuItem>> children) {
            mGroups = groups;
            mChildren = children;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            DrawerMenuItem menuItem = null;
            // Out-of-range positions, including the -1 used for "nothing selected", yield null
            // instead of throwing, which selectMenuItem relies on.
            if (childPosition >= 0 &&
                    groupPosition >= 0 &&
                    childPosition < getChildrenCount(groupPosition)) {
                menuItem = mChildren.get(groupPosition).get(childPosition);
            }

            return menuItem;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            DrawerMenuItem menuItem = (DrawerMenuItem) getChild(groupPosition, childPosition);
            // Child rows reuse the recycled view and only repopulate it, so getView is called once
            // per recycled row.
            if (convertView == null) {
                convertView = menuItem.getView(getActivity());
            }
            menuItem.populateView(convertView);
            return convertView;
        }

        public List<DrawerMenuItem> getChildren(int groupPosition) {
            return mChildren.get(groupPosition);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A missing key counts as zero children, so plain shortcut groups and position -1 are
            // handled without special cases.
            return mChildren.get(groupPosition) != null ? mChildren.get(groupPosition).size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            DrawerMenuItem menuItem = null;
            if (groupPosition >= 0 && groupPosition < mGroups.size()) {
                menuItem = mGroups.get(groupPosition);
            }

            return menuItem;
        }

        @Override
        public int getGroupCount() {
            return mGroups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            DrawerMenuItem menuItem = (DrawerMenuItem) getGroup(groupPosition);
            // Group rows ignore convertView and inflate a fresh view on every call, because each
            // group item can use its own layout.
            convertView = menuItem.getView(getActivity());
            // Expandable items also get the expanded flag so they can draw their open or closed
            // state.
            if (menuItem instanceof DrawerMenuItem.ExpandableMenuItem) {
                ((DrawerMenuItem.ExpandableMenuItem) menuItem).populateView(convertView, isExpanded);
            } else {
                menuItem.populateView(convertView);
            }
            // The item is stored on the row view so the view can be mapped back to its menu item.
            convertView.setTag(menuItem);

            return convertView;
        }

        public List<DrawerMenuItem> getGroups() {
            return mGroups;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, and the menu is rebuilt with different positions when
            // premium state changes, so ids are not declared stable.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

    /**
     * Action of the local broadcast that asks the drawer to open a category by the long extra
     * category_id.
     */
    public static final String BROADCAST_OPEN_CATEGORY = "fenbelix.action.OPEN_CATEGORY";
    /**
     * Bundle keys used by saveState and restoreState for the selected group and child positions.
     */
    private static final String PARAM_GROUP_POSITION = "group_position";
    private static final String PARAM_CHILD_POSITION = "child_position";
    /**
     * Sort order shared by the top-level loader query and each subcategory query, so both levels
     * list in the same order.
     */
    private static final String CATEGORIES_ORDER = "parent, position, _id";
    /**
     * Group position of the home-page entry for each MainActivity tab index. For non-premium users
     * tab 0 maps to group 4, which is "A la une" (setViewPager(0)); tab 2 maps to group 5, "Le
     * Flash". The premium array is shifted by one because prepareMenu inserts the subscriber item
     * at group 4.
     */
    private static final int[] HP_POSITION_NON_PREMIUM = new int[]{4, 8, 5, 1, 6};
    /**
     * Premium layout: group 4 is the subscriber item (pager 1), so tab 1 maps to 4, tab 0 maps to
     * 5 ("A la une"), and tab 4 maps to 7 ("Vidéos").
     */
    private static final int[] HP_POSITION_PREMIUM = new int[]{5, 4, 6, 1, 7};
    private ExpandableListAdapter mListViewAdapter;

    /**
     * Created in onActivityCreated, registered in onStart and unregistered in onStop, so events
     * are handled only while the fragment is started.
     */
    private BroadcastReceiver mFeedbackReceiver;
    /**
     * Premium flag at the last menu build; setLogin compares against it to decide whether to
     * reload the menu.
     */
    private boolean mLastPremiumState;
    /**
     * -1 means no group is selected; the value survives recreation through saveState and
     * restoreState.
     */
    private int mGroupSelected = -1;
    /**
     * Selected child within mGroupSelected, or -1 when a group itself is selected.
     */
    private int mChildSelected = -1;

    public void onFeaturedCategoryClick(View v) {
        openFeaturedCategory(v);
    }

    public void onReturnToMainTabClick(View v) {
        returnToMainTab(v);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Recorded before the first load so setLogin reloads only on a real change of premium
        // state.
        mLastPremiumState = UtilsBase.isPremium();

        // Starts the loader whose callbacks, onCreateLoader and onLoadFinished, both key on id
        // 2000.
        LoaderManager.getInstance(this).initLoader(2000, null, this);

        mFeedbackReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Login or premium changes refresh the logo, reload the menu if needed, and tell
                // the activity its mode changed.
                if (intent.getAction().equals("fenbelix.action.LOGIN") || intent.getAction().equals("fenbelix.action.PREMIUM")) {
                    setLogin();
                    ((MainActivity) getActivity()).onModeChanged();
                }
                if (intent.getAction().equals(BROADCAST_OPEN_CATEGORY)) {
                    // The default of -1 makes a missing extra a no-op, because onSubCategoryClick
                    // ignores ids that are zero or below.
                    long categoryId = intent.getLongExtra("category_id", -1);
                    onSubCategoryClick(categoryId);
                }
            }
        };
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderID, Bundle args) {
        // Loads only visible top-level categories (parent 0); their subcategories are queried
        // separately in prepareMenu.
        return new CursorLoader(getActivity(),
                DatabaseContract.CategoryEntry.CONTENT_URI,
                null,
                "parent = 0 AND visible = 1",
                null,
                CATEGORIES_ORDER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflated with the activity's inflater and not attached, so the fragment manager adds it
        // to the container.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_drawer, container, false);
        final ExpandableListView myList = (ExpandableListView) view.findViewById(R.id.myList);
        // Transcript mode is turned off so the list does not scroll itself to the bottom when its
        // contents change.
        myList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        myList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Work is done only when a different group is tapped, but group 0, the login row,
                // always reacts so its dialog can open on every tap.
                if (mGroupSelected != groupPosition || groupPosition == 0) {
                    // Stops the animation on the previously selected category; getGroup returns
                    // null for -1, which fails the instanceof check.
                    if (mListViewAdapter.getGroup(mGroupSelected) instanceof CategoryDrawerMenuItem) {
                        ((CategoryDrawerMenuItem) mListViewAdapter.getGroup(mGroupSelected)).doAnimate(false);
                    }

                    // Category groups only expand; every other group is a direct action that
                    // selects itself, clears the back stack, closes the drawer and runs its
                    // listener.
                    if (!(mListViewAdapter.getGroup(groupPosition) instanceof CategoryDrawerMenuItem)) {
                        selectMenuItem(groupPosition, -1);

                        try {
                            // Pops every back stack entry so the action starts from the root
                            // screen; failures are reported and do not stop the click.
                            getActivity().getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        } catch (Exception e) {
                            Utils.handleException(e);
                        }

                        ((BaseActivity) getActivity()).closeDrawer();
                        ((DrawerMenuItem) mListViewAdapter.getGroup(groupPosition)).performClick(v);
                    }

                    // Keeps at most one group open by collapsing every other expanded group.
                    for (int i = 0; i < mListViewAdapter.getGroupCount(); i++) {
                        if (myList.isGroupExpanded(i) && i != groupPosition) {
                            myList.collapseGroup(i);
                        }
                    }
                }

                // The tapped category starts its animation even when it was already selected.
                if (mListViewAdapter.getGroup(groupPosition) instanceof CategoryDrawerMenuItem) {
                    ((CategoryDrawerMenuItem) mListViewAdapter.getGroup(groupPosition)).doAnimate(true);
                }

                // Toggles expansion by hand; returning true below stops the list from toggling it
                // a second time.
                if (myList.isGroupExpanded(groupPosition)) {
                    myList.collapseGroup(groupPosition);
                } else {
                    myList.expandGroup(groupPosition);
                    if (mListViewAdapter.getGroup(groupPosition) instanceof DrawerMenuItem.ExpandableMenuItem) {
                        // Scrolls a newly expanded group to the top so its children are visible.
                        myList.setSelectedGroup(groupPosition);
                    }
                }
                return true;
            }
        });
        myList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Tapping the child that is already selected does nothing except redraw.
                if (mChildSelected != childPosition || mGroupSelected != groupPosition) {
                    selectMenuItem(groupPosition, childPosition);

                    // Clear the whole back stack
                    getActivity().getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                    ((BaseActivity) getActivity()).closeDrawer();
                    ((DrawerMenuItem) mListViewAdapter.getChild(groupPosition, childPosition)).performClick(v);
                }
                // Redraws all rows so the new selection highlight shows at once.
                parent.invalidateViews();
                return true;
            }
        });

        // On KitKat and later the logo is moved down by the status bar height.
        if (UtilsBase.hasKitKat()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.findViewById(R.id.logo).getLayoutParams();
            params.topMargin = UtilsBase.getStatusBarHeight(getActivity());
        }

        return view;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case 2000:
                // The result is used only while the view exists, because prepareMenu looks up the
                // list in getView().
                if (getView() != null) {
                    prepareMenu(cursor);
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onStart() {
        super.onStart();

        // Refreshes the logo and, if premium state changed while stopped, reloads the menu before
        // events are listened to again.
        setLogin();

        IntentFilter iff = new IntentFilter();
        // Registers a generic action besides login, premium and open-category; onReceive only acts
        // on the last three.
        iff.addAction("fenbelix.action.broadcast");
        iff.addAction("fenbelix.action.LOGIN");
        iff.addAction("fenbelix.action.PREMIUM");
        iff.addAction(BROADCAST_OPEN_CATEGORY);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mFeedbackReceiver, iff);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Paired with the registration in onStart so the receiver does not outlive the visible
        // fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFeedbackReceiver);
    }

    @Override
    protected void populateArguments(Bundle arguments) {
    }

    /**
     * Collapses every group and selects the home-page entry for the activity's current tab.
     * Nothing happens before the view and the adapter exist.
     */
    public void resetMenu() {
        if (getView() != null && mListViewAdapter != null) {
            ExpandableListView myList = (ExpandableListView) getView().findViewById(R.id.myList);

            for (int i = 0; i < mListViewAdapter.getGroupCount(); i++) {
                if (myList.isGroupExpanded(i)) {
                    myList.collapseGroup(i);
                }
            }

            // getHpGroupPosition maps the current tab to its group, for example tab 3 to group 1,
            // "Ma une", in both layouts.
            selectMenuItem(getHpGroupPosition(), -1);
            myList.invalidateViews();
        }
    }

    @Override
    protected void restoreState(Bundle state) {
        // Defaults to -1 so a bundle without the keys leaves nothing selected.
        mGroupSelected = state.getInt(PARAM_GROUP_POSITION, -1);
        mChildSelected = state.getInt(PARAM_CHILD_POSITION, -1);
    }

    @Override
    protected void saveState(Bundle state) {
        state.putInt(PARAM_GROUP_POSITION, mGroupSelected);
        state.putInt(PARAM_CHILD_POSITION, mChildSelected);
    }

    /**
     * Collapses every group and highlights group 3, the read-later entry, which sits at the same
     * position in both the premium and the non-premium layout.
     */
    public void selectFavourites() {

        if (getView() != null && mListViewAdapter != null) {
            ExpandableListView myList = (ExpandableListView) getView().findViewById(R.id.myList);

            for (int i = 0; i < mListViewAdapter.getGroupCount(); i++) {
                if (myList.isGroupExpanded(i)) {
                    myList.collapseGroup(i);
                }
            }

            selectMenuItem(3, -1);
            myList.invalidateViews();
        }
    }

    /**
     * Clears every group's highlight and the children of the previously selected group, then
     * highlights group index and its child at position child. Passing -1 for child selects only
     * the group.
     */
    public void selectMenuItem(int index, int child) {

        for (DrawerMenuItem item : mListViewAdapter.getGroups()) {
            item.setSelected(false);
        }

        // Only the old group's children are cleared, because at most one child can be highlighted,
        // and it sits under mGroupSelected.
        if (mListViewAdapter.getChildren(mGroupSelected) != null && mListViewAdapter.getChildrenCount(mGroupSelected) > 0) {
            for (DrawerMenuItem item : mListViewAdapter.getChildren(mGroupSelected)) {
                item.setSelected(false);
            }
        }

        // Selecting the games or FAQ entry returns here after the highlights are cleared, so
        // mGroupSelected and mChildSelected keep the previous position.
        if (mListViewAdapter != null && mListViewAdapter.getGroup(index) != null && mListViewAdapter.getGroup(index) instanceof DrawerMenuItem &&
                ((DrawerMenuItem) mListViewAdapter.getGroup(index)).getDataObject() != null &&
                (((DrawerMenuItem) mListViewAdapter.getGroup(index)).getDataObject().equals(getString(R.string.tab_games)) ||
                ((DrawerMenuItem) mListViewAdapter.getGroup(index)).getDataObject().equals(getString(R.string.new_settings_faq)))) {
            return;
        }

        // -1 clears the group selection; any other index is stored only if it names an existing
        // group.
        if (index == -1) {
            mGroupSelected = index;
        }else {
            if (mListViewAdapter.getGroup(index) != null) {
                ((DrawerMenuItem) mListViewAdapter.getGroup(index)).setSelected(true);
                mGroupSelected = index;
            }
        }

        // getChild bounds-checks, so a -1 or out-of-range child highlights nothing.
        if (mListViewAdapter.getChild(index, child) != null) {
            ((DrawerMenuItem) mListViewAdapter.getChild(index, child)).setSelected(true);
        }
        // The child position is stored even if no child was found at it.
        mChildSelected = child;
    }

    /**
     * Indexes the premium or non-premium table with MainActivity's current tab; the tab must lie
     * within 0 to 4, the bounds of both tables.
     */
    private int getHpGroupPosition() {
        int hp_position;
        if (UtilsBase.isPremium()) {
            hp_position = HP_POSITION_PREMIUM[((MainActivity) getActivity()).getCurrentTab()];
        } else {
            hp_position = HP_POSITION_NON_PREMIUM[((MainActivity) getActivity()).getCurrentTab()];
        }
        return hp_position;
    }

    private void onSubCategoryClick(long categoryID) {

        // Ids of zero or below, such as the -1 broadcast default, are ignored.
        if (categoryID <= 0) {
            return;
        }

        // Pops only the top back stack entry, unlike the inclusive pop in the list click handlers.
        getActivity().getSupportFragmentManager().popBackStackImmediate();

        ((BaseActivity) getActivity()).closeDrawer();

        Fragment fragment = SectionContainerFragment.newInstance(categoryID);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.addToBackStack(null);
        // commitAllowingStateLoss lets the swap go ahead even when called after the activity has
        // saved its state, where commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void openFeaturedCategory(View v) {
        // Opens a fixed category id through the same path as a subcategory tap.
        onSubCategoryClick(1777L);
    }

    private void returnToMainTab(View v) {
        // Drops the top back stack entry, then shows pager page 1, the page that the subscriber
        // entry maps to in both layouts.
        getFragmentManager().popBackStackImmediate();
        ((MainActivity) getActivity()).setViewPager(1);
    }

    /**
     * Rebuilds the menu in display order: the fixed shortcuts, one group per loaded category, the
     * companion-app groups, then the utility entries. Children are keyed by the group index they
     * follow, so group order fixes every position used by selection and by the tables above.
     */
    private void prepareMenu(Cursor cursor) {
        ExpandableListView myList = (ExpandableListView) getView().findViewById(R.id.myList);

        List<DrawerMenuItem> groups = new ArrayList<DrawerMenuItem>();
        HashMap<Integer, List<DrawerMenuItem>> children = new HashMap<Integer, List<DrawerMenuItem>>();

        // Group 0: the login row opens the logout dialog when a user is signed in, else the login
        // dialog, then resets the highlight to the home entry.
        groups.add(new LoginMenuItem(R.layout.view_drawer_login_item, null, -1, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConstants.currentUser != null) {
                    LogoutDialog.newInstance().show(getFragmentManager(), LogoutDialog.TAG);
                } else {
                    LoginFreeDialog.newInstance(3).show(getFragmentManager(), LoginAbstractDialog.TAG);
                }
                resetMenu();
            }
        }));
        groups.add(new SimpleDrawerMenuItem(R.layout.view_drawer_menu_ma_une, getString(R.string.drawer_ma_une), R.drawable.icon_ma_une, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to pager page 3 when at least one personalised category exists; otherwise
                // opens the category chooser instead.
                if (ArticleDirectDatabase.isThereAnyMauUneCategory(v.getContext())) {
                    ((MainActivity) v.getContext()).setViewPager(3);
                } else {
                    BaseActivity activity = (BaseActivity) (v.getContext());
                    Fragment fragment = ChooseCategoriesFragment.newInstance();
                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        }));
        groups.add(new SimpleDrawerMenuItem(R.layout.view_drawer_menu_mes_alertes, getString(R.string.drawer_alerts), R.drawable.icon_alertes, new OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = NotificationsFragment.newInstance();

                FragmentTransaction fragmentTransaction = ((BaseActivity) v.getContext()).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }));
        groups.add(new SimpleDrawerMenuItem(R.layout.view_drawer_menu_read_later, getString(R.string.drawer_favourites), R.drawable.icon_lire_plus_tard, new OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = FavouritesFragment.newInstance();
                FragmentTransaction fragmentTransaction = ((BaseActivity) v.getContext()).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }));
        // For premium users the subscriber entry is inserted at group 4, ahead of "A la une",
        // which shifts the following groups by one; this is why the two tables differ.
        if (UtilsBase.isPremium()) {
            groups.add(new SimpleDrawerMenuItem(R.layout.view_simple_drawer_menu_item_no_divider, "EXCLUSIVITÉS ABONNÉS".toUpperCase(), R.drawable.f_plume, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFragmentManager().popBackStackImmediate();
                    ((MainActivity) getActivity()).setViewPager(1);
                }
            }));
        }
        // The divider layout depends on premium state, because in the premium layout this entry
        // follows the subscriber entry.
        groups.add(new SimpleDrawerMenuItem(UtilsBase.isPremium() ? R.layout.view_simple_drawer_menu_item : R.layout.view_simple_drawer_menu_item_no_divider, "A la une".toUpperCase(), R.drawable.home, new OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStackImmediate();
                ((MainActivity) getActivity()).setViewPager(0);
            }
        }));
        groups.add(new SimpleDrawerMenuItem(R.layout.view_simple_drawer_menu_item, "Le Flash".toUpperCase(), R.drawable.horloge, new OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStackImmediate();
                ((MainActivity) getActivity()).setViewPager(2);
            }
        }));
        groups.add(new SimpleDrawerMenuItem(R.layout.view_simple_drawer_menu_item, "Vidéos".toUpperCase(), R.drawable.video, new OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStackImmediate();
                ((MainActivity) getActivity()).setViewPager(4);
            }
        }));
        groups.add(new SimpleDrawerMenuItem(R.layout.view_simple_drawer_menu_item, "STORIES", R.drawable.ic_dashboard_24dp, new OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeaturedCategoryClick(v);
            }
        }));
        // Non-premium users get the subscriber entry after "STORIES", with its own layout, so the
        // categories start at group 9 in both layouts.
        if (!UtilsBase.isPremium()) {
            groups.add(new SimpleDrawerMenuItem(R.layout.view_simple_drawer_menu_item_premium, "EXCLUSIVITÉS ABONNÉS".toUpperCase(), R.drawable.f_plume, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReturnToMainTabClick(v);
                }
            }));
        }

        // Counts the categories added, so that only the first one uses the layout with a top
        // margin.
        int categoryCount = 0;
        try {
            if (!cursor.isClosed() && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Hashtable<String, String> values = UtilsBase.getHashtable(cursor);
                    final Category category = Category.newInstance(values);
                    int stopLayout =  categoryCount == 0 ? R.layout.view_category_drawer_menu_item_margin : R.layout.view_category_drawer_menu_item;

                    // Category groups have no click listener of their own; the group click handler
                    // only expands them.
                    groups.add(new CategoryDrawerMenuItem(stopLayout, category, -1, null));
                    categoryCount++;
                    int index = groups.size() - 1;
                    List<DrawerMenuItem> subchildren = new ArrayList<DrawerMenuItem>();

                    Cursor subCursor = null;
                    try {
                        // One synchronous query per top-level category fetches its visible
                        // subcategories in the shared order.
                        subCursor = getActivity().getContentResolver().query(
                                DatabaseContract.CategoryEntry.CONTENT_URI,
                                null,
                                "parent = " + category.getId() + " AND visible = 1",
                                null,
                                CATEGORIES_ORDER);
                        if (subCursor != null && !subCursor.isClosed() && subCursor.moveToFirst()) {
                            while (!subCursor.isAfterLast()) {
                                Hashtable<String, String> subvalues = UtilsBase.getHashtable(subCursor);
                                Category child = Category.newInstance(subvalues);
                                subchildren.add(new SubCategoryDrawerMenuItem(R.layout.view_subcategory_drawer_menu_item, child, -1, null, new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The listener reads the Category from the clicked view's
                                        // tag and opens it by id.
                                        Category category = (Category) v.getTag();
                                        onSubCategoryClick(category.getId());
                                    }
                                }));
                                subCursor.moveToNext();
                            }
                        }
                    } catch (Exception e) {
                        // A failed subquery is reported and leaves that category with an empty
                        // child list; finally closes the cursor in every case.
                        Utils.handleException(e);
                    } finally {
                        if (subCursor != null) {
                            subCursor.close();
                        }
                    }

                    // The key is the group index recorded before the subquery, which ties this
                    // child list to its category row.
                    children.put(index, subchildren);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // A failure here stops adding categories, but the app and utility groups below are
            // still appended.
            Utils.handleException(e);
        }

        // Reads the Commons DRAWER_APPS arrays in parallel by index, so they must all have the
        // same length.
        for (int i = 0; i < Commons.DRAWER_APPS_CATEGORIES_IDS.length; i++) {
            Category category = ArticleUtils.getCategory(getActivity(), Commons.DRAWER_APPS_CATEGORIES_IDS[i]);

            int res = Commons.DRAWER_APPS_ICONS[i];

            groups.add(new CategoryDrawerMenuItem(R.layout.view_category_drawer_menu_item, category, res, null));
            int index = groups.size() - 1;
            List<DrawerMenuItem> subchildren = new ArrayList<DrawerMenuItem>();
            // The first child of each app group opens that category's articles, labelled by the
            // matching string resource.
            subchildren.add(new SubCategoryDrawerMenuItem(R.layout.view_subcategory_drawer_menu_item, category, -1, getString(Commons.DRAWER_APPS_ARTICLES[i]), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Category category = (Category) v.getTag();
                    onSubCategoryClick(category.getId());
                }
            }));

            // The second child's label is chosen when the menu is built, so it changes only when
            // the menu is rebuilt.
            String appActionName = getString(R.string.drawer_download_app);
            if (UtilsBase.isAppInstalled(getActivity(), Commons.DRAWER_APPS_PACKAGE_NAMES[i])) {
                appActionName = getString(R.string.drawer_open_app);
            }
            // The index is copied into a final local because the listener is an anonymous class
            // that runs later.
            final int pos = i;
            subchildren.add(new SubCategoryDrawerMenuItem(R.layout.view_subcategory_drawer_menu_item, category, -1, appActionName, new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Map<String, String> params = new HashMap<>();
                    params.put("app_name", Commons.DRAWER_APPS_GTM_NAMES[pos]);
                    params.put("app_id", Commons.DRAWER_APPS_PACKAGE_NAMES[pos]);
                    params.put("location", "BurgerMenu");

                    if (UtilsBase.isAppInstalled(getActivity(), Commons.DRAWER_APPS_PACKAGE_NAMES[pos])) {
                    }
                    // Opens or installs the app whose package is at the same index.
                    UtilsBase.openOrInstallApp(getActivity(), Commons.DRAWER_APPS_PACKAGE_NAMES[pos]);
                }
            }));
            children.put(index, subchildren);
        }
        // This entry and the FAQ entry are the two that selectMenuItem leaves unselected.
        groups.add(new SimpleDrawerMenuItem(R.layout.view_category_drawer_menu_item_game, getString(R.string.tab_games), R.drawable.jeux, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityHelper.openGamesActivity(getActivity(), -1);
            }
        }));

        groups.add(new SimpleDrawerMenuItem(R.layout.view_simple_drawer_menu_item_alt_margin, getString(R.string.tab_flight_mode), R.drawable.precharger, new OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = DownloadAllFragment.newInstance();

                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }));

        groups.add(new SimpleDrawerMenuItem(R.layout.view_simple_drawer_menu_item_alt, getString(R.string.tab_search), R.drawable.recherche, new OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = SearchFragment.newInstance("");

                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }));

        groups.add(new SimpleDrawerMenuItem(R.layout.view_simple_drawer_menu_item_alt, getString(R.string.new_settings_faq), R.drawable.icon_help, new OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonsBase.sStoppedActivitiesCounter--;

                String url = "https://faq.newsapp.example/hc/fr/articles/360002328558?noheader&utm_source=app&utm_medium=sms&utm_campaign=newsapp";
                ActivityHelper.openWebViewActivity(getActivity(), url, null);
            }
        }));

        groups.add(new SimpleDrawerMenuItem(R.layout.view_simple_drawer_menu_item_alt, getString(R.string.tab_settings), R.drawable.settings_white, new OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = SettingsFragment.Companion.newInstance();

                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }));

        // The adapter is assigned before selectMenuItem, which reads mListViewAdapter.
        mListViewAdapter = new ExpandableListAdapter(groups, children);

        // Restores the last selection, either restored from saved state or kept from the previous
        // build, onto the new items.
        selectMenuItem(mGroupSelected, mChildSelected);

        myList.setAdapter(mListViewAdapter);
        // Reopens the group that was selected so its selected child stays visible.
        if (mGroupSelected != -1) {
            myList.expandGroup(mGroupSelected);
        }

        // While the home page is visible, the home-entry selection for the current tab replaces
        // the restored one.
        if (((MainActivity) getActivity()).isHPVisible()) {
            resetMenu();
        }
    }

    /**
     * Shows the premium or standard logo and reloads the menu once the premium flag differs from
     * the last build.
     */
    private void setLogin() {

        if (getView() != null) {
            ((ImageView) getView().findViewById(R.id.logo)).setImageResource(UtilsBase.isPremium() ? R.drawable.fenbelix_premium : R.drawable.logo);
        }

        // The adapter check skips the reload before the first build; onLoadFinished will build the
        // menu then anyway.
        if (mListViewAdapter != null && UtilsBase.isPremium() != mLastPremiumState) {
            mLastPremiumState = UtilsBase.isPremium();
            // restartLoader runs the query again, and onLoadFinished rebuilds the groups with the
            // positions for the new premium state.
            LoaderManager.getInstance(this).restartLoader(2000, null, this);
        }
    }
}
