package evdarix.milibrisreader;

import androidx.work.ListenableWorker;

/** Description of a work request being built: its worker class and its input data. */
public final class gi8 {
    public final Class<? extends ListenableWorker> a;
    public WorkData2 e = WorkData2.b;

    public gi8(Class<? extends ListenableWorker> workerClass) {
        this.a = workerClass;
    }
}
