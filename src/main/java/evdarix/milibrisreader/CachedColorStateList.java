package evdarix.milibrisreader;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * A color state list inflated for one configuration and theme; it is reused only while both are
 * still the same (the theme is compared by its hash, 0 for no theme).
 */
public final class CachedColorStateList {
    public final ColorStateList value;
    public final Configuration configuration;
    public final int themeHash;

    public CachedColorStateList(ColorStateList value, Configuration configuration, Resources.Theme theme) {
        this.value = value;
        this.configuration = new Configuration(configuration);
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}
