/*
 * Dialog listing an issue's summary as rubric sections of articles in a RecyclerView with sticky
 * headers. onActivityCreated wires the list and starts a loader whose id comes from issueId;
 * onLoadFinished reads the Issue from the cursor, requests a refresh when its summary is over an
 * hour old, and rebuilds the adapter's lists. onStart sizes the dialog and registers a local
 * receiver for summary download failures, onStop unregisters it, and onDestroyView destroys the
 * loader. issueId survives recreation through the saved-state bundle.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.kiosk.Issue;
import fr.fentefen.lefigarov3.data.model.kiosk.Rubric;
import fr.fentefen.lefigarov3.data.services.KioskDownloadService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SummaryDialogFragment extends BaseDialogFragment implements View.OnClickListener, LoaderCallbacks {
    public String issueId;
    public Issue issue;
    /**
     * onLoadFinished refills this adapter's sectionOffsets, sectionTitles and articles lists in
     * place rather than replacing the adapter.
     */
    public final HeaderAdapterData summaryAdapter = new HeaderAdapterData(this);
    /**
     * Registered in onStart and unregistered in onStop, so it only receives broadcasts while the
     * dialog is started.
     */
    public final evdarix.milibrisreader.SwitchBroadcastReceiver downloadReceiver =
            new evdarix.milibrisreader.SwitchBroadcastReceiver(this, 6);

    @Override
    public void restoreIssueId(Bundle savedInstanceState) {
        // A null bundle leaves issueId null, which getIssueRequestId maps to 800000 and
        // requestSummaryIfStale treats as empty.
        issueId = savedInstanceState != null ? savedInstanceState.getString("issue_id") : null;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        restoreIssueId(savedInstanceState);
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putString("issue_id", issueId);
    }

    /**
     * Create, finish and destroy all derive the id the same way: issueId "a" hashes to 97, giving
     * 800097; issueId must not change between initLoader and destroyLoader or a different loader
     * id is used.
     */
    public int getIssueRequestId() {
        return 800000 + Math.abs(issueId != null ? issueId.hashCode() : 0);
    }

    /**
     * Nothing happens before an issue is loaded; afterwards KioskDownloadService is started with
     * extra TEXT = 3 and the issue id, unless no activity is attached or issueId is empty.
     */
    public void requestSummaryIfStale() {
        if (issue != null) {
            long now = System.currentTimeMillis();
            // An update 59 minutes ago gives 3540000 ms, which is at most 3600000, so no request
            // is sent.
            if (now - issue.getUpdateSummaryTimestamp() <= 3600000L) {
                return;
            }
            Context activity = getActivity();
            String id = issueId;
            if (activity != null && !TextUtils.isEmpty(id)) {
                Intent intent = new Intent(activity, KioskDownloadService.class);
                intent.putExtra("android.intent.extra.TEXT", 3);
                intent.putExtra("issue_id", id);
                activity.startService(intent);
            }
        }
    }

    @Override
    public void onLoaderReset(CursorLoader rowItem) {
        // No cursor is kept, since the Issue is copied out of it in onLoadFinished, so a reset has
        // nothing to release.
        return;
    }

    @Override
    public void onLoadFinished(CursorLoader rowItem, Object data) {
        Cursor cursor = (Cursor) data;
        // Other loader ids and missing, closed or empty cursors are ignored, leaving the previous
        // issue and lists shown.
        if (rowItem.getId() != getIssueRequestId()) return;
        if (cursor == null || cursor.isClosed() || !cursor.moveToFirst()) return;
        issue = Issue.Companion.newInstance(cursor);
        // Runs after the new issue is stored so the staleness check sees its fresh timestamp.
        requestSummaryIfStale();

        HeaderAdapterData adapter = summaryAdapter;
        ArrayList offsets = (ArrayList) adapter.sectionOffsets;
        ArrayList titles = (ArrayList) adapter.sectionTitles;
        ArrayList articles = (ArrayList) adapter.articles;
        SummaryDialogFragment fragment = (SummaryDialogFragment) adapter.fragment;
        List<Rubric> summary =
                fragment.issue != null ? fragment.issue.getSummary() : null;
        int summarySize = (summary != null) ? summary.size() : 0;
        // An issue with no rubrics leaves the old lists and the no-summary view as they were.
        if (summarySize <= 0) return;

        // All three lists are cleared together so they stay parallel to the rubrics added below.
        articles.clear();
        titles.clear();
        offsets.clear();

        List<Rubric> rubrics =
                fragment.issue != null ? fragment.issue.getSummary() : null;

        int articleCount = 0;
        for (Rubric rubric : rubrics) {
            articles.addAll(rubric.getArticle());

            String title = rubric.getRubric();
            if (!TextUtils.isEmpty(title)) {
                // Only the first char is upper-cased; null or empty titles are added as they are.
                title = title.substring(0, 1).toUpperCase() + title.substring(1);
            }
            titles.add(title);

            int articleSize = rubric.getArticle().size();
            articleCount += articleSize;
            // Offsets are running article totals: rubrics with 3, 0 and 2 articles give 3, 3, 5.
            offsets.add(articleCount);
        }

        // Notified once, after all three lists are consistent with each other.
        adapter.notifyDataSetChanged();

        View view = fragment.getView();
        if (view != null) {
            View noSummary = view.findViewById(R.id.no_summary);
            if (noSummary != null) {
                noSummary.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RowItem onCreateLoader(int id) {
        if (id != getIssueRequestId()) {
            throw null;
        }

        if (getContext() == null) throw null;

        Context context = getContext();

        // the field read triggers the contract class initialization
        Uri baseUri = KioskContract.CONTENT_URI;
        Uri uri = KioskContract.buildUriWithPath(issueId);
        return new RowItem(context, uri, null, null, null, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The recycler gets its layout manager, adapter and sticky-header decoration before the
        // loader starts, so onLoadFinished always has a wired list to update.
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        if (view != null) {
            View closeView = view.findViewById(R.id.close);
            if (closeView != null) {
                closeView.setOnClickListener(this);
            }
        }

        View root = getView();
        if (root != null) {
            RecyclerView recycler = (RecyclerView) root.findViewById(R.id.recycler);
            if (recycler != null) {
                recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
        }

        View root2 = getView();
        if (root2 != null) {
            RecyclerView recycler2 = (RecyclerView) root2.findViewById(R.id.recycler);
            if (recycler2 != null) {
                recycler2.setAdapter(summaryAdapter);
            }
        }

        View root3 = getView();
        if (root3 != null) {
            RecyclerView recycler3 = (RecyclerView) root3.findViewById(R.id.recycler);
            if (recycler3 != null) {
                StickyHeaderDecoration decoration = new StickyHeaderDecoration(1);
                decoration.data = summaryAdapter;
                // The decoration reads section data from the same summaryAdapter and starts with
                // an empty cache map.
                decoration.paintOrCache = new HashMap<>();
                recycler3.addItemDecoration(decoration);
            }
        }

        LoaderHelper.of(this).initLoader(getIssueRequestId(), this);
    }

    @Override
    public void onClick(View view) {
        // A null view yields a null id, so only a real click on the close view dismisses.
        Integer id = view != null ? Integer.valueOf(view.getId()) : null;
        if (id != null && id.intValue() == R.id.close) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.dialog_summary, container, false);
    }

    @Override
    public void onDestroyView() {
        // Destroys by the same computed id that onActivityCreated used to start the loader.
        LoaderHelper.of(this).destroyLoader(getIssueRequestId());
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        // The dialog is resized on every start: 60% of screen width and height when
        // AppConstants.debugEnabled, so 1080 px wide gives 648; otherwise the screen size minus
        // two margin dimensions per axis.
        super.onStart();

        FrameLayout mainView = null;
        View root = getView();
        if (root != null) {
            mainView = (FrameLayout) root.findViewById(R.id.main_view);
        }

        if (AppConstants.debugEnabled) {
            if (mainView != null) {
                ViewGroup.LayoutParams params = mainView.getLayoutParams();
                if (params != null) {
                    params.width = (int) (AppHelper.getScreenWidth(getContext()) * 0.6f);
                }
            }
            if (mainView != null) {
                ViewGroup.LayoutParams params = mainView.getLayoutParams();
                if (params != null) {
                    params.height = (int) (AppHelper.getScreenHeight(getContext()) * 0.6f);
                }
            }
        } else {
            if (mainView != null) {
                ViewGroup.LayoutParams params = mainView.getLayoutParams();
                if (params != null) {
                    params.width = AppHelper.getScreenWidth(getContext()) -
                            getResources().getDimensionPixelSize(R.dimen.activity_one_and_half_margin) * 2;
                }
            }
            if (mainView != null) {
                ViewGroup.LayoutParams params = mainView.getLayoutParams();
                if (params != null) {
                    params.height = AppHelper.getScreenHeight(getContext()) -
                            getResources().getDimensionPixelSize(R.dimen.activity_quadruple_margin) * 2;
                }
            }
        }

        // Repeated on each start so a summary that went stale while the dialog was hidden gets
        // refreshed.
        requestSummaryIfStale();

        if (getContext() != null) {
            IntentFilter filter = new IntentFilter();
            // The receiver hears only summary download failures, through the app-local broadcast
            // manager rather than a system-wide registration.
            filter.addAction("fenbelix.action.DOWNLOAD_SUMMARY_FAILED");
            Context context = getContext();
            evdarix.milibrisreader.AppLocalBroadcastManager.getInstance(context).register(downloadReceiver, filter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (getContext() != null) {
            Context context = getContext();
            // Skipped without a context, matching the guard on registration in onStart.
            evdarix.milibrisreader.AppLocalBroadcastManager.getInstance(context).unregister(downloadReceiver);
        }
    }

}
