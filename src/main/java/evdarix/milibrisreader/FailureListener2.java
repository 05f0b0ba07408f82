package evdarix.milibrisreader;

/** Told when a task fails, with the exception it failed with. */
public interface FailureListener2 {
    void onFailure(Exception e);
}
