package evdarix.milibrisreader;

import com.google.android.gms.tasks.Task;

/** Gives the id of this app installation, sent with the in-app messaging metrics. */
public interface InstallationsSource {
    Task<String> fetchId();
}
