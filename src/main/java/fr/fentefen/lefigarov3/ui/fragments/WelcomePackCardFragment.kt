/*
 * Shows one card of a welcome-pack story: title, snippet, an optional image and an action button,
 * with the card carried as a Gson JSON string plus flags in a Bundle. newInstance writes the keys
 * that restoreState reads and saveState writes back, so the card survives recreation. The button's
 * label and action depend on whether the card is last and whether a user is signed in. onResume
 * reapplies the label and sends a view stat, and a click sends its own stat before acting.
 */
package fr.fentefen.lefigarov3.ui.fragments

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import evdarix.milibrisreader.AppConstants
import fr.fentefen.lefigarov3.CommonsLowerBase
import fr.fentefen.lefigarov3.data.model.WelcomePackStoryCard
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.ui.activities.WelcomePackStoryActivity
import fr.fentefen.lefigarov3.utils.BaseActivityHelper
import fr.fentefen.lefigarov3.utils.UtilsBase
import fr.fentefen.welcomepack.R

import java.util.HashMap

class WelcomePackCardFragment : BaseFragment() {
    /**
     * Parsed from JSON in restoreState; it stays null when the string is missing, empty or fails
     * to parse, and then onViewCreated fills nothing.
     */
    private var data: WelcomePackStoryCard? = null
    private var isLast = false
    /**
     * Zero-based, like sequenceNumber. Stats send position + 1 and sequenceNumber + 1, so the
     * first card of the first sequence is reported as 1 and 1.
     */
    private var position = 0
    private var sequenceNumber = 0

    override fun onResume() {
        super.onResume()
        // Runs on each resume so the label follows a sign-in or sign-out that happened while the
        // card was off screen; it mirrors the labelling in onViewCreated.
        if (data?.link != null) {
            view?.apply {
                findViewById<TextView>(R.id.welcome_pack_button)?.text = data?.link?.title
            }
            // A non-last card shown to a signed-out user asks for login instead of the link title,
            // matching the click handler that opens the login screen in that case.
            if (!isLast && AppConstants.currentUser == null) {
                view?.apply {
                    findViewById<TextView>(R.id.welcome_pack_button)?.text = getString(R.string.welcome_pack_login)
                }
            }
        } else {
            view?.apply {
                findViewById<View>(R.id.welcome_pack_button_layout)?.visibility = View.GONE
            }
        }
        // Sent on every resume; sendStat itself decides whether the stat goes out.
        sendStat()
    }

    override fun onStart() {
        super.onStart()
        handleDimensions()
    }

    /**
     * Called from both onStart and onConfigurationChanged, so the tablet margins are applied at
     * start and applied again after a configuration change.
     */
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
        val view = inflater.inflate(R.layout.fragment_welcome_pack_card_fragment, container, false)

