package evdarix.milibrisreader;

import android.content.Context;
import android.content.res.ColorStateList;

import com.evdarix.onereader.data.DisplayMode;

import fr.fentefen.lefigarov3.R;

/**
 * Resolves summary-screen colours for the reader's display mode; AUTO, LIGHT and DARK each map to
 * their own colour resource. Also reads theme attribute colours for the app's tint lists.
 */
public abstract class ThemeColors {

    public static ThemeCache themeCache;

    /** View states of the tint lists built from theme attributes; the enabled one matches any state. */
    public static final int[] STATE_DISABLED = {-android.R.attr.state_enabled};
    public static final int[] STATE_CHECKED = {android.R.attr.state_checked};
    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    public static final int[] STATE_FOCUSED = {android.R.attr.state_focused};
    public static final int[] STATE_ENABLED = new int[0];

    /** The colour a theme attribute names in the context's theme. */
    public static int resolveAttrColor(Context context, int attr) {
        return androidx.appcompat.widget.ThemeUtils.getThemeAttrColor(context, attr);
    }

    /** The state list a theme attribute names, or null. */
    public static ColorStateList resolveColorStateList(Context context, int attr) {
        return androidx.appcompat.widget.ThemeUtils.getThemeAttrColorStateList(context, attr);
    }

    /** The disabled form of a theme attribute's colour. */
    public static int resolveColor(Context context, int attr) {
        return androidx.appcompat.widget.ThemeUtils.getDisabledThemeAttrColor(context, attr);
    }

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
