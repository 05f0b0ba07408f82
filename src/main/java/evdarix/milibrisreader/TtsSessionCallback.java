package evdarix.milibrisreader;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import com.evdarix.onereader.feature.tts.TTSForegroundService;

/**
 * Media session callback of the text-to-speech service: the "STOP_TTS" action and a stop from a
 * media button end the reading.
 */
public final class TtsSessionCallback extends MediaSessionCompat.Callback {
    public final TTSForegroundService service;

    public TtsSessionCallback(TTSForegroundService service) {
        this.service = service;
    }

    @Override
    public void onCustomAction(String action, Bundle extras) {
        if ("STOP_TTS".equals(action)) {
            service.stopSelf();
        }
    }

    @Override
    public void onStop() {
        service.stopSelf();
    }
}
