/*
 * Casts an untyped object to the platform LocaleManager to set or read the per-app locales; any
 * other object throws ClassCastException.
 */
package evdarix.milibrisreader;

import android.app.LocaleManager;
import android.os.LocaleList;

public abstract class LocaleCompat {

    public static void setApplicationLocales(Object object, LocaleList localeList) {
        ((LocaleManager) object).setApplicationLocales(localeList);
    }

    public static LocaleList getApplicationLocales(Object object) {
        return ((LocaleManager) object).getApplicationLocales();
    }
}
