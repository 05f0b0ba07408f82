package evdarix.milibrisreader;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The summary dialog's keys: back closes the summary (with its exit animation) instead of the
 * dialog at once.
 */
public final class SummaryKeyListener implements DialogInterface.OnKeyListener {
    public final SummaryFragment fragment;

    public SummaryKeyListener(SummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return fragment.handleBack();
        }
        return keyCode == KeyEvent.KEYCODE_BACK && fragment.isOpen;
    }
}
