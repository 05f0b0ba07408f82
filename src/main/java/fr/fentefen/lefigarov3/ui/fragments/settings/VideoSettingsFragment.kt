/*
 * Shows the video settings screen: a main switch, plus a choice between video and audio playback
 * that only takes effect while the switch is on. onCreateView reads both flags from preferences
 * into isMainOn and isVideoOn. The switch and click listeners change those fields and redraw
 * through setMainView and setOptions, sending stats events when a value actually changes. The
 * flags are written back to preferences only in onDestroyView, which also broadcasts a request to
 * close the live picture-in-picture if video playback is now off.
 */
package fr.fentefen.lefigarov3.ui.fragments.settings

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Switch

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

import fr.fentefen.lefigarov3.R
import fr.fentefen.lefigarov3.data.stats.StatsManager
import fr.fentefen.lefigarov3.utils.UtilsBase

class VideoSettingsFragment : Fragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Both flags default to true when the preference is absent or the fragment has no activity.
     */
    private var isMainOn: Boolean = false
    private var isVideoOn: Boolean = false

    // region FRAGMENT CALLBACKS METHODS

    /**
     * Sets the layout and init variables
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_settings_video, container, false)

        val back = view.findViewById<View>(R.id.back)
        back.setOnClickListener(this)

        // Options
        val video = view.findViewById<View>(R.id.settings_video_video_clickable)
        video.setOnClickListener(this)
        val audio = view.findViewById<View>(R.id.settings_video_audio_clickable)
        audio.setOnClickListener(this)

        // Current settings
        val pref = activity?.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
        isMainOn = pref?.getBoolean("fr.fentefen.lefigarov3.settings.video_main", true) ?: true
        isVideoOn = pref?.getBoolean("fr.fentefen.lefigarov3.settings.video_option", true) ?: true

        val mainSwitch = view.findViewById<Switch>(R.id.settings_video_switch)
        // Main switch
        mainSwitch.isChecked = isMainOn
        // The listener is attached after isChecked is set, so the initial state does not fire
        // onCheckedChanged or its stats event.
        mainSwitch.setOnCheckedChangeListener(this)

        // The top bar is padded by the system bars' top inset and the main layout by their bottom
        // inset, so content is not hidden behind the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.top_bar_layout)
        ) { _, insets ->
            val innerPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.findViewById<View>(R.id.top_bar_layout).setPadding(0, innerPadding.top, 0, 0)
            view.findViewById<View>(R.id.main_view_layout).setPadding(0, 0, 0, innerPadding.bottom)

            insets
        }

        return view
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleDimensions()
    }

    override fun onDestroyView() {
        // The picture-in-picture close request is sent when the main switch is off or audio was
        // chosen.
        if (!isVideoOn || !isMainOn) {
            UtilsBase.sendBroadcast(activity, "fenbelix.close.live_pip")
        }

        // Preferences are saved only here, so changes made on this screen are not stored until its
        // view is destroyed; apply() writes them asynchronously.
        activity?.getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)?.edit()
            ?.putBoolean("fr.fentefen.lefigarov3.settings.video_main", isMainOn)
            ?.putBoolean("fr.fentefen.lefigarov3.settings.video_option", isVideoOn)
            ?.apply()

        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // This screen-view stat is sent on every start, including returns from the background.
        StatsManager.handleStat(activity, 20017, null)

        handleDimensions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setMainView looks views up through this.view, which is only non-null once onCreateView
        // has returned.
        setMainView()
    }

    // endregion

    // region SETUP METHODS

    private fun handleDimensions() {
        UtilsBase.handleTabletMargin(view)
    }

    /**
     * Sets the correct UI for the current status
     */
    private fun setMainView() {
        if (isMainOn) {
            // While the switch is off, the click catcher covers the options to swallow taps and
            // the half alpha greys them out.
            this.view?.findViewById<View>(R.id.settings_video_click_catcher)?.visibility = View.GONE
            this.view?.findViewById<View>(R.id.settings_video_alpha)?.alpha = 1f
        } else {
            this.view?.findViewById<View>(R.id.settings_video_click_catcher)?.visibility = View.VISIBLE
            this.view?.findViewById<View>(R.id.settings_video_alpha)?.alpha = 0.5f
        }

        setOptions()
    }

    private fun setOptions() {
        // Example: main on, isVideoOn false gives audio selected and video not; with main off
        // neither is selected, while isVideoOn keeps the choice for when the switch returns.
        val videoChecked = isMainOn && isVideoOn
        val audioChecked = isMainOn && !isVideoOn

        // Options
        this.view?.findViewById<View>(R.id.settings_video_video_checkbox)?.isSelected = videoChecked
        this.view?.findViewById<View>(R.id.settings_video_video)?.isSelected = videoChecked

        this.view?.findViewById<View>(R.id.settings_video_audio_checkbox)?.isSelected = audioChecked
        this.view?.findViewById<View>(R.id.settings_video_audio)?.isSelected = audioChecked
    }

    // endregion

    // region LISTENERS

    override fun onCheckedChanged(switch: CompoundButton, isChecked: Boolean) {
        // Main switch
        if (switch.id == R.id.settings_video_switch) {
            isMainOn = isChecked
            val map = HashMap<String, Any?>()
            map["value"] = if (isChecked) "On" else "Off"
            // The stats value is "On" or "Off" depending on the new switch state.
            StatsManager.handleStat(activity, 20001, map)

            setMainView()
        }
    }

    /**
     * Switches between video or audio
     */
    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.back -> {
                activity?.onBackPressed()
            }

            R.id.settings_video_video_clickable -> {

                // The stat is sent only when the choice actually changes; tapping the already
                // selected option just redraws.
                if (!isVideoOn) {

                    val map = HashMap<String, Any?>()
                    map["video_format"] = "video"
                    StatsManager.handleStat(activity, 20002, map)
                }

                isVideoOn = true
                setOptions()
            }
            R.id.settings_video_audio_clickable -> {

                if (isVideoOn) {

                    val map = HashMap<String, Any?>()
                    map["video_format"] = "audio"
                    StatsManager.handleStat(activity, 20002, map)
                }

                isVideoOn = false
                setOptions()
            }
        }
    }

    // endregion

    companion object {
        /**
         * Creates a New Instance Of VideoSettingsFragment
         *
         * @return A New Instance Of Video Settings Fragment
         */
        fun newInstance(): VideoSettingsFragment {
            return VideoSettingsFragment()
        }
    }
}
