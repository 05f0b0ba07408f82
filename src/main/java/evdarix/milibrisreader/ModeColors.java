package evdarix.milibrisreader;

import android.content.Context;
import android.content.res.ColorStateList;

import com.evdarix.onereader.data.DisplayMode;

import fr.fentefen.lefigarov3.R;

/** Colours of the reader's personalize panel for a display mode: icon tint and row background. */
public final class ModeColors {
    private ModeColors() {
    }

    public static ColorStateList getTint(DisplayMode displayMode, Context context) {
        int colorRes;
        switch (displayMode) {
            case LIGHT:
                colorRes = R.color.or_articles_personalize_tint_light;
                break;
            case DARK:
                colorRes = R.color.or_articles_personalize_tint_dark;
                break;
            default:
                colorRes = R.color.or_articles_personalize_tint;
                break;
        }
        return ColorStateList.valueOf(context.getColor(colorRes));
    }

    public static int getBackground(DisplayMode displayMode, Context context) {
        int colorRes;
        switch (displayMode) {
            case LIGHT:
                colorRes = R.color.or_articles_personalize_background_light;
                break;
            case DARK:
                colorRes = R.color.or_articles_personalize_background_dark;
                break;
            default:
                colorRes = R.color.or_articles_personalize_background;
                break;
        }
        return context.getColor(colorRes);
    }
}
