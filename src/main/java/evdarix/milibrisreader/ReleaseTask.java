package evdarix.milibrisreader;

import com.evdarix.onereader.data.article.TextToPlayState;
import com.evdarix.onereader.feature.tts.TTSForegroundService;

/**
 * Work run on the main thread once something has been released. Variant 3 follows the stop of
 * the text-to-speech service: its published state becomes {@link TextToPlayState#STOPPED}.
 */
public final class ReleaseTask implements VoidCallback2 {
    public final int variant;

    public ReleaseTask(int variant) {
        this.variant = variant;
    }

    public static void perform(ReleaseTask task) {
        if (task.variant == 3) {
            TTSForegroundService.completedState.setValue(TextToPlayState.STOPPED);
        }
    }

    @Override
    public Object invoke() {
        perform(this);
        return kotlin.Unit.INSTANCE;
    }
}
