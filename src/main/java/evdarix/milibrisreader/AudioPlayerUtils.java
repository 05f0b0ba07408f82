/*
 * Builds a BottomPanel with the flag true and no custom view, and forwards a bottom margin to the
 * activity only if it implements ORAudioPlayerInteractor; any other activity, or null, is ignored.
 */
package evdarix.milibrisreader;

import com.evdarix.onereader.audio.ORAudioPlayerInteractor;

public abstract class AudioPlayerUtils {
    public static BottomPanel createPanel() {
        BottomPanel panel = new BottomPanel(true);
        panel.setCustomView(null);
        return panel;
    }

    public static final void updateBottomMargin(androidx.fragment.app.FragmentActivity activity, int margin) {
        if (activity instanceof ORAudioPlayerInteractor) {
            ((ORAudioPlayerInteractor) activity).updateAudioPlayerBottomMargin(margin);
        }
    }
}
