package evdarix.milibrisreader;

import com.google.android.gms.tasks.Task;

/** Gives the id of this app installation and a token authenticating it. */
public interface InstallationSource {
    Task<String> idTask();

    Task<String> tokenTask();
}
