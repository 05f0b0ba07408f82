/*
 * Shows one issue's summary as a list of articles grouped under sticky rubric headers. The issue
 * id comes from the argument or saved-state bundle. It keys a CursorLoader on the issue row, and
 * each finished load rebuilds the issue, may request a fresh download, and refills the adapter's
 * parallel lists. While started, the dialog listens for local summary-failure broadcasts and shows
 * the empty-state view only if the list holds no articles. The loader lives from onActivityCreated
 * to onDestroyView, and the receiver lives from onStart to onStop.
 */
package fr.fentefen.lefigarov3.ui.dialogs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration

import fr.fentefen.kiosk.R
import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.data.database.KioskDatabaseContract
import fr.fentefen.lefigarov3.data.model.kiosk.Article
import fr.fentefen.lefigarov3.data.model.kiosk.Issue
import fr.fentefen.lefigarov3.data.model.kiosk.Rubric
import fr.fentefen.lefigarov3.data.services.KioskDownloadService
import fr.fentefen.lefigarov3.utils.UtilsBase

import java.util.concurrent.TimeUnit

class SummaryDialog : BaseDialog(), View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {
  /**
   * Keys the loader id, the content URI, the download request and the filtering of failure
   * broadcasts.
   */
  private var issueId: String? = null
  /**
   * Stays null until a load returns a row, and makeDownload and createItems skip their work while
   * it is null.
   */
  private var issue: Issue? = null
  private val adapter: SummaryAdapter = SummaryAdapter()

