package evdarix.milibrisreader;

/** Told when a task was canceled before it completed. */
public interface CanceledListener {
    void onCanceled();
}
