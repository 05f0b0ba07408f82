/*
 * Holds an Android Bundle of extras together with a name, both fixed when the object is built.
 */
package evdarix.milibrisreader;

import android.os.Bundle;

public final class NamedBundle {

    public final Bundle extras;
    public final String name;

    public NamedBundle( Bundle extras, String name ) {
        this.name = name;
        this.extras = extras;
    }
}
