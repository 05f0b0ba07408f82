/*
 * Decides whether a rate-me widget may be shown and handles its buttons. All counters and
 * timestamps are kept in the shared preferences file "fr.fentefen.lefigarov3.data". canShowRateMe
 * combines a feature flag, a five-day gap since the widget was last seen, a minimum-requirement
 * counter, the vote count and the close rules. formatView wires the close button and three rating
 * buttons: the two negative ratings record a vote and open a feedback pop-up whose entries send a
 * mail, while the happy rating opens the store page. userHasSeenWidget and canShowRateMe cache
 * per-session flags in this object, and resetVisibilityInfo clears them.
 */
package fr.fentefen.lefigarov3.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import fr.fentefen.article_hp.R
import fr.fentefen.lefigarov3.ArticleCommons
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.ui.fragments.HPFragment

import java.util.HashMap
import java.util.concurrent.TimeUnit

object RateMeUtils {
    private const val HAPPY_STAT = "satisfied"
    private const val NOT_HAPPY_STAT = "very unsatisfied"
    private const val NEUTRAL_STAT = "unsatisfied"
    /**
     * Once this is true, canShowRateMe stops reading the last-seen timestamp until
     * resetVisibilityInfo runs.
     */
    private var wasVisibilityBasingOnLastSeenDefined = false
    /**
     * Cached result of the five-day last-seen test, valid only while the flag above is true.
     */
    private var canShowWidgetBasingOnLastSeen = false
    /**
     * Limits the last-seen timestamp to one write until resetVisibilityInfo runs.
     */
    private var wasSeeingWidgetTimestampSet = false

    // Hides the widget after 2 closes, or for 10 days after the last close
    private fun isClosingNotBlockingDisplaying(context: Context?): Boolean {
        if (context != null) {
            val sharedPreferences = context.getSharedPreferences(
                "fr.fentefen.lefigarov3.data",
                Context.MODE_PRIVATE
            )
            val userHasClosedNumber = sharedPreferences.getInt(
                "fr.fentefen.lefigarov3.data.rate_me_close_number",
                0
            )
            val userClosedTimeStamp = sharedPreferences.getLong(
                "fr.fentefen.lefigarov3.data.rate_me_close_timestamp",
                0
            )
            // Example: with one close four days ago, the close timestamp plus 10 days is still in
            // the future, so this returns false. A user who never closed the widget has a count of
            // 0 and a timestamp of 0, so this returns true.
            return !(userHasClosedNumber >= 2 || userClosedTimeStamp + TimeUnit.DAYS.toMillis(10) > System.currentTimeMillis())
        }
        return false
    }

    private fun isVotingNotBlockingDisplaying(context: Context?): Boolean {
        if (context != null) {
            val sharedPreferences = context.getSharedPreferences(
                "fr.fentefen.lefigarov3.data",
                Context.MODE_PRIVATE
            )
            // Votes are only ever incremented, so after the first vote this returns false for
            // good.
            return sharedPreferences.getInt("fr.fentefen.lefigarov3.data.rate_me_vote_number", 0) < 1
        }
        return false
    }

    private fun isMinimumRequirementMet(context: Context?): Boolean {
        if (context != null) {
            val sharedPreferences = context.getSharedPreferences(
                "fr.fentefen.lefigarov3.data",
                Context.MODE_PRIVATE
            )
            // The stored count defaults to 0, so this is false until a value of at least 1 has
            // been stored under this key.
            return sharedPreferences.getInt(
                "fr.fentefen.lefigarov3.data.rate_me_minimum_requirement_number",
                0
            ) >= 1
        }
        return false
    }

