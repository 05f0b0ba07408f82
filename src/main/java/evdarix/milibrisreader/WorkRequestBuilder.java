package evdarix.milibrisreader;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

/** Builder of a one-time work request; its work description {@link WorkRequestSpec} sits in {@code c}. */
public final class WorkRequestBuilder {
    public final Object c;

    public WorkRequestBuilder(Class<? extends ListenableWorker> workerClass) {
        this.c = new WorkRequestSpec(workerClass);
    }

    /** Builds the request from the worker class and the input data set on the description. */
    public final BuiltWorkRequest i() {
        WorkRequestSpec spec = (WorkRequestSpec) this.c;
        return new BuiltWorkRequest(new OneTimeWorkRequest.Builder(spec.a).setInputData(spec.e.a).build());
    }
}
