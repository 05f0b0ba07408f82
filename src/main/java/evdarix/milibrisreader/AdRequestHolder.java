package evdarix.milibrisreader;

import android.os.Bundle;

/** An ad request being put together: its extras, copied into the request it builds. */
public final class AdRequestHolder {
    public final Bundle extras = new Bundle();

    public Bundle build() {
        return new Bundle(extras);
    }
}