    fun canShowRateMe(context: Context?): Boolean {
        if (context != null && ArticleCommons.CAN_SHOW_RATE_ME) {
            val sharedPreferences = context.getSharedPreferences(
                "fr.fentefen.lefigarov3.data",
                Context.MODE_PRIVATE
            )
            // The last-seen test runs once per session. Example: if the widget was last seen 3
            // days ago, the test is false and stays false for the whole session, even after the
            // five days pass, until resetVisibilityInfo. A missing timestamp reads as 0, which
            // passes.
            if (!wasVisibilityBasingOnLastSeenDefined) {
                wasVisibilityBasingOnLastSeenDefined = true
                canShowWidgetBasingOnLastSeen = sharedPreferences.getLong(
                    "fr.fentefen.lefigarov3.data.rate_me_last_seeing_timestamp",
                    0
                ) + TimeUnit.DAYS.toMillis(5) < System.currentTimeMillis()
            }
            // The conditions short-circuit, so the cached flag is checked before any preference
            // reads.
            return canShowWidgetBasingOnLastSeen && isMinimumRequirementMet(context) && isVotingNotBlockingDisplaying(
                context
            ) && isClosingNotBlockingDisplaying(context)
        }
        return false
    }

    /**
     * Shows the pop-up background, picks the header, options and mail subjects for neutral or
     * unhappy, and rebuilds the option list.
     */
    private fun preparePopUp(view: View, isNeutral: Boolean, hpFragment: HPFragment?) {
        view.findViewById<View>(R.id.rate_me_pop_up_background).visibility = View.VISIBLE
        val headerRes: Int
        val listRes: Int
        val emailRes: Int
        if (isNeutral) {
            headerRes = R.string.hp_rate_me_neutral_header
            listRes = R.array.hp_rate_me_neutral_options
            emailRes = R.array.hp_rate_me_neutral_mail_subjects
        } else {
            headerRes = R.string.hp_rate_me_not_happy_header
            listRes = R.array.hp_rate_me_not_happy_options
            emailRes = R.array.hp_rate_me_not_happy_mail_subjects
        }
        val textViewHeader = view.findViewById<TextView>(R.id.rate_me_pop_up_header)
        textViewHeader.setText(headerRes)

        val listContainer = view.findViewById<ViewGroup>(R.id.rate_me_pop_up_items)
        // Clearing first stops options from being duplicated when the pop-up is opened again.
        listContainer.removeAllViews()
        val inflater = LayoutInflater.from(view.context)
        val list = view.resources.getStringArray(listRes)
        // The option index also selects the mail subject, so the emailRes array needs at least as
        // many entries as listRes.
        for (index in list.indices) {
            val text = list[index]
            val content = inflater.inflate(
                R.layout.view_rate_me_single_feedback_item,
                listContainer,
                false
            )
            val textView = content.findViewById<TextView>(R.id.text)
            textView.text = text
            content.findViewById<View>(R.id.clickable).setOnClickListener {
                // Stats
                val parameters: MutableMap<String, Any?> = HashMap()
                parameters["value"] = if (isNeutral) NEUTRAL_STAT else NOT_HAPPY_STAT
                // The stat records the rating level of the pop-up, not which option was tapped.
                StatsManager.handleStat(view.context, 5003, parameters)

                // Open mail
                val context = view.context
                val subjectList = view.resources.getStringArray(emailRes)
                // Each subject string is a format template, filled with the app name.
                val subject = String.format(subjectList[index], view.resources.getString(R.string.help_app_name))
                UtilsBase.sendContactMail(context, subject, null)

                // Display toast
                view.findViewById<View>(R.id.rate_me_pop_up_background).visibility = View.GONE
                hpFragment?.fragmentShouldDisplayToastOnStart(view.resources.getString(R.string.hp_rate_me_feedback_sent))
            }
            listContainer.addView(content)
        }
        // Closing only hides the pop-up; it sends no stat and no mail.
        view.findViewById<View>(R.id.rate_me_pop_up_close).setOnClickListener { view.findViewById<View>(
            R.id.rate_me_pop_up_background
        ).visibility = View.GONE }
    }

    private fun sendFeedbackStat(context: Context?, status: String) {
        val parameters: MutableMap<String, Any?> = HashMap()
        parameters["value"] = status
        StatsManager.handleStat(context, 5002, parameters)
    }

