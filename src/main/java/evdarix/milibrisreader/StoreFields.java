package evdarix.milibrisreader;

import android.content.Context;
import java.io.File;

/**
 * File in the app's private storage that holds one stored message, such as the impression list.
 */
public class StoreFields {
    public final File file;

    public StoreFields(Context context, String fileName) {
        this.file = new File(context.getFilesDir(), fileName);
    }
}
