package evdarix.milibrisreader;

import android.media.AudioManager;
import android.os.Handler;

import com.evdarix.onereader.feature.tts.TTSForegroundService;

/**
 * Audio focus changes, handled by variant: 0 updates an AudioFocusManager's focus state on its
 * event thread (1 focus held, 2 lost for a while, 3 ducked, 0 lost); 1 stops the read-aloud
 * service when another app takes the focus.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    private final int variant;
    private final Object owner;
    private final Handler handler;

    public AudioFocusListener(AudioFocusManager manager, Handler eventHandler, int variant) {
        this.variant = variant;
        this.owner = manager;
        this.handler = eventHandler;
    }

    public AudioFocusListener(TTSForegroundService service, int variant) {
        this.variant = variant;
        this.owner = service;
        this.handler = null;
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        if (variant == 0) {
            final AudioFocusManager manager = (AudioFocusManager) owner;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            manager.setFocusState(1);
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            manager.setFocusState(2);
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            manager.setFocusState(3);
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            manager.abandonFocus();
                            break;
                        default:
                            break;
                    }
                }
            });
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            ((TTSForegroundService) owner).stopSelf();
        }
    }
}
