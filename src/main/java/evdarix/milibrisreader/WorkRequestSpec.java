package evdarix.milibrisreader;

import androidx.work.ListenableWorker;

/** Description of a work request being built: its worker class and its input data. */
public final class WorkRequestSpec {
    public final Class<? extends ListenableWorker> a;
    public WorkData2 e = WorkData2.b;

    public WorkRequestSpec(Class<? extends ListenableWorker> workerClass) {
        this.a = workerClass;
    }
}
