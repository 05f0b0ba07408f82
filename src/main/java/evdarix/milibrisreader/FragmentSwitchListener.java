package evdarix.milibrisreader;

import android.widget.CompoundButton;

import java.util.concurrent.TimeUnit;

/**
 * Switches of the debug settings screen. Kind 0 is the half-price offer switch: on, the user
 * counts as a previous subscriber for the next 72 hours; off, the offer ends. Either way the
 * state is saved.
 */
public final class FragmentSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final DebugSettingsFragment fragment;
    public final int kind;

    public FragmentSwitchListener(DebugSettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.kind) {
            case 0:
                AppConstants.isAudioPaused = isChecked;
                AppConstants.audioPositionMs = isChecked ? System.currentTimeMillis() + TimeUnit.HOURS.toMillis(72) : 0L;
                AppHelper.saveHalfSubscription(this.fragment.getActivity());
                break;
            default:
                throw new IllegalStateException("Unknown switch " + this.kind);
        }
    }
}
