/*
 * Fragment that lists kiosk issues from a content query in a RecyclerView and lets the user mark
 * issues for removal. A cursor loader with id 900000 fills the issues list; each reload rebuilds
 * the list, toggles the empty view, tells a nested parent whether there is content and refreshes
 * the adapter. Leaving remove mode drops the selected issues locally and hands their ids to a
 * background service. An auto-remove switch mirrors a boolean in shared preferences.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.kiosk.Issue;
import fr.fentefen.lefigarov3.data.services.KioskOtherService;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class KioskIssuesFragment extends Fragment implements CursorLoadCallbacks
{
    /**
     * Created in onActivityCreated, so it is null before then; every refresh checks for that.
     */
    public MixedItemAdapter adapter;
    /**
     * Set only through setRemoveMode, which also refreshes the empty view and the adapter.
     */
    public boolean removeMode;
    /**
     * Issue objects built from the cursor rows, in query order, newest date first.
     */
    public final ArrayList issues;
    /**
     * Ids of issues picked in remove mode; compared against Issue.getId() when leaving the mode,
     * and cleared afterwards.
     */
    public final ArrayList selectedIds;

    public KioskIssuesFragment() {
        this.issues = new ArrayList();
        this.selectedIds = new ArrayList();
    }
    
    /**
     * Only a parent of type NestedParentFragment is updated: its hasContent becomes true when at
     * least one issue is listed, false otherwise.
     */
    public final void notifyParentEmpty() {
        if (this.getParentFragment() != null) {
            if (this.getParentFragment() instanceof NestedParentFragment) {
                final Fragment parentFragment = this.getParentFragment();
                parentFragment.getClass();
                ((NestedParentFragment)parentFragment).hasContent = !this.issues.isEmpty();
            }
        }
    }
    
    /**
     * Order matters on leaving remove mode: the list is filtered first so the empty view and
     * parent flag reflect the remaining issues, then the service is started with the ids, and only
     * then is the selection cleared. Example: issues A, B, C with B selected leaves A and C and
     * sends the array [B]. The service is started even when nothing is selected, with an empty
     * array, as long as the fragment has an activity.
     */
    public final void setRemoveMode(final boolean removeMode) {
        this.removeMode = removeMode;
        this.updateEmptyView();
        if (!removeMode) {
            final ArrayList<Issue> c = new ArrayList<Issue>();
            for (final Object next : this.issues) {
                next.getClass();
                if (!this.selectedIds.contains(((Issue)next).getId())) {
                    c.add((Issue)next);
                }
            }
            this.issues.clear();
            this.issues.addAll(c);
            this.updateEmptyView();
            this.notifyParentEmpty();
            final Context activity = this.getActivity();
            final String[] issueIds = (String[])this.selectedIds.toArray(new String[0]);
            if (activity != null) {
                if (issueIds != null) {
                    final Intent intent = new Intent(activity, KioskOtherService.class);
                    intent.putExtra("android.intent.extra.TEXT", 4);
                    intent.putExtra("issue_ids", issueIds);
                    activity.startService(intent);
                }
            }
            this.selectedIds.clear();
        }
        // The adapter is refreshed both when entering and when leaving the mode, so rows redraw
        // for the new state.
        final RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Shows the empty placeholder only when the list has no issues; does nothing if the view or
     * the placeholder is missing.
     */
    public final void updateEmptyView() {
        if (this.issues.size() > 0) {
            final View view = this.getView();
            if (view != null) {
                final View viewById = view.findViewById(R.id.kiosk_empty_view);
                if (viewById != null) {
                    viewById.setVisibility(View.GONE);
                }
            }
        }
        else {
            final View view2 = this.getView();
            if (view2 != null) {
                final View viewById2 = view2.findViewById(R.id.kiosk_empty_view);
                if (viewById2 != null) {
                    viewById2.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    
    /**
     * The switch is checked only when an activity is available and the stored flag is true;
     * otherwise it is set unchecked.
     */
    public final void restoreAutoRemoveSwitch() {
        final View view = this.getView();
        if (view != null) {
            final Switch switch1 = (Switch)view.findViewById(R.id.kiosk_auto_remove_switch);
            if (switch1 != null) {
                final Context activity = this.getActivity();
                boolean checked = false;
                final SharedPreferences sharedPreferences = (activity == null) ? null : activity.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
                if (sharedPreferences != null && sharedPreferences.getBoolean("fr.fentefen.lefigarov3.settings.kiosk_auto_remove", false)) {
                    checked = true;
                }
                switch1.setChecked(checked);
            }
        }
    }
    
    @Override
    public final void onLoaderReset(final QueryLoader loader) {
        loader.getClass();
    }
    
    @Override
    public final void onLoadFinished(final QueryLoader loader, final Object o) {
        final Cursor cursor = (Cursor)o;
        loader.getClass();
        // Results for any other loader, a null cursor or a closed cursor are ignored and leave the
        // current list untouched.
        if (loader.id == 900000 && cursor != null) {
            if (!cursor.isClosed()) {
                this.issues.clear();
                // An empty cursor makes moveToFirst return false, so the list stays cleared and
                // the empty view appears.
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        this.issues.add(Issue.Companion.newInstance(cursor));
                        cursor.moveToNext();
                    }
                }
                this.updateEmptyView();
                this.notifyParentEmpty();
                final RecyclerView.Adapter adapter = this.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
    
    @Override
    public final QueryLoader onCreateLoader(final int n) {
        // Selects rows whose status equals the string 3, newest date first; any other loader id
        // throws.
        if (n == 900000) {
            return new QueryLoader(this.requireContext(), KioskContract.CONTENT_URI, null, "status = ?", new String[] { "3" }, "date DESC");
        }
        throw null;
    }
    
    @Override
    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        final Context activity = this.getActivity();
        SharedPreferences sharedPreferences;
        if (activity != null) {
            sharedPreferences = activity.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
        }
        else {
            sharedPreferences = null;
        }
        // The stored state is applied before the listener is attached, so setting the initial
        // value does not fire the change handler.
        this.restoreAutoRemoveSwitch();
        final View view = this.getView();
        if (view != null) {
            final Switch switch1 = (Switch)view.findViewById(R.id.kiosk_auto_remove_switch);
            if (switch1 != null) {
                switch1.setOnCheckedChangeListener(new CheckedChangeHandler(3, sharedPreferences, null));
            }
        }
        final View view2 = this.getView();
        RecyclerView recyclerView;
        if (view2 != null) {
            recyclerView = (RecyclerView)view2.findViewById(R.id.kiosk_recyclerview);
        }
        else {
            recyclerView = null;
        }
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        }
        // The adapter is created even without a RecyclerView, so later refreshes still find it.
        this.adapter = new MixedItemAdapter(this, 2);
        if (recyclerView != null) {
            recyclerView.setAdapter(this.adapter);
        }
        // Loading starts last, once the adapter exists for onLoadFinished to refresh.
        LoaderHelper.of(this).initLoader(900000, this);
    }
    
    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        configuration.getClass();
        super.onConfigurationChanged(configuration);
        // Tablet margins are reapplied on every configuration change, as well as on each start, so
        // they follow the current configuration.
        AppHelper.applyTabletMargins(this.getView());
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        layoutInflater.getClass();
        final View inflate = layoutInflater.inflate(R.layout.fragment_kiosk_issues, viewGroup, false);
        final View viewById = inflate.findViewById(R.id.tablet_layout_margin);
        // The insets listener is bound to the inflated root and installed on the tablet margin
        // view.
        final InsetsListener insetsListener = new InsetsListener(inflate, 12);
        final WeakHashMap registry = ViewTagStore.tags;
        InsetsHelper.setListener(viewById, insetsListener);
        return inflate;
    }
    
    @Override
    public final void onStart() {
        super.onStart();
        AppHelper.applyTabletMargins(this.getView());
    }
}
