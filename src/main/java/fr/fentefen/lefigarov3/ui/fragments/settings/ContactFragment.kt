/*
 * Builds a contact screen that lists the help topics matching the current sign-in state, and each
 * row opens a prefilled contact email for its topic. onCreateView builds the rows from the
 * HelpTopics enum: it filters the topics, skips those with empty text and hides the separator
 * under the final row. Window insets pad the top bar and the main layout, and tablet margins are
 * applied on start and again on configuration change.
 */
package fr.fentefen.lefigarov3.ui.fragments.settings

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

import fr.fentefen.article_hp.R
import evdarix.milibrisreader.AppConstants
import fr.fentefen.lefigarov3.data.model.HelpTopics
import fr.fentefen.lefigarov3.utils.UtilsBase

open class ContactFragment : Fragment() {
    override fun onStart() {
        super.onStart()
        handleDimensions()
    }

    private fun handleDimensions() {
        UtilsBase.handleTabletMargin(view)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleDimensions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_contact, container, false)
        view.findViewById<View>(R.id.back).setOnClickListener { activity?.onBackPressed() }
        val helpItemsContainer = view.findViewById<ViewGroup>(R.id.help_items)
        // Clears any children the layout already declares, so only the generated rows remain.
        helpItemsContainer.removeAllViews()
        val helpTopics = ArrayList<HelpTopics>()
        // Signed-in users see topics flagged isConnected and signed-out users see those flagged
        // isNotConnected; a topic with both flags shows in either state.
        for (topic in HelpTopics.values()) {
            if ((AppConstants.currentUser != null && topic.isConnected) || (AppConstants.currentUser == null && topic.isNotConnected)) {
                helpTopics.add(topic)
            }
        }
        var loopIndex = 0
        for (helpTopic in helpTopics) {
            val topic = getString(helpTopic.topicId)
            // A topic whose string is empty gets no row, but loopIndex still advances so it keeps
            // counting through the filtered list.
            if (topic.isNotEmpty()) {
                val helpItem =
                    inflater.inflate(R.layout.view_contact_item, helpItemsContainer, false)
                helpItem.findViewById<TextView>(R.id.contact_item_text).text = topic
                // Hides the separator when this is the last filtered topic.
                if (loopIndex == helpTopics.size - 1) {
                    helpItem.findViewById<View>(R.id.contact_item_separator).visibility = View.GONE
                }
                helpItem.findViewById<View>(R.id.contact_item_layout).setOnClickListener {
                    // The subject is the topic's subject format filled with the app name, and the
                    // body is the topic text.
                    UtilsBase.sendContactMail(
                        activity,
                        getString(helpTopic.subjectId, getString(R.string.help_app_name)),
                        getString(helpTopic.topicId)
                    )
                }
                helpItemsContainer.addView(helpItem)
            }
            loopIndex++
        }
        // Covers skipped trailing topics. With three filtered topics and an empty third, the
        // second row is the last child, and its separator is hidden here because the loop check
        // never matched it.
        if (helpItemsContainer.childCount > 0) {
            helpItemsContainer.getChildAt(helpItemsContainer.childCount - 1)
                .findViewById<View>(R.id.contact_item_separator).visibility = View.GONE
        }
        // Pads the top bar by the top system bar height and the main layout by the bottom bar
        // height; the insets are passed on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout)) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.findViewById<View>(R.id.top_bar_layout).setPadding(0, bars.top, 0, 0)
            view.findViewById<View>(R.id.main_view_layout).setPadding(0, 0, 0, bars.bottom)
            return@setOnApplyWindowInsetsListener insets
        }
        return view
    }

    companion object {
        fun newInstance(): ContactFragment {
            return ContactFragment()
        }
    }
}
