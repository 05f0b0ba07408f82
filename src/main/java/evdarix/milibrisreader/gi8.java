package evdarix.milibrisreader;

import androidx.work.ListenableWorker;

/** Description of a work request being built: its worker class and its input data. */
public final class gi8 {
    public final Class<? extends ListenableWorker> a;
    public wh1 e = wh1.b;

    public gi8(Class<? extends ListenableWorker> workerClass) {
        this.a = workerClass;
    }
}
