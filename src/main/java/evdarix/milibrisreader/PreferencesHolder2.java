/*
 * Lazily creates and caches one SharedPreferences instance for the whole process, with subclasses
 * supplying a version number.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PreferencesHolder2
{
    public static SharedPreferences sharedPreferences;
    
    public static SharedPreferences getPreferences(final Context context) throws Exception {
        // The lock is the SharedPreferences class object, and the first successful caller's
        // context decides the cached instance; later contexts are ignored. If loading throws,
        // nothing is cached and the next call tries again.
        synchronized (SharedPreferences.class) {
            if (PreferencesHolder2.sharedPreferences != null) {
                return PreferencesHolder2.sharedPreferences;
            }
            return PreferencesHolder2.sharedPreferences = (SharedPreferences)DiskReadHelper.call(new ContextTask(context, 1));
        }
    }
    
    public abstract int getVersion();
}
