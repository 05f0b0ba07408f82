package evdarix.milibrisreader;

import android.content.Context;
import java.io.File;
import kotlin.jvm.functions.Function0;

/**
 * Gives the file a preferences store is kept in: "datastore/NAME.preferences_pb" in the app's
 * files folder, NAME being the store's name.
 */
public final class ContextFileProducer implements Function0<File> {
    public final int kind;
    public final Context context;
    public final LazyLogger store;

    public ContextFileProducer(int kind, Context context, LazyLogger store) {
        this.kind = kind;
        this.context = context;
        this.store = store;
    }

    @Override
    public File invoke() {
        return new File(context.getApplicationContext().getFilesDir(), "datastore/" + store.name + ".preferences_pb");
    }
}
