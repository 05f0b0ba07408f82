package fr.fentefen.lefigarov3.ui.fragments;

/**
 * Periodic refresh of the news card of a section list.
 */
public final class TimerRunnable implements Runnable {
    private final SectionsFragment fragment;

    public TimerRunnable(SectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onRefreshTimer();
    }
}
