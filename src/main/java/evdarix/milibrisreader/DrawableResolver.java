package evdarix.milibrisreader;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Loads a drawable resource for a context, applying the theme's tints where it knows them.
 */
public interface DrawableResolver {
    Drawable getDrawable(Context context, int resId);
}
