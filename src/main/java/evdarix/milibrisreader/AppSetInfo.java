package evdarix.milibrisreader;

import com.google.android.gms.appset.AppSetIdInfo;

/**
 * The app set id and its scope, as Play services returned them.
 */
public final class AppSetInfo extends AppSetIdInfo {
    public AppSetInfo(String id, int scope) {
        super(id, scope);
    }
}
