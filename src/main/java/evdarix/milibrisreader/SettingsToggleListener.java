/*
 * Listener that copies a toggle's checked state into a static ad setting chosen by mode.
 */
package evdarix.milibrisreader;

import android.widget.CompoundButton;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;

    /**
     * The mode is fixed per instance, so a listener always writes the same flag.
     */
    public SettingsToggleListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each mode writes one static flag. Every mode other than 0 and 1 writes
        // AppConstants.adsEnabled.
        switch (this.mode) {
            case 0:
                AdConfig.adsLoaded = isChecked;
                return;
            case 1:
                AdConfig.adsInitialized = isChecked;
                return;
            default:
                AppConstants.adsEnabled = isChecked;
                return;
        }
    }
}
