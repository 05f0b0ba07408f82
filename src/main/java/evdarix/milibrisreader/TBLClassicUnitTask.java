/*
 * Runnable that performs one of three actions on a TBLClassicUnit, chosen by the action code given
 * at construction. Code 0 calls notifyEvent(2) on the result of TBLClassicUnit.i and then
 * TBLClassicUnit.n, and does nothing when i returns null. Code 1 passes TBLClassicUnit.f to
 * setAllowFileAccess on the settings of TBLClassicUnit.l's result, or logs an error when that is
 * null. Any other code invalidates the unit and scrolls to the top.
 */
package evdarix.milibrisreader;

import com.cyratra.android.TBLClassicUnit;

public final class TBLClassicUnitTask implements Runnable {
    public final int action;
    public final TBLClassicUnit unit;

    public TBLClassicUnitTask(TBLClassicUnit classicUnit, int action) {
        this.action = action;
        this.unit = classicUnit;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        TBLClassicUnit unit = this.unit;
        switch (action) {
            case 0:
                // When i returns null, n is not called either.
                if (TBLClassicUnit.i(unit) != null) {
                    TBLClassicUnit.i(unit).notifyEvent(2);
                    TBLClassicUnit.n(unit);
                    break;
                }
                break;
            case 1:
                if (TBLClassicUnit.l(unit) != null) {
                    TBLClassicUnit.l(unit).getSettings().setAllowFileAccess(TBLClassicUnit.f(unit));
                    break;
                } else {
                    // The error is logged under the tag returned by TBLClassicUnit.p, and nothing
                    // else happens.
                    AppLog.error(TBLClassicUnit.p(), "Failed to set allow file access, because tblWebView is null");
                    break;
                }
            default:
                // Codes other than 0 and 1, e.g. 2 or -1, all land here.
                unit.invalidate();
                // initTBLWebUnit runs only when k returns null, so scrollToTop always acts on a
                // built web unit.
                if (TBLClassicUnit.k(unit) == null) {
                    unit.initTBLWebUnit();
                }
                TBLClassicUnit.k(unit).scrollToTop();
                // The scroll-view parent is reset to 0,0 only when there is one.
                if (TBLClassicUnit.l(unit).getScrollviewParent() != null) {
                    TBLClassicUnit.l(unit).getScrollviewParent().scrollTo(0, 0);
                    break;
                }
                break;
        }
    }
}
