package evdarix.milibrisreader;

import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.evdarix.onereader.feature.base.view.DropCapView;

import tv.melsadex.sdk.combinedsdk.om.InterstitialOMSessionManager;

/**
 * A task posted to a handler or executor; its kind picks what it does with the objects it was
 * built with: 4 asks an interstitial's web view again whether its OM script is ready, 12 lays
 * the text out in a drop-cap view, 22 keeps an audio track's routed device, 24 tells a stub ad
 * loader's listener that the load failed, 28 advances a reading-session timer.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final int value;

    public IndexedRunnable(Object target, int kind) {
        this(kind, target, null, 0);
    }

    public IndexedRunnable(int kind, Object target, Object argument) {
        this(kind, target, argument, 0);
    }

    public IndexedRunnable(int value, int kind, Object target) {
        this(kind, target, null, value);
    }

    private IndexedRunnable(int kind, Object target, Object argument, int value) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.value = value;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 4: {
                // One retry fewer is left for the next answer.
                InterstitialOMSessionManager manager = (InterstitialOMSessionManager) this.target;
                manager.webView.evaluateJavascript("window.omidBridge!==undefined", new OmReadyCallback(manager, this.value - 1));
                return;
            }
            case 12: {
                DropCapView view = (DropCapView) this.target;
                // A "\u0000" drop cap means the text was too short to have one.
                String letters = "\u0000".equals(view.dropCapLetters) ? "" : view.dropCapLetters;
                SpannableStringBuilder text = new SpannableStringBuilder(letters).append(view.remainingText);
                if (letters.length() > 0) {
                    text.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, letters.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                view.dropCapText.setTextColor(view.textColor);
                view.dropCapText.setText(text);
                view.requestLayout();
                return;
            }
            case 13:
                ((ViewTreeScanner) this.target).clear();
                return;
            case 22: {
                // An audio track's routing changed: while its observer still listens, the routed
                // device is kept by the audio output its callback serves.
                AudioRoutingObserver observer = (AudioRoutingObserver) this.target;
                AudioDeviceInfo device = ((AudioRouting) this.argument).getRoutedDevice();
                if (observer.listener != null && device != null) {
                    ((AudioOutput) observer.callback.target).routedDevice = device;
                }
                return;
            }
            case 24: {
                AdEventListener listener = ((StubAdLoader) this.target).listener;
                if (listener != null) {
                    listener.onAdError(null);
                }
                return;
            }
            case 28:
                ((SessionTracker) this.target).scheduleTick();
                return;
            default:
                return;
        }
    }
}
