/*
 * Turns BoxType constants into case numbers for switch statements: the static block fills an array
 * indexed by ordinal with 1 to 9, one per listed constant, and publishes it once class loading
 * finishes.
 */
package evdarix.milibrisreader;

import com.evdarix.onereader.data.product.BoxType;

public abstract class BoxTypeOrdinalMap {
    // Maps each BoxType ordinal to its switch case index
    public static final int[] BOX_TYPE_SWITCH_MAP;

    static {
        // Sized by the enum at run time; a constant left out, or one whose assignment below fails
        // with NoSuchFieldError, keeps the default 0, which no case uses.
        int[] cases = new int[BoxType.values().length];
        try {
            cases[BoxType.ARTICLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[BoxType.INTERNAL_LINK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[BoxType.MAIL_LINK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cases[BoxType.LINK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            cases[BoxType.VIDEO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            cases[BoxType.AUDIO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            cases[BoxType.HTML.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            cases[BoxType.SLIDESHOW.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            cases[BoxType.ICON.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        BOX_TYPE_SWITCH_MAP = cases;
    }
}
