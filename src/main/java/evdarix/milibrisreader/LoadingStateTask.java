package evdarix.milibrisreader;

import android.view.View;

/**
 * Shows or hides a reader page's progress bar on the UI thread: shown while the page loads,
 * hidden once it is drawn.
 */
public final class LoadingStateTask implements Runnable, VoidCallback2 {
    public final int kind;
    public final PdfPageViewHolder holder;
    public final boolean loading;

    public LoadingStateTask(int kind, PdfPageViewHolder holder, boolean loading) {
        this.kind = kind;
        this.holder = holder;
        this.loading = loading;
    }

    @Override
    public void run() {
        holder.binding.secondaryView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public Object invoke() {
        run();
        return kotlin.Unit.INSTANCE;
    }
}
