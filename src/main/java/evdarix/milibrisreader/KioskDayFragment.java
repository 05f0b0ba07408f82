/*
 * Fragment that shows the latest kiosk issue: its cover image, its date and one action (download,
 * progress or open) chosen by the issue status. onActivityCreated loads the last issue from the
 * database, sets issueId and starts a cursor loader whose id comes from that id; each finished
 * load rebuilds issue and refreshes the view. Tapping download sets downloadPending and starts the
 * PDF download service. Progress broadcasts, received only between onStart and onStop, fill the
 * bar. When a later load reports status 3, the issue opens in the reader on its own.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.kiosk.Issue;
import fr.fentefen.lefigarov3.data.database.KioskDatabaseDirect;
import fr.fentefen.lefigarov3.data.services.KioskDownloadService;
import fr.fentefen.lefigarov3.data.database.KioskDatabaseDirect;

import java.util.WeakHashMap;

public final class KioskDayFragment extends Fragment implements View.OnClickListener, LoaderListener {
    /**
     * Set when the user starts a download from this fragment. onLoadFinished clears it once the
     * reloaded issue has status 3, so the reader opens once per download.
     */
    public boolean downloadPending;
    /**
     * Null until onActivityCreated finds an issue; replaced on every load that returns a row.
     */
    public Issue issue;
    /**
     * Set only in onActivityCreated. Loads update issue but not this id, so the loader id stays
     * the same for the fragment's life.
     */
    public String issueId;
    /**
     * Registered in onStart and unregistered in onStop, so progress updates reach the views only
     * while the fragment is started.
     */
    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // PDF download progress fills the progress bar while the view stands.
            if ("fenbelix.action.DOWNLOAD_PDF_PROGRESS".equals(intent.getAction()) && getView() != null) {
                // A missing extra reads as 0. The value is taken as a percentage of the bar's max
                // of 100, so 42 fills the bar to 42 and shows "42%".
                int progress = intent.getIntExtra("param_percentage", 0);
                // Shows the progress layout whatever the current status, so the bar appears even
                // if updateView last hid it.
                getView().findViewById(R.id.kiosk_progress_layout).setVisibility(View.VISIBLE);
                ((ProgressBar) getView().findViewById(R.id.kiosk_progress_bar)).setProgress(progress);
                ((TextView) getView().findViewById(R.id.kiosk_progress_text)).setText(progress + "%");
            }
        }
    };

    /**
     * Redraws the cover, the date and the action area from issue. It does nothing when there is no
     * view or no issue. Because every pass first resets all four action views, it can run after
     * each load without leaving stale controls on screen.
     */
    public final void updateView() {
        if (getView() != null && this.issue != null) {
            View findViewById = requireView().findViewById(R.id.kiosk_gfx);
            Issue issue = this.issue;
            AppHelper.loadImage((ImageView) findViewById, issue != null ? issue.getMainImage() : null, R.drawable.placeholder);
            View view = getView();
            if (view != null) {
                View findViewById2 = view.findViewById(R.id.kiosk_date);
                if (findViewById2 != null) {
                    Issue issue2 = this.issue;
                    ((TextView) findViewById2).setText(issue2 != null ? issue2.getHPDate() : null);
                }
            }
            View view2 = getView();
            if (view2 != null) {
                View findViewById3 = view2.findViewById(R.id.kiosk_action);
                if (findViewById3 != null) {
                    // Every pass first resets the views: kiosk_action becomes visible and the
                    // other three gone. The status then picks one to show.
                    findViewById3.setVisibility(View.VISIBLE);
                }
            }
            View view3 = getView();
            if (view3 != null) {
                View findViewById4 = view3.findViewById(R.id.kiosk_download_clickable);
                if (findViewById4 != null) {
                    findViewById4.setVisibility(View.GONE);
                }
            }
            View view4 = getView();
            if (view4 != null) {
                View findViewById5 = view4.findViewById(R.id.kiosk_open_clickable);
                if (findViewById5 != null) {
                    findViewById5.setVisibility(View.GONE);
                }
            }
            View view5 = getView();
            if (view5 != null) {
                View findViewById6 = view5.findViewById(R.id.kiosk_progress_layout);
                if (findViewById6 != null) {
                    findViewById6.setVisibility(View.GONE);
                }
            }
            Issue issue3 = this.issue;
            Integer num = null;
            if (issue3 != null) {
                num = issue3.getStatus();
            }
            // Status picks the visible control: 1 shows download, 2 shows progress and 3 shows
            // open. Status 0 hides kiosk_action as well. Null or any other value leaves
            // kiosk_action visible with all three controls hidden. For example, status 2 ends with
            // kiosk_action and kiosk_progress_layout visible.
            if (num == null || num.intValue() != 1) {
                if (num == null || num.intValue() != 2) {
                    if (num == null || num.intValue() != 3) {
                        if (num != null && num.intValue() == 0) {
                            View view6 = getView();
                            if (view6 != null) {
                                View findViewById7 = view6.findViewById(R.id.kiosk_action);
                                if (findViewById7 != null) {
                                    findViewById7.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        View view7 = getView();
                        if (view7 != null) {
                            View findViewById8 = view7.findViewById(R.id.kiosk_open_clickable);
                            if (findViewById8 != null) {
                                findViewById8.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    View view8 = getView();
                    if (view8 != null) {
                        View findViewById9 = view8.findViewById(R.id.kiosk_progress_layout);
                        if (findViewById9 != null) {
                            findViewById9.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                View view9 = getView();
                if (view9 != null) {
                    View findViewById10 = view9.findViewById(R.id.kiosk_download_clickable);
                    if (findViewById10 != null) {
                        findViewById10.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    // Loader id derived from the current issue id.
    public final int getLoaderId() {
        String issueId = this.issueId;
        // A null id gives 1000000, and a hash of -5 gives 1000005. A hash of Integer.MIN_VALUE
        // stays negative under Math.abs, and a sum past Integer.MAX_VALUE wraps around.
        return Math.abs(issueId != null ? issueId.hashCode() : 0) + 1000000;
    }

    @Override
    public void onLoaderReset(ContentCursorLoader cursorLoader) {
        // Only checks the loader for null; issue keeps its last value.
        cursorLoader.getClass();
    }

    @Override
    public void onLoadFinished(ContentCursorLoader cursorLoader, Object obj) {
        Cursor cursor = (Cursor) obj;
        cursorLoader.getClass();
        // Ignores results for other loader ids and null or closed cursors. An empty cursor, where
        // moveToFirst is false, also leaves issue unchanged.
        if (cursorLoader.id != getLoaderId() || cursor == null || cursor.isClosed()) {
            return;
        }
        if (cursor.moveToFirst()) {
            this.issue = Issue.Companion.newInstance(cursor);
            updateView();
            if (this.downloadPending) {
                Issue issue = this.issue;
                Integer valueOf = issue != null ? issue.getStatus() : null;
                // For any status other than 3 the flag stays set, so a later load can still
                // trigger the auto-open.
                if (valueOf == null || valueOf.intValue() != 3) {
                    return;
                }
                // Cleared before opening, so a further load that also reports status 3 does not
                // open the reader a second time.
                this.downloadPending = false;
                FragmentActivity activity = getActivity();
                Issue issue2 = this.issue;
                issue2.getClass();
                IssueReaderLauncher.openIssue(activity, issue2, "afterDownload", "menu");
            }
        }
    }

    @Override
    public ContentCursorLoader onCreateLoader(int id) {
        // Only serves the id from getLoaderId and only while the fragment has a context; in any
        // other case throw null raises a NullPointerException.
        if (id != getLoaderId() || getContext() == null) {
            throw null;
        }
        Context context = requireContext();
        Uri contentUri = KioskContract.CONTENT_URI;
        return new ContentCursorLoader(context, KioskContract.buildUriWithPath(this.issueId), null, null, null, null);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Seeds issue from the database before the loader runs, so updateView can draw at once. A
        // null result leaves issueId null and the loader id at 1000000.
        this.issue = KioskDatabaseDirect.INSTANCE.getLastIssue(getContext());
        Issue issue = this.issue;
        this.issueId = issue != null ? issue.getId() : null;
        View findViewById = requireView().findViewById(R.id.kiosk_progress_bar);
        findViewById.getClass();
        ((ProgressBar) findViewById).setMax(100);
        View findViewById2 = requireView().findViewById(R.id.kiosk_progress_bar);
        findViewById2.getClass();
        ((ProgressBar) findViewById2).setProgress(0);
        // Must come after issueId is set, because the loader id is derived from it.
        LoaderHelper.getInstance(this).initLoader(getLoaderId(), this);
        updateView();
    }

    @Override
    public void onClick(View v) {
        int i;
        // A null view maps to id 0, which matches none of the four buttons, so the click does
        // nothing.
        if (v != null) {
            i = v.getId();
        } else {
            i = 0;
        }
        if (i != R.id.kiosk_open_app_clickable) {
            if (i != R.id.kiosk_open_clickable) {
                if (i != R.id.kiosk_download_clickable) {
                    // Logs event 21003 and opens the summary dialog, passing the issue id as its
                    // "issue_id" argument.
                    if (i == R.id.kiosk_index && this.issue != null) {
                        FragmentActivity activity = getActivity();
                        Issue issue = this.issue;
                        issue.getClass();
                        Analytics2.trackEvent(activity, 21003, issue.getStatMap("menu"));
                        Issue issue2 = this.issue;
                        issue2.getClass();
                        String id = issue2.getId();
                        id.getClass();
                        SummaryDialogFragment summaryDialogFragment = new SummaryDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("issue_id", id);
                        summaryDialogFragment.setArguments(bundle);
                        summaryDialogFragment.show(requireActivity().getSupportFragmentManager(), "SummaryDialog");
                    }
                } else if (this.issue != null && getView() != null) {
                    FragmentActivity activity2 = getActivity();
                    Issue issue3 = this.issue;
                    issue3.getClass();
                    Analytics2.trackEvent(activity2, 21004, issue3.getStatMap("menu"));
                    // Set before the service starts, so onLoadFinished knows to open the issue
                    // when status reaches 3. The button is swapped for the progress layout at
                    // once, ahead of any broadcast.
                    this.downloadPending = true;
                    requireView().findViewById(R.id.kiosk_download_clickable).setVisibility(View.GONE);
                    requireView().findViewById(R.id.kiosk_progress_layout).setVisibility(View.VISIBLE);
                    FragmentActivity activity3 = getActivity();
                    Issue issue4 = this.issue;
                    issue4.getClass();
                    KioskDownloadService.downloadPdf(activity3, issue4.getId());
                }
            } else if (this.issue != null) {
                FragmentActivity activity4 = getActivity();
                Issue issue5 = this.issue;
                issue5.getClass();
                IssueReaderLauncher.openIssue(activity4, issue5, "manual", "menu");
            }
        } else {
            // Opens another app by package name; unlike the other buttons, this one does not need
            // an issue.
            AppHelper.openAppOrStore(getActivity(), "com.evdarix.standalone.app.lefigaro");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        newConfig.getClass();
        super.onConfigurationChanged(newConfig);
        // Reapplies tablet margins after each configuration change, as onStart also does.
        AppHelper.applyTabletMargins(getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.getClass();
        // Inflated without attaching to the container; all four clickable views route to onClick.
        View inflate = inflater.inflate(R.layout.fragment_kiosk_day, container, false);
        inflate.findViewById(R.id.kiosk_open_app_clickable).setOnClickListener(this);
        inflate.findViewById(R.id.kiosk_open_clickable).setOnClickListener(this);
        inflate.findViewById(R.id.kiosk_download_clickable).setOnClickListener(this);
        inflate.findViewById(R.id.kiosk_index).setOnClickListener(this);
        WeakHashMap weakHashMap = ViewTagStore.tags;
        InsetsHelper.setInsetsListener(inflate.findViewById(R.id.main_view_layout), new InsetsListener(inflate, 10));
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fenbelix.action.DOWNLOAD_PDF_PROGRESS");
        AppLocalBroadcastManager.getInstance(requireContext()).register(this.downloadReceiver, intentFilter);
        if (this.issue != null) {
            FragmentActivity activity = getActivity();
            Issue issue = this.issue;
            issue.getClass();
            // Logs event 21002 each time the fragment starts while an issue is loaded.
            Analytics2.trackEvent(activity, 21002, issue.getStatMap("menu"));
        }
        AppHelper.applyTabletMargins(getView());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLocalBroadcastManager.getInstance(requireContext()).unregister(this.downloadReceiver);
    }
}
