/*
 * Hosts a two-page pager, with the day page first and the downloaded-issues page second, plus a
 * back button and a modify/remove button pair. Which button shows depends on the selected page, on
 * remove mode and on the isThereIssues flag that the issues page writes. A click on either button
 * flips remove mode here and passes it to the issues page, which deletes the checked issues when
 * the mode is turned off. After the view is built, onActivityCreated wires the pager and schedules
 * the old-issue removal worker. It may also show a dialog, once only, offering automatic removal.
 */
package fr.fentefen.lefigarov3.ui.fragments.settings

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import fr.fentefen.lefigarov3.R
import fr.fentefen.lefigarov3.data.database.KioskDatabaseDirect
import fr.fentefen.lefigarov3.data.workers.KioskRemoveOldIssuesWorker
import fr.fentefen.lefigarov3.ui.fragments.KioskDayFragment

class KioskFragment : Fragment(),
    View.OnClickListener {

    /**
     * Written by the issues page after each load or removal. Setting it does not refresh the
     * buttons; setViewVisibility reads it on the next page change or button click.
     */
    var isThereIssues: Boolean = false
    /**
     * Kept in step with the issues page's own remove mode, because every change goes through
     * onClick.
     */
    private var isRemoveMode: Boolean = false

    private var adapter: KioskPagerAdapter? = null
    /**
     * True while the pager shows position 0; it starts true because the pager opens on the first
     * page.
     */
    private var isDayPage: Boolean = true

    /**
     * Each page is created once per host, and getItem returns this same instance. That lets
     * onClick and the dialog callback reach the live issues page through kioskIssuesFragment.
     */
    private var dayKioskFragment: Fragment = KioskDayFragment.newInstance()
    private var kioskIssuesFragment = KioskIssuesFragment.newInstance()

    /**
     * Shows the dialog only when the "was shown" flag is false and more than
     * NUMBER_OF_ISSUES_AFTER_WHICH_IS_SHOWN_REMOVE_DIALOG issues are downloaded. For example, 8
     * issues shows it and 7 does not. If the preferences are unavailable, nothing happens.
     */
    private fun possiblyShowDialogToRemoveOldIssues() {
        val sharedPreferences = this.activity?.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
        if (sharedPreferences != null && !sharedPreferences.getBoolean(
                "fr.fentefen.lefigarov3.settings.kiosk_auto_remove_was_shown",
                false
            ) && KioskDatabaseDirect.getNumberOfDownloadedIssues(requireContext()) > NUMBER_OF_ISSUES_AFTER_WHICH_IS_SHOWN_REMOVE_DIALOG
        ) {
            // The flag is written before the dialog appears, so cancelling or dismissing still
            // counts as shown, and the dialog never returns.
            sharedPreferences.edit()?.putBoolean("fr.fentefen.lefigarov3.settings.kiosk_auto_remove_was_shown", true)
                ?.apply()
            AlertDialog.Builder(requireActivity(), R.style.DefaultDialogTheme)
                .setTitle(R.string.menu_kiosk_auto_remove_pop_in_header)
                .setMessage(R.string.menu_kiosk_auto_remove_pop_in_info)
                .setPositiveButton(R.string.menu_kiosk_auto_remove_pop_in_ok) { _, _ ->
                    sharedPreferences.edit()?.putBoolean("fr.fentefen.lefigarov3.settings.kiosk_auto_remove", true)
                        ?.commit()
                    // The auto-remove preference has just been saved as true, so the issues page
                    // switch reloads from it and shows the new value.
                    kioskIssuesFragment.updateNotificationSwitch()
                }
                .setNegativeButton(R.string.menu_kiosk_auto_remove_pop_in_cancel, null).show()
        }

    }

    /**
     * Both buttons stay hidden unless issues exist and the issues page is selected. In that case,
     * "modify" shows outside remove mode and "remove" shows inside it.
     */
    private fun setViewVisibility() {
        if (isThereIssues && !isDayPage) {
            if (isRemoveMode) {
                view?.findViewById<View>(R.id.kiosk_remove)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.kiosk_modify)?.visibility = View.GONE
            } else {
                view?.findViewById<View>(R.id.kiosk_remove)?.visibility = View.GONE
                view?.findViewById<View>(R.id.kiosk_modify)?.visibility = View.VISIBLE
            }
        } else {
            view?.findViewById<View>(R.id.kiosk_remove)?.visibility = View.GONE
            view?.findViewById<View>(R.id.kiosk_modify)?.visibility = View.GONE
        }
    }

    // UI
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val tabLayout = view?.findViewById<TabLayout>(R.id.tab)
        val viewPager = view?.findViewById<ViewPager>(R.id.pager)
        // Pages are nested fragments, so they are managed by the child fragment manager and not by
        // the activity's manager.
        adapter = KioskPagerAdapter(childFragmentManager)
        viewPager?.adapter = adapter
        tabLayout?.setupWithViewPager(viewPager)

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Position 0 is the day page and position 1 is the issues page; the buttons are
            // recomputed on every switch.
            override fun onPageSelected(position: Int) {
                isDayPage = position == 0
                setViewVisibility()
            }

        })

        // Runs each time this fragment's activity is created, so the worker is scheduled again on
        // every entry to this screen.
        KioskRemoveOldIssuesWorker.scheduleWork()
        possiblyShowDialogToRemoveOldIssues()
    }

    /**
     * "modify" enters remove mode and "remove" leaves it. Leaving makes the issues page delete
     * whatever was checked.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                activity?.onBackPressed()
            }
            R.id.kiosk_modify -> {
                isRemoveMode = true
                kioskIssuesFragment.setIsRemoveMode(true)
                setViewVisibility()
            }
            R.id.kiosk_remove -> {
                isRemoveMode = false
                kioskIssuesFragment.setIsRemoveMode(false)
                setViewVisibility()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_kiosk, container, false)

        view.findViewById<View>(R.id.back).setOnClickListener(this)

        view.findViewById<View>(R.id.kiosk_remove).setOnClickListener(this)
        view.findViewById<View>(R.id.kiosk_modify).setOnClickListener(this)

        // Pads the top bar by the system-bar inset so its content sits below the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById<View>(R.id.top_bar_layout)) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.findViewById<View>(R.id.top_bar_layout).setPadding(0, systemBars.top, 0, 0)
            insets
        }

        return view
    }

    //PAGER ADAPTER
    inner class KioskPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(
        fm,
        FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        /**
         * Fixed at two pages, matching the two branches of getItem and getPageTitle.
         */
        override fun getCount(): Int = 2

        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                dayKioskFragment
            } else {
                kioskIssuesFragment
            }
        }

        /**
         * Returning null means the adapter writes no page state, so pages are supplied again by
         * getItem.
         */
        override fun saveState(): Parcelable? {
            return null
        }

        override fun getPageTitle(position: Int): CharSequence {
            return if (position == 0) {
                getString(R.string.menu_kiosk_day_header)
            } else {
                getString(R.string.menu_kiosk_issues_header)
            }
        }
    }

    companion object {
        /**
         * The comparison is strictly greater than, so the dialog needs at least 8 downloaded
         * issues.
         */
        const val NUMBER_OF_ISSUES_AFTER_WHICH_IS_SHOWN_REMOVE_DIALOG = 7

        fun newInstance() = KioskFragment()
    }
}
