package evdarix.milibrisreader;

import android.view.Window;

/**
 * Insets controller for API 35 that reads and sets system bar appearance and behavior through
 * insetsController.
 */
public final class InsetsControllerApi35 extends InsetsControllerApi30 {
    public InsetsControllerApi35(Window window, MultiDispatcher multiDispatcher) {
        super(window, multiDispatcher);
    }

    // 8 is the light status bars appearance flag.
    @Override
    public final boolean isLightStatusBars() {
        return (insetsController.getSystemBarsAppearance() & 8) != 0;
    }

    // 2 shows transient bars by swipe.
    @Override
    public final void setTransientBarsBehavior() {
        this.insetsController.setSystemBarsBehavior(2);
    }
}
