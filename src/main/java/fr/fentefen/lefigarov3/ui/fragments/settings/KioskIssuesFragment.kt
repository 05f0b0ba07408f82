/*
 * Lists downloaded issues, meaning rows with status 3, newest first, from a CursorLoader into a
 * RecyclerView. It also offers an auto-remove switch and a multi-select remove mode.
 * onLoadFinished rebuilds items from the cursor, toggles the empty view and reports whether any
 * issues exist to the parent KioskFragment. The parent drives setIsRemoveMode: with true, each row
 * shows a checkbox that adds or removes its id in itemsToRemove. With false, the checked issues
 * are dropped from the list, passed to KioskOtherService.removeIssues, and the selection is
 * cleared. The switch and the parent's dialog share the kiosk_auto_remove preference.
 */
package fr.fentefen.lefigarov3.ui.fragments.settings

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.fentefen.lefigarov3.KioskCommons
import fr.fentefen.lefigarov3.R
import fr.fentefen.lefigarov3.data.database.KioskDatabaseContract
import fr.fentefen.lefigarov3.data.model.kiosk.Issue
import fr.fentefen.lefigarov3.data.services.KioskOtherService
import fr.fentefen.lefigarov3.utils.KioskActivityHelper
import fr.fentefen.lefigarov3.utils.UtilsBase
import java.util.Date

class KioskIssuesFragment : Fragment(), LoaderManager.LoaderCallbacks<Cursor> {
    private var adapter: KioskAdapter? = null

    /**
     * Adapter data source, in cursor order; it is replaced in full on each load and pruned in
     * place when remove mode ends.
     */
    private val items = ArrayList<Issue>()
    /**
     * Issue ids checked in remove mode; they are kept until remove mode is turned off. Rebinding
     * reads this list to restore each checkbox.
     */
    private val itemsToRemove = ArrayList<String>()
    private var isRemoveMode: Boolean = false

    /**
     * Ignores other loaders and closed or null cursors. The walk covers every row from first to
     * last; an empty cursor leaves items empty, which shows the empty view and reports no issues
     * to the parent.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        if (loader.id == loaderId && data != null && !data.isClosed) {
            items.clear()
            if (data.moveToFirst()) {
                while (!data.isAfterLast) {
                    val issue = Issue.newInstance(data)
                    items.add(issue)
                    data.moveToNext()
                }
            }
            setViewVisibility()
            informParent()
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {}

    /**
     * The same id is passed to initLoader and checked in both loader callbacks.
     */
    private val loaderId: Int get() = 900000

    private fun handleDimensions() {
        UtilsBase.handleTabletMargin(view)
    }

    /**
     * Does nothing when the parent is not a KioskFragment.
     */
    private fun informParent() {
        (parentFragment as? KioskFragment)?.let {
            it.isThereIssues = items.isNotEmpty()
        }
    }

    /**
     * The empty view is shown exactly when items is empty.
     */
    private fun setViewVisibility() {
        if (items.size > 0) {
            view?.findViewById<View>(R.id.kiosk_empty_view)?.visibility = View.GONE
        } else {
            view?.findViewById<View>(R.id.kiosk_empty_view)?.visibility = View.VISIBLE
        }
    }

    // UI
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val sharedPreferences: SharedPreferences? = activity?.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
        // The switch is set before its listener is attached, so this initial value is not written
        // back to the preference.
        updateNotificationSwitch()

        view?.findViewById<Switch>(R.id.kiosk_auto_remove_switch)?.setOnCheckedChangeListener { _, isActive ->
            if (sharedPreferences != null) {
                sharedPreferences.edit()
                    ?.putBoolean("fr.fentefen.lefigarov3.settings.kiosk_auto_remove", isActive)
                    ?.apply()
            }
        }

        val recyclerView = view?.findViewById<RecyclerView>(R.id.kiosk_recyclerview)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        adapter = KioskAdapter()
        recyclerView?.adapter = adapter  // set adapter
        // If a loader with this id already exists, initLoader reuses it and delivers its last
        // cursor again instead of querying anew.
        LoaderManager.getInstance(this).initLoader(loaderId, null, this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleDimensions()
    }

