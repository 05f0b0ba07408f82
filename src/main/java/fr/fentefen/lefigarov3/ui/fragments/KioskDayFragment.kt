/*
 * Shows the latest kiosk issue's image, date and one status-dependent action, and lets the user
 * download it, open it or view its summary. onActivityCreated reads the last issue straight from
 * the database and renders it, then starts a CursorLoader on that issue's URI. Each load result
 * rebuilds the issue and renders it again, so status changes written to the database drive the
 * buttons. Between onStart and onStop, a local broadcast receiver moves the progress bar during a
 * download. Tapping download sets mCanOpenDirectlyMagazine, and the first later load that reports
 * status 3 opens the PDF and clears the flag.
 */
package fr.fentefen.lefigarov3.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import fr.fentefen.lefigarov3.R
import fr.fentefen.lefigarov3.data.database.KioskDatabaseContract
import fr.fentefen.lefigarov3.data.database.KioskDatabaseDirect
import fr.fentefen.lefigarov3.data.model.kiosk.Issue
import fr.fentefen.lefigarov3.data.services.KioskDownloadService
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.ui.dialogs.SummaryDialog
import fr.fentefen.lefigarov3.utils.KioskActivityHelper
import fr.fentefen.lefigarov3.utils.UtilsBase
import kotlin.math.abs

