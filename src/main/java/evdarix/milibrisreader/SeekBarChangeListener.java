package evdarix.milibrisreader;

import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

/**
 * Seek bars of the settings and players, told apart by {@link #variant}: 0 the article font size,
 * 2 the podcast position (seconds, sought when the finger leaves), 3 the reader's brightness.
 */
public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final Object owner;
    public final int variant;

    public SeekBarChangeListener(Object owner, int variant) {
        this.owner = owner;
        this.variant = variant;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (variant) {
            case 0: {
                FontSizeFragment fragment = (FontSizeFragment) owner;
                fragment.size = progress;
                fragment.updateViews();
                return;
            }
            case 3: {
                if (!fromUser) {
                    return;
                }
                PersonalizeDialogFragment fragment = (PersonalizeDialogFragment) owner;
                // The bar runs over the system brightness range, 0 to 255.
                if (fragment.viewModel != null) {
                    fragment.viewModel.brightnessMode = progress;
                }
                if (fragment.getActivity() != null) {
                    Window window = fragment.getActivity().getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.screenBrightness = progress / 255f;
                    window.setAttributes(attributes);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Changes are applied as they come, or when the finger leaves.
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (variant == 2) {
            PodcastBigPlayerFragment fragment = (PodcastBigPlayerFragment) owner;
            if (fragment.mediaViewModel != null) {
                fragment.mediaViewModel.getTransportControls().seekTo(seekBar.getProgress() * 1000L);
            }
            if (fragment.displayHelper != null) {
                fragment.displayHelper.setPosition(seekBar.getProgress());
            }
        }
    }
}