    /**
     * The query selects rows whose status equals 3, ordered by date descending, so the newest
     * issue is row 0.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return if (id != loaderId) null!! else CursorLoader(
            requireContext(),
            KioskDatabaseContract.IssueEntry.CONTENT_URI,
            null,
            "status = ?",
            arrayOf("3"),
            "date DESC"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_kiosk_issues, container, false)
        // Pads the bottom of the list by the system-bar inset so the last row can scroll above the
        // navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById<View>(R.id.tablet_layout_margin)) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.findViewById<View>(R.id.kiosk_recyclerview).setPadding(0, 0, 0, systemBars.bottom)
            insets
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        handleDimensions()
    }

    /**
     * Turning the mode on only refreshes the rows so checkboxes appear. Turning it off removes the
     * checked issues. For example, items A, B, C with itemsToRemove [B] leave items A, C, call
     * removeIssues with [B], and empty the selection.
     */
    fun setIsRemoveMode(isRemoveMode: Boolean) {
        this.isRemoveMode = isRemoveMode
        setViewVisibility()
        if (!isRemoveMode) {
            val newItems = ArrayList<Issue>()
            for (i in items) {
                if (!itemsToRemove.contains(i.id)) {
                    newItems.add(i)
                }
            }
            items.clear()
            items.addAll(newItems)

            setViewVisibility()
            informParent()
            // Items are pruned locally first, so the list changes at once rather than waiting for
            // the next cursor delivery.
            KioskOtherService.removeIssues(activity, itemsToRemove.toArray(emptyArray<String>()))
            itemsToRemove.clear()
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Does nothing before the view exists. Without an activity, or with the preference unset, the
     * switch is shown off.
     */
    fun updateNotificationSwitch() {
        view?.findViewById<Switch>(R.id.kiosk_auto_remove_switch)?.let {
            var enabled = false
            activity?.let {
                val sharedPreferences = it.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                if (sharedPreferences != null && sharedPreferences.getBoolean(
                        "fr.fentefen.lefigarov3.settings.kiosk_auto_remove",
                        false
                    )
                ) {
                    enabled = true
                }
            }
            it.isChecked = enabled
        }
    }

    inner class KioskAdapter : RecyclerView.Adapter<KioskAdapter.ViewHolder>() {
        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v)

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val i = items[position]

            holder.itemView.findViewById<TextView>(R.id.kiosk_date).text =
                KioskCommons.MENU_DATE_FORMAT.format(Date(i.date ?: 0L))
            UtilsBase.setImage(holder.itemView.findViewById<ImageView>(R.id.kiosk_gfx), i.thumbnail, true)

            /**
             * Only the first row hides its separator, so no line appears above the top item.
             */
            holder.itemView.findViewById<View>(R.id.kiosk_separator).visibility = if (position == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }

            /**
             * In remove mode, tapping a row does not open the PDF; only the checkbox reacts.
             */
            holder.itemView.findViewById<View>(R.id.kiosk_clickable).setOnClickListener {
                if (!isRemoveMode) {
                    KioskActivityHelper.openPdf(activity, i, "manual", "menu")
                }
            }
            /**
             * Views are recycled, so selection is restored from itemsToRemove rather than kept in
             * the view.
             */
            holder.itemView.findViewById<View>(R.id.kiosk_checkbox).isSelected = itemsToRemove.contains(i.id)
            holder.itemView.findViewById<View>(R.id.kiosk_checkbox).setOnClickListener {
                // Flips the view's selected state first, then adds or removes the id to match it.
                it.isSelected = !it.isSelected
                if (it.isSelected) {
                    itemsToRemove.add(i.id)
                } else {
                    itemsToRemove.remove(i.id)
                }
            }
            if (isRemoveMode) {
                holder.itemView.findViewById<View>(R.id.kiosk_checkbox).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<View>(R.id.kiosk_checkbox).visibility = View.GONE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_menu_kiosk_item, parent, false)
            )
        }

        /**
         * The count follows items directly, so the list must be notified after every change to it.
         */
        override fun getItemCount() = items.size
    }

    companion object {
        fun newInstance() = KioskIssuesFragment()
    }
}