class KioskDayFragment : Fragment(), View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Null until onActivityCreated, and also null when the database has no last issue; while null,
     * fillIssue and every click branch do nothing.
     */
    private var issue: Issue? = null

    /**
     * Fixed once in onActivityCreated; it feeds both loaderId and the loader URI, so later changes
     * to issue do not retarget the loader.
     */
    private var issueId: String? = null

    /**
     * Set only by the download button and cleared only after the automatic open, so the automatic
     * open happens at most once per tap.
     */
    private var mCanOpenDirectlyMagazine = false

    private val mFeedbackReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Other actions are ignored, and nothing is updated once the view is gone; a missing
            // percentage extra is read as 0.
            if (intent.action == "fenbelix.action.DOWNLOAD_PDF_PROGRESS" && view != null) {
                val progress = intent.getIntExtra("param_percentage", 0)
                view!!.findViewById<View>(R.id.kiosk_progress_layout)?.visibility = View.VISIBLE
                view!!.findViewById<ProgressBar>(R.id.kiosk_progress_bar).progress = progress
                // For example, a percentage of 42 sets the bar to 42 of the max of 100 and shows
                // "42%".
                view!!.findViewById<TextView>(R.id.kiosk_progress_text).text = "$progress%"
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_kiosk_day, container, false)

        // All four clickable views share this fragment's onClick, which switches on the view id.
        view.findViewById<View>(R.id.kiosk_open_app_clickable).setOnClickListener(this)
        view.findViewById<View>(R.id.kiosk_open_clickable).setOnClickListener(this)
        view.findViewById<View>(R.id.kiosk_download_clickable).setOnClickListener(this)
        view.findViewById<View>(R.id.kiosk_index).setOnClickListener(this)

        // Keep the main layout above the system bars
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.main_view_layout)) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Replaces all of the layout's padding with the bottom system-bar inset only, so any
            // padding set in the layout is lost.
            view.findViewById<View>(R.id.main_view_layout).setPadding(0, 0, 0, insets.bottom)
            windowInsets
        }

        return view
    }

    /**
     * First resets the state: the action area is shown and its three children are hidden. Then the
     * status reveals one child, or hides the whole area for 0. A null or unlisted status leaves
     * the area visible but with no child shown.
     */
    private fun fillIssue() {
        if (view == null || issue == null) {
            return
        }

        UtilsBase.setImage(requireView().findViewById<ImageView>(R.id.kiosk_gfx), issue?.mainImage, true)

        if (view != null) {
            view?.findViewById<TextView>(R.id.kiosk_date)?.text = issue?.hPDate
        }

        if (view != null) {
            view?.findViewById<View>(R.id.kiosk_action)?.isVisible = true
        }
        if (view != null) {
            view?.findViewById<View>(R.id.kiosk_download_clickable)?.isVisible = false
        }
        if (view != null) {
            view?.findViewById<View>(R.id.kiosk_open_clickable)?.isVisible = false
        }
        if (view != null) {
            view?.findViewById<View>(R.id.kiosk_progress_layout)?.isVisible = false
        }

        when (issue?.status) {
            1 -> {
                if (view != null) {
                    view?.findViewById<View>(R.id.kiosk_download_clickable)?.isVisible = true
                }
            }

            2 -> {
                if (view != null) {
                    view?.findViewById<View>(R.id.kiosk_progress_layout)?.isVisible = true
                }
            }

            3 -> {
                if (view != null) {
                    view?.findViewById<View>(R.id.kiosk_open_clickable)?.isVisible = true
                }
            }

            0 -> {
                if (view != null) {
                    view?.findViewById<View>(R.id.kiosk_action)?.isVisible = false
                }
            }
        }
    }

    /**
     * For example, a hash of -5 gives 1000005, and a null issueId gives 1000000.
     */
    private val loaderId: Int
        get() = 1000000 + abs((issueId?.hashCode() ?: 0))

    /**
     * Handle tablets margins for the fragment view
     */
    private fun handleDimensions() {
        UtilsBase.handleTabletMargin(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Renders the stored issue at once, before the loader delivers its first cursor.
        issue = KioskDatabaseDirect.getLastIssue(context)
        issueId = issue?.id
        // The max of 100 matches the percentage sent by the progress broadcast.
        requireView().findViewById<ProgressBar>(R.id.kiosk_progress_bar).max = 100
        requireView().findViewById<ProgressBar>(R.id.kiosk_progress_bar).progress = 0
        // initLoader reuses an existing loader with the same id, so a recreated view reconnects to
        // it instead of querying again.
        LoaderManager.getInstance(this).initLoader(loaderId, null, this)
        fillIssue()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.kiosk_open_app_clickable -> {
                UtilsBase.openOrInstallApp(activity, "com.evdarix.standalone.app.lefigaro")
            }

            R.id.kiosk_open_clickable -> {
                if (issue != null) {
                    KioskActivityHelper.openPdf(activity, issue!!, "manual", "menu")
                }
            }

            R.id.kiosk_download_clickable -> {
                if (issue != null && view != null) {
                    StatsManager.handleStat(activity, 21004, issue!!.getStatMap("menu"))
                    mCanOpenDirectlyMagazine = true
                    // The buttons switch to progress right away, before the database reports
                    // status 2 through the loader.
                    requireView().findViewById<View>(R.id.kiosk_download_clickable).isVisible = false
                    requireView().findViewById<View>(R.id.kiosk_progress_layout).isVisible = true
                    KioskDownloadService.downloadPdf(activity, issue!!.id)
                }
            }

            R.id.kiosk_index -> {
                if (issue != null) {
                    StatsManager.handleStat(activity, 21003, issue!!.getStatMap("menu"))
                    SummaryDialog.newInstance(issue!!.id).show(requireActivity().supportFragmentManager, "SummaryDialog")
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleDimensions()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Builds a loader only for this fragment's own id and only while a context is attached.
        return if (id == loaderId && context != null) {
            CursorLoader(
                requireContext(),
                KioskDatabaseContract.IssueEntry.buildIssueUri(issueId),
                null,
                null,
                null,
                null
            )
        } else {
            null!!
        }
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        if (loader.id == loaderId) {
            // A null, closed or empty cursor is ignored, and the current issue and view stay as
            // they are.
            if (data != null && !data.isClosed && data.moveToFirst()) {
                issue = Issue.newInstance(data)
                fillIssue()

                if (mCanOpenDirectlyMagazine) {
                    // Status 3 is also the value that shows the open button in fillIssue.
                    if (issue != null && issue?.status == 3) {
                        mCanOpenDirectlyMagazine = false
                        KioskActivityHelper.openPdf(activity, issue!!, "afterDownload", "menu")
                    }
                }
            }
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {}

    /**
     * The receiver is registered only while started, so progress broadcasts sent while stopped are
     * not shown.
     */
    override fun onStart() {
        super.onStart()
        val filter = IntentFilter()
        filter.addAction("fenbelix.action.DOWNLOAD_PDF_PROGRESS")
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mFeedbackReceiver, filter)
        if (issue != null) {
            // onActivityCreated runs before onStart, so on the first start this uses the issue
            // read from the database, if one exists.
            StatsManager.handleStat(activity, 21002, issue!!.getStatMap("menu"))
        }
        handleDimensions()
    }

    override fun onStop() {
        super.onStop()
        // Mirrors the registration in onStart, so the receiver is never left registered after the
        // fragment stops.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mFeedbackReceiver)
    }

    companion object {
        fun newInstance(): KioskDayFragment {
            return KioskDayFragment()
        }
    }
}
