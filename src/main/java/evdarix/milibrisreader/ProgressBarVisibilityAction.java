package evdarix.milibrisreader;

import android.view.View;

import kotlin.Unit;

import tv.melsadex.sdk.utils.videoplayer.ProgressBar;

/**
 * Kotlin-style callback that changes a ProgressBar according to kind. 0 hides it with GONE, 1
 * shows it, 2 calls ProgressBar.d, and any other value calls ProgressBar.c. Each case returns
 * Unit.INSTANCE. Case 0 falls out of the switch into the hide code after it.
 */
public final class ProgressBarVisibilityAction implements VoidCallback2 {
    public final int kind;
    public final ProgressBar progressBar;

    public ProgressBarVisibilityAction(ProgressBar progressBar, int kind) {
        this.kind = kind;
        this.progressBar = progressBar;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                ProgressBar.c(this.progressBar);
                return Unit.INSTANCE;
            }
            case 2: {
                ProgressBar.d(this.progressBar);
                return Unit.INSTANCE;
            }
            case 1: {
                ProgressBar progressBar = this.progressBar;
                int n = ProgressBar.H;
                progressBar.setVisibility(View.VISIBLE);
                return Unit.INSTANCE;
            }
            case 0:
        }
        ProgressBar progressBar = this.progressBar;
        int n = ProgressBar.H;
        progressBar.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
