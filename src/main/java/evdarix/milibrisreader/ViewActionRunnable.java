package evdarix.milibrisreader;

/** An action on a view run later from a handler; the kind says which (22: a video's progress). */
public final class ViewActionRunnable implements Runnable {
    public final Object view;
    public final int kind;

    public ViewActionRunnable(Object view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 22) {
            throw new IllegalStateException("Unknown view action " + kind);
        }
        ((GazetteVideoView) view).updateProgress();
    }
}
