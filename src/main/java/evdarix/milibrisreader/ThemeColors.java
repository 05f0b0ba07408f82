package evdarix.milibrisreader;

import android.content.Context;
import android.content.res.ColorStateList;

import com.evdarix.onereader.data.DisplayMode;

import fr.fentefen.lefigarov3.R;

/**
 * Resolves summary-screen colours for the reader's display mode; AUTO, LIGHT and DARK each map to
 * their own colour resource.
 */
public abstract class ThemeColors {

    public static ThemeCache themeCache;

    /**
     * Returns a state list holding one colour, so every view state draws the same colour.
     */
    public static final ColorStateList searchBarIconColor(DisplayMode displayMode, Context context) {
        int colorRes;
        switch (displayMode) {
            case AUTO:
                colorRes = R.color.or_summary_searchbar_icon_color;
                break;
            case LIGHT:
                colorRes = R.color.or_summary_searchbar_icon_color_light;
                break;
            case DARK:
                colorRes = R.color.or_summary_searchbar_icon_color_dark;
                break;
            // Reached only by a DisplayMode constant not listed above.
            default:
                ExhaustiveGuard.noBranchMatched();
                return null;
        }
        return ColorStateList.valueOf(context.getColor(colorRes));
    }

    /**
     * Returns a resolved colour int, not a resource id.
     */
    public static final int separatorColor(DisplayMode displayMode, Context context) {
        int colorRes;
        switch (displayMode) {
            case AUTO:
                colorRes = R.color.or_summary_separator;
                break;
            case LIGHT:
                colorRes = R.color.or_summary_separator_light;
                break;
            case DARK:
                colorRes = R.color.or_summary_separator_dark;
                break;
            default:
                ExhaustiveGuard.noBranchMatched();
                return 0;
        }
        return context.getColor(colorRes);
    }
}
