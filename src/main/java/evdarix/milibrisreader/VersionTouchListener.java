package evdarix.milibrisreader;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.Fragment;

import fr.fentefen.lefigarov3.utils.AdsUtils;

/**
 * Three quick taps on the settings version line send the ads debug mail. Every touch is consumed.
 */
public final class VersionTouchListener implements View.OnTouchListener {
    public final Fragment fragment;
    private int numberOfTaps;
    private long lastTapTimeMs;
    private long touchDownMs;

    public VersionTouchListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownMs = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            long now = System.currentTimeMillis();
            if (now - touchDownMs > ViewConfiguration.getLongPressTimeout()) {
                // A long press is not a tap and resets the sequence.
                numberOfTaps = 0;
                lastTapTimeMs = 0;
            } else {
                numberOfTaps = numberOfTaps > 0 && now - lastTapTimeMs < ViewConfiguration.getDoubleTapTimeout()
                        ? numberOfTaps + 1 : 1;
                lastTapTimeMs = now;
                if (numberOfTaps == 3) {
                    AdsUtils.sendAdsDebugMail(fragment.getActivity());
                }
            }
        }
        return true;
    }
}
