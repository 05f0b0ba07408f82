/*
 * A runnable that runs one of three static routines on a TBLWebViewManager, chosen by the action
 * code fixed at construction.
 */
package evdarix.milibrisreader;

import android.os.Looper;
import android.os.Messenger;

import com.cyratra.android.tblweb.TBLWebViewManager;

public final class TblWebViewRunnable implements Runnable {
    public final int action;
    public final TBLWebViewManager manager;

    public TblWebViewRunnable(TBLWebViewManager manager, int i) {
        this.action = i;
        this.manager = manager;
    }

    @Override
    public final void run() {
        int i = this.action;
        TBLWebViewManager manager = this.manager;
        switch (i) {
            case 0:
                TBLWebViewManager.h(manager);
                break;
            // Action 1 calls j only when d returns non-null for the manager. Otherwise it does
            // nothing.
            case 1:
                if (TBLWebViewManager.d(manager) != null) {
                    TBLWebViewManager.j(manager);
                }
                break;
            // Any action other than 0 or 1 passes in a Messenger backed by a handler on the main
            // looper, so messages sent through it are handled on the main thread.
            default:
                TBLWebViewManager.g(manager, new Messenger(new MessageHandler(Looper.getMainLooper(), manager)));
                break;
        }
    }
}