        // Pads the first layout below the top system bar, and the second by the bottom bar height
        // below and the top bar height above. Returning the insets unconsumed lets other views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.tablet_layout_margin)) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.findViewById<View>(R.id.tablet_layout_margin).setPadding(0, bars.top, 0, 0)
            view.findViewById<View>(R.id.tablet_layout_margin_2).setPadding(0, bars.bottom, 0, bars.top)
            return@setOnApplyWindowInsetsListener insets
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        data?.also { data ->
            if (data.link != null) {
                view.findViewById<TextView>(R.id.welcome_pack_button).text = data.link?.title
                if (!isLast && AppConstants.currentUser == null) {
                    view.findViewById<TextView>(R.id.welcome_pack_button).text = getString(R.string.welcome_pack_login)
                }
                view.findViewById<View>(R.id.welcome_pack_button).setOnClickListener {
                    // A missing slug or title is sent as an empty string because the stat map
                    // holds only non-null values.
                    val analyticsSlug = data.slug ?: ""
                    val analyticsParams = HashMap<String, Any>().apply {
                        put("onboarding_sequence_number", sequenceNumber + 1)
                        put("onboarding_slug", analyticsSlug)
                        put("location", data.title ?: "")
                    }
                    StatsManager.handleStat(activity, 24005, analyticsParams)
                    // The last card closes the story through back navigation. Any other card opens
                    // login for a signed-out user, or else opens the link URL with an ACTION_VIEW
                    // intent.
                    if (isLast) {
                        activity?.onBackPressed()
                    } else {
                        if (AppConstants.currentUser == null) {
                            BaseActivityHelper.openLoginCreateSubscriptionActivity(activity, 6, null)
                        } else {
                            // Any exception from parsing or starting the activity, such as no app
                            // handling the URL, is swallowed, and the click then has no effect
                            // beyond the stat.
                            try {
                                context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.link?.url)))
                            } catch (ignored: Exception) {}
                        }
                    }
                }
            } else {
                view.findViewById<View>(R.id.welcome_pack_button_layout).visibility = View.GONE
            }
            // A null image and an empty image both count as length 0, and the image view keeps its
            // layout state.
            if ((data.image?.length ?: 0) > 0) {
                UtilsBase.setImage(view.findViewById<ImageView>(R.id.welcome_pack_gfx), data.image, false)
            }
            view.findViewById<TextView>(R.id.welcome_pack_title).text = data.title
            view.findViewById<TextView>(R.id.welcome_pack_snippet).text = data.snippet
        }
    }

    /**
     * Delegates to restoreState, which reads the same keys that newInstance puts in the arguments
     * bundle.
     */
    override fun populateArguments(savedInstanceState: Bundle?) {
        restoreState(savedInstanceState)
    }
    override fun restoreState(savedInstanceState: Bundle?) {
        // A null bundle sets every field to false, 0 or null; a bundle that lacks a key also gives
        // false or 0 from the getters.
        isLast = savedInstanceState?.getBoolean("is_last") ?: false
        position = savedInstanceState?.getInt("position") ?: 0
        sequenceNumber = savedInstanceState?.getInt("sequence_number") ?: 0
        savedInstanceState?.getString("data")?.apply {
            if (length > 0) {
                try {
                    data = CommonsLowerBase.sGson.fromJson(
                        this,
                        WelcomePackStoryCard::class.java
                    )
                } catch (ignored: Exception) {}
            }
        }
    }

    /**
     * Writes the same four keys restoreState reads. A null card serializes to the JSON text null,
     * which Gson parses back to null.
     */
    override fun saveState(outState: Bundle?) {
        outState?.putString("data", CommonsLowerBase.sGson.toJson(data))
        outState?.putBoolean("is_last", isLast)
        outState?.putInt("position", position)
        outState?.putInt("sequence_number", sequenceNumber)
    }

    /**
     * A null activity sends nothing; otherwise the host is cast to WelcomePackStoryActivity, and
     * its canSendStat decides whether stat 24001 is sent.
     */
    private fun sendStat() {
        (activity as WelcomePackStoryActivity?)?.takeIf { it.canSendStat() }?.apply {
            val analyticsSlug = data?.slug
            val analyticsParams = HashMap<String, Any>().apply {
                put("onboarding_sequence_number", sequenceNumber + 1)
                put("onboarding_position", position + 1)
                put("onboarding_slug", analyticsSlug ?: "")
            }
            StatsManager.handleStat(activity, 24001, analyticsParams)
        }
    }

    companion object {
        /**
         * Serializes the card with the same Gson instance that restoreState uses, so the fields
         * round-trip under one configuration.
         */
        fun newInstance(data: WelcomePackStoryCard, isLast: Boolean, position: Int, sequenceNumber: Int): WelcomePackCardFragment {
            return WelcomePackCardFragment().apply {
                arguments = Bundle().apply {
                    putString("data", CommonsLowerBase.sGson.toJson(data))
                    putBoolean("is_last", isLast)
                    putInt("position", position)
                    putInt("sequence_number", sequenceNumber)
                }
            }
        }
    }
}
