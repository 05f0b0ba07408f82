package evdarix.milibrisreader;

/** Sets up a reader page holder's zoom view on the UI thread once its pages are bound. */
public final class PageHolderTask implements Runnable, VoidCallback2 {
    public final PdfPageViewHolder holder;
    public final int kind;

    public PageHolderTask(PdfPageViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        holder.setupZoomView();
    }

    @Override
    public Object invoke() {
        run();
        return kotlin.Unit.INSTANCE;
    }
}
