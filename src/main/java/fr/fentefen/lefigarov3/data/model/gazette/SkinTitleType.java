package fr.fentefen.lefigarov3.data.model.gazette;

import android.graphics.Typeface;

import fr.fentefen.lefigarov3.utils.FontUtils;

/**
 * Look of a gazette card title: the default font, or one of the gazette's display fonts.
 */
public enum SkinTitleType {
    DEFAULT,
    KALAM,
    ROPA;

    /** The title's typeface; null for DEFAULT, which keeps the layout's font. */
    public Typeface getTypeface() {
        switch (this) {
            case KALAM:
                return FontUtils.FONT_KALAM;
            case ROPA:
                return FontUtils.FONT_ROPA;
            default:
                return null;
        }
    }
}
