package evdarix.milibrisreader;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.evdarix.onereader.data.article.TextToPlayState;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

/**
 * Reads a list of paragraphs aloud with the platform text-to-speech engine and reports the
 * reading state (loading, started, completed, stopped) to a callback.
 */
public final class TtsPlayer {
    /** TextToSpeech queue mode the paragraphs are spoken with (1 is QUEUE_ADD). */
    public final int queueMode;
    /** Language to read in; null keeps the engine's default. */
    public Locale locale;
    /** The engine, a TextToSpeech once started; the owner shuts it down and clears it. */
    public Object tts;

    public TtsPlayer(int queueMode) {
        this.queueMode = queueMode;
    }

    /** Starts the engine and queues every paragraph; each paragraph's index is its utterance id. */
    public void start(Context context, List<String> paragraphs, Function1<Object, Object> onState) {
        onState.invoke(TextToPlayState.LOADING);
        tts = new TextToSpeech(context, status -> {
            TextToSpeech engine = (TextToSpeech) tts;
            if (status != TextToSpeech.SUCCESS || engine == null) {
                onState.invoke(TextToPlayState.STOPPED);
                return;
            }
            if (paragraphs.isEmpty()) {
                onState.invoke(TextToPlayState.COMPLETED);
                return;
            }
            if (locale != null) {
                engine.setLanguage(locale);
            }
            String lastId = String.valueOf(paragraphs.size() - 1);
            engine.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    if ("0".equals(utteranceId)) {
                        onState.invoke(TextToPlayState.STARTED);
                    }
                }

                @Override
                public void onDone(String utteranceId) {
                    if (lastId.equals(utteranceId)) {
                        onState.invoke(TextToPlayState.COMPLETED);
                    }
                }

                @Override
                public void onError(String utteranceId) {
                    onState.invoke(TextToPlayState.STOPPED);
                }
            });
            for (int i = 0; i < paragraphs.size(); i++) {
                engine.speak(paragraphs.get(i), queueMode, null, String.valueOf(i));
            }
        });
    }
}
