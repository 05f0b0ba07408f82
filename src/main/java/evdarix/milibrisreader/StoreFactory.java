package evdarix.milibrisreader;

import android.content.Context;
import java.io.File;
import java.util.Collections;
import kotlin.jvm.functions.Function1;

/**
 * Producers of a preferences store: kind 0 gives the store's file in the app's files, kind 1 the
 * migrations run before its first read (none are declared).
 */
public final class StoreFactory implements Function1<Object, Object> {
    public final DataStoreHolder holder;
    public final int kind;

    public StoreFactory(DataStoreHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object context) {
        if (this.kind == 0) {
            return new File(((Context) context).getApplicationContext().getFilesDir(),
                    "datastore/" + this.holder.fileName + ".preferences_pb");
        }
        return Collections.emptyList();
    }
}