  private val feedbackReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {

      // Requires both the broadcast's issue_id extra to match this dialog's id and the action to
      // be the failure action.
      val hasFailed: Boolean = intent?.getStringExtra("issue_id") == this@SummaryDialog.issueId && intent?.getAction() == "fenbelix.action.DOWNLOAD_SUMMARY_FAILED"
      // A failed refresh leaves already loaded items visible, and the no-summary view appears only
      // when the list is empty.
      if (hasFailed && this@SummaryDialog.adapter.itemCount == 0) {
        val view: View? = this@SummaryDialog.getView()
        if (view != null) {
          val noSummary = view.findViewById<View>(fr.fentefen.kiosk.R.id.no_summary)
          noSummary?.visibility = View.VISIBLE
        }
      }
    }
  }


  override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
    // Ignores other loaders and null, closed or empty cursors, and reads the issue from the first
    // row.
    if (loader.getId() == this.getLoaderId() && cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
      this.issue = Issue.newInstance(cursor)
      // The staleness check runs before the list is rebuilt, so an outdated summary is shown while
      // a new one is requested.
      this.makeDownload()
      this.adapter.createItems()
    }
  }

  private fun getLoaderId(): Int {
    // Worked example: an id hashing to -42 gives 800042, and a null id gives 800000. It is
    // recomputed on each call, so initLoader and destroyLoader match only while issueId is
    // unchanged.
    return 800000 + Math.abs(if (this.issueId != null) this.issueId!!.hashCode() else 0)
  }

  // Refreshes the summary once it is older than an hour.
  private fun makeDownload() {
    if (this.issue != null) {
      val currentTimeMillis: Long = System.currentTimeMillis()
      val updateSummaryTimestamp: Long? = this.issue!!.updateSummaryTimestamp
      val elapsed: Long = currentTimeMillis - updateSummaryTimestamp!!
      // Worked example: an update 90 minutes ago gives 5,400,000 ms, which exceeds 3,600,000, so a
      // download is requested; an update 30 minutes ago requests nothing.
      if (elapsed > TimeUnit.MINUTES.toMillis(60)) {
        // Called from both onStart and onLoadFinished, so a stale issue can trigger a request at
        // each of them.
        KioskDownloadService.downloadIssue(this.getActivity(), this.issueId)
      }
    }
  }

  /**
   * Changes only the layoutParams of main_view, and does nothing once the view is gone.
   */
  private fun resizeScreen() {
    val frameLayout: FrameLayout?
    val view = this.getView()
    if (view != null) {
      frameLayout = view.findViewById<FrameLayout>(fr.fentefen.kiosk.R.id.main_view)
    } else {
      frameLayout = null
    }
    // Tablets get 60% of each screen axis; a 1600x1000 screen gives 960x600.
    if (CommonsBase.sIsTabletVersion) {
      if (frameLayout != null) {
        val layoutParams = frameLayout.layoutParams
        if (layoutParams != null) {
          layoutParams.width = (UtilsBase.getScreenWidth(this.context) * 0.6f).toInt()
        }
      }
      if (frameLayout != null) {
        val layoutParams2 = frameLayout.layoutParams
        if (layoutParams2 != null) {
          layoutParams2.height = (UtilsBase.getScreenHeight(this.context) * 0.6f).toInt()
        }
      }
    } else {
      if (frameLayout != null) {
        val layoutParams3 = frameLayout.layoutParams
        if (layoutParams3 != null) {
          // On phones, the margin dimension is subtracted once for each side of the screen.
          layoutParams3.width = UtilsBase.getScreenWidth(this.context) - getResources().getDimensionPixelSize(fr.fentefen.kiosk.R.dimen.activity_one_and_half_margin) * 2
        }
      }
      if (frameLayout != null) {
        val layoutParams4 = frameLayout.layoutParams
        if (layoutParams4 != null) {
          layoutParams4.height = UtilsBase.getScreenHeight(this.context) - getResources().getDimensionPixelSize(fr.fentefen.kiosk.R.dimen.activity_quadruple_margin) * 2
        }
      }
    }
  }

  /**
   * The recycler gets a layout manager, the adapter and a sticky header decoration, and only then
   * is the loader started, so load results land in a wired-up list.
   */
  override fun onActivityCreated(bundle: Bundle?) {
    super.onActivityCreated(bundle)
    val view: View? = this.getView()
    if (view != null) {
      val close: View? = view.findViewById(fr.fentefen.kiosk.R.id.close)
      if (close != null) {
        close.setOnClickListener(this)
      }
    }
    val view2 = this.getView()
    if (view2 != null) {
      val recyclerView: RecyclerView? = view2.findViewById(fr.fentefen.kiosk.R.id.recycler)
      if (recyclerView != null) {
        recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this.getActivity())
      }
    }
    val view3 = this.getView()
    if (view3 != null) {
      val recyclerView2: RecyclerView? = view3.findViewById(fr.fentefen.kiosk.R.id.recycler)
      if (recyclerView2 != null) {
        recyclerView2.adapter = this.adapter
      }
    }
    val view4 = this.getView()
    if (view4 != null) {
      val recyclerView3: RecyclerView? = view4.findViewById(fr.fentefen.kiosk.R.id.recycler)
      if (recyclerView3 != null) {
        // The decoration asks the same adapter for header ids and header views, so getHeaderId
        // decides the grouping.
        recyclerView3.addItemDecoration(StickyHeaderDecoration(this.adapter))
      }
    }
    // If a loader with this id already exists, it is reused; otherwise onCreateLoader is called.
    LoaderManager.getInstance(this).initLoader(this.getLoaderId(), null as Bundle?, this)
  }

  override fun onClick(view: View?) {
    val id = view?.id
    if (id != null) {
      when (id) {
        // Only the close button is handled; other ids are ignored.
        R.id.close -> this.dismiss()
      }
    }
  }

  override fun onCreateLoader(i: Int, args: Bundle?): Loader<Cursor> {
    if (i == getLoaderId() && this.context != null) {
      // Queries the issue URI built from issueId with no projection, selection or sort order.
      return CursorLoader(this.context!!, KioskDatabaseContract.IssueEntry.buildIssueUri(this.issueId), null, null, null, null)
    }
    return null!!
  }

  override fun onCreateView(
      layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?
  ): View? {
    return layoutInflater.inflate(fr.fentefen.kiosk.R.layout.dialog_summary, viewGroup, false)
  }

  override fun onDestroyView() {
    LoaderManager.getInstance(this).destroyLoader(this.getLoaderId())
    super.onDestroyView()
  }

  override fun onLoaderReset(loader: Loader<Cursor>) {

  }

  override fun onStart() {
    super.onStart()
    this.resizeScreen()
    // On the first start, issue is usually still null, so the check does nothing until the load
    // finishes.
    this.makeDownload()
    if (this.context != null) {
      val intentFilter = IntentFilter()
      // Only the action is filtered here; the issue id is compared in the receiver.
      intentFilter.addAction("fenbelix.action.DOWNLOAD_SUMMARY_FAILED")
      LocalBroadcastManager.getInstance(this.context!!)
          .registerReceiver(this.feedbackReceiver, intentFilter)
    }
  }

  override fun onStop() {
    super.onStop()
    if (this.context != null) {
      // Failure broadcasts are therefore handled only between onStart and onStop.
      LocalBroadcastManager.getInstance(this.context!!).unregisterReceiver(this.feedbackReceiver)
    }
  }

  override fun populateArguments(bundle: Bundle?) {
    // Reads the same key that newInstance and saveState write, so arguments and saved state are
    // read the same way.
    this.issueId = bundle?.getString("issue_id")
  }

  override fun restoreState(bundle: Bundle?) {
    this.populateArguments(bundle)
  }

  override fun saveState(bundle: Bundle) {
    bundle.putString("issue_id", this.issueId)
  }

  inner class SummaryAdapter : RecyclerView.Adapter<SummaryAdapter.ViewHolder>(),
      StickyHeaderAdapter<SummaryAdapter.HeaderHolder> {
    /**
     * All rubrics' articles are flattened into one list in rubric order, and adapter positions
     * index into it.
     */
    private val articles: ArrayList<Article> = ArrayList<Article>()
    /**
     * Holds one capitalized title per rubric, indexed by the value that getHeaderId returns.
     */
    private val headers: ArrayList<String> = ArrayList<String>()
    /**
     * Holds the running exclusive end position of each rubric; rubrics of 2 and 3 articles give
     * [2, 5].
     */
    private val offset: ArrayList<Int> = ArrayList<Int>()

    override fun onBindHeaderViewHolder(viewHolder: HeaderHolder, i: Int) {
      viewHolder.view.findViewById<TextView>(fr.fentefen.kiosk.R.id.header).text =
          this.headers[this.getHeaderId(i).toInt()]
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
      viewHolder.view.findViewById<TextView>(fr.fentefen.kiosk.R.id.title).text =
          this.articles[i].title
      viewHolder.view.findViewById<TextView>(fr.fentefen.kiosk.R.id.text).text =
          this.articles[i].summary
      viewHolder.view.findViewById<TextView>(fr.fentefen.kiosk.R.id.page).text =
          "P." + this.articles[i].page
      // Hides the separator on the last article of each rubric; with offsets [2, 5], positions 1
      // and 4 have none.
      if (this.offset.contains(i + 1)) {
        viewHolder.view.findViewById<View>(fr.fentefen.kiosk.R.id.separator).visibility = View.GONE
      } else {
        viewHolder.view.findViewById<View>(fr.fentefen.kiosk.R.id.separator).visibility =
            View.VISIBLE
      }
    }

    override fun onCreateHeaderViewHolder(viewGroup: ViewGroup?): HeaderHolder {
      return HeaderHolder(LayoutInflater.from(viewGroup!!.context)
          .inflate(fr.fentefen.kiosk.R.layout.view_description_header, viewGroup, false))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
      return ViewHolder(LayoutInflater.from(viewGroup.context)
          .inflate(fr.fentefen.kiosk.R.layout.view_description_article, viewGroup, false))
    }

    fun createItems() {
      // A null or empty summary keeps the previous items and leaves the no-summary view unchanged.
      if ((this@SummaryDialog.issue?.summary?.size ?: 0) > 0) {
        this.articles.clear()
        this.headers.clear()
        this.offset.clear()
        var i = 0
        for (rubric: Rubric in this@SummaryDialog.issue!!.summary!!) {
          this.articles.addAll(rubric.article)
          this.headers.add(UtilsBase.capitalize(rubric.rubric))
          i += rubric.article.size
          // Appends the running total after each rubric, so offsets stay non-decreasing.
          this.offset.add(i)
        }
        // Notifies a full change, because all three lists were replaced at once.
        this.notifyDataSetChanged()
        val view: View? = this@SummaryDialog.getView()
        if (view != null) {
          val noSummary: View? = view.findViewById(fr.fentefen.kiosk.R.id.no_summary)
          if (noSummary != null) {
            // Hides the empty-state view once items exist, even if a failure broadcast showed it
            // earlier.
            noSummary.visibility = View.GONE
          }
        }
      }
    }

    // Index of the rubric whose article range contains the position.
    override fun getHeaderId(i: Int): Long {
      // Returns -1 when there are no articles to group.
      if (this.itemCount == 0) {
        return -1
      }
      var headerId: Long = 0
      // Counts the rubric ends at or before the position; with [2, 5], position 3 passes 2 and
      // stops at 5, giving 1. A rubric with no articles repeats an offset and is skipped, so its
      // header never shows.
      for (end in this.offset) {
        if (i < end) {
          break
        }
        headerId++
      }
      return headerId
    }

    override fun getItemCount(): Int {
      return this.articles.size
    }

    inner class ViewHolder(val view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view)

    inner class HeaderHolder(val view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view)
  }

  companion object {
    const val TAG: String = "SummaryDialog"

    /**
     * Stores the id under the "issue_id" key that populateArguments reads.
     */
    fun newInstance(issueId: String): SummaryDialog {
      val summaryDialog = SummaryDialog()
      val bundle = Bundle()
      bundle.putString("issue_id", issueId)
      summaryDialog.arguments = bundle
      return summaryDialog
    }
  }
}