    /**
     * Increments the close count and stamps the close time, so a second close reaches 2 and hides
     * the widget for good. apply() writes asynchronously. The notifyChange on the section URI lets
     * observers of that URI refresh.
     */
    private fun userClosedWidget(context: Context?) {
        if (context != null) {
            val sharedPreferences = context.getSharedPreferences(
                "fr.fentefen.lefigarov3.data",
                Context.MODE_PRIVATE
            )
            val userHasClosedNumber = sharedPreferences.getInt(
                "fr.fentefen.lefigarov3.data.rate_me_close_number",
                0
            ) + 1
            val editor = sharedPreferences.edit()
            editor.putInt("fr.fentefen.lefigarov3.data.rate_me_close_number", userHasClosedNumber)
            editor.putLong("fr.fentefen.lefigarov3.data.rate_me_close_timestamp", System.currentTimeMillis())
            editor.putString("fr.fentefen.lefigarov3.data.rate_me_close_build_version_name", "6.3.14")
            editor.apply()
            context.contentResolver.notifyChange(
                ArticleDatabaseContract.SectionEntry.buildSectionCategory(
                    74088L
                ), null
            )
        }
    }

    /**
     * Increments the vote count, which makes isVotingNotBlockingDisplaying false from then on, and
     * notifies the same section URI as a close does.
     */
    private fun userVoted(context: Context?) {
        if (context != null) {
            val sharedPreferences = context.getSharedPreferences(
                "fr.fentefen.lefigarov3.data",
                Context.MODE_PRIVATE
            )
            val userVotedNumber = sharedPreferences.getInt(
                "fr.fentefen.lefigarov3.data.rate_me_vote_number",
                0
            ) + 1
            val editor = sharedPreferences.edit()
            editor.putInt("fr.fentefen.lefigarov3.data.rate_me_vote_number", userVotedNumber)
            editor.putLong("fr.fentefen.lefigarov3.data.rate_me_vote_timestamp", System.currentTimeMillis())
            editor.putString("fr.fentefen.lefigarov3.data.rate_me_vote_build_version_name", "6.3.14")
            editor.apply()
            context.contentResolver.notifyChange(
                ArticleDatabaseContract.SectionEntry.buildSectionCategory(
                    74088L
                ), null
            )
        }
    }

    /**
     * view holds the widget buttons and popUpView holds the feedback pop-up that the negative
     * ratings open.
     */
    fun formatView(view: View, popUpView: View, hpFragment: HPFragment?) {
        view.findViewById<View>(R.id.rate_me_close).setOnClickListener {
            StatsManager.handleStat(
                view.context, 5004, null
            )
            userClosedWidget(view.context)
        }
        view.findViewById<View>(R.id.rate_me_not_happy_clickable)
            .setOnClickListener {
                // The stat is sent and the vote stored before the pop-up opens, so the vote counts
                // even if no feedback mail is sent.
                sendFeedbackStat(view.context, NOT_HAPPY_STAT)
                userVoted(view.context)
                preparePopUp(popUpView, false, hpFragment)
            }
        view.findViewById<View>(R.id.rate_me_neutral_clickable)
            .setOnClickListener {
                sendFeedbackStat(view.context, NEUTRAL_STAT)
                userVoted(view.context)
                preparePopUp(popUpView, true, hpFragment)
            }
        view.findViewById<View>(R.id.rate_me_happy_clickable).setOnClickListener {
            sendFeedbackStat(view.context, HAPPY_STAT)
            userVoted(view.context)
            // A happy vote skips the pop-up and opens the store page for the given package.
            UtilsBase.openGooglePlay(view.context, "fr.fentefen.lefigarov3")
        }
    }

    /**
     * The seen stat is sent on every call, but the timestamp is only written on the first call
     * until resetVisibilityInfo.
     */
    fun userHasSeenWidget(context: Context?) {
        StatsManager.handleStat(context, 5001, null)
        if (!wasSeeingWidgetTimestampSet) {
            wasSeeingWidgetTimestampSet = true
            if (context != null) {
                val sp = context.getSharedPreferences(
                    "fr.fentefen.lefigarov3.data",
                    Context.MODE_PRIVATE
                )
                sp?.edit()?.putLong(
                    "fr.fentefen.lefigarov3.data.rate_me_last_seeing_timestamp",
                    System.currentTimeMillis()
                )?.apply()
            }
        }
    }

    /**
     * After this, the next canShowRateMe call rereads the last-seen timestamp and the next
     * sighting writes it again; the cached result itself is not cleared.
     */
    fun resetVisibilityInfo() {
        wasVisibilityBasingOnLastSeenDefined = false
        wasSeeingWidgetTimestampSet = false
    }
}
