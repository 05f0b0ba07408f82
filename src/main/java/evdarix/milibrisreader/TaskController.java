package evdarix.milibrisreader;

/** Controls a running task; releasing it frees what the task holds once it has ended. */
public interface TaskController {
    void release();
}
