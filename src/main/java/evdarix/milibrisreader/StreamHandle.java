package evdarix.milibrisreader;

/** An open stream of a session; releasing it frees what it holds. */
public interface StreamHandle {
    void release();
}
