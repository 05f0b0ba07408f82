package evdarix.milibrisreader;

/**
 * What the reader's toolbar shows: title, subtitle and a logo, either a remote image or a
 * drawable resource per display mode (auto, light, dark).
 */
public final class ToolbarModel {
    public final String title;
    public final String subtitle;
    public final String logoUrl;
    public final Integer logoDrawableAutoRes;
    public final Integer logoDrawableLightRes;
    public final Integer logoDrawableDarkRes;

    public ToolbarModel(String title, String subtitle, String logoUrl, Integer logoDrawableAutoRes,
            Integer logoDrawableLightRes, Integer logoDrawableDarkRes) {
        this.title = title;
        this.subtitle = subtitle;
        this.logoUrl = logoUrl;
        this.logoDrawableAutoRes = logoDrawableAutoRes;
        this.logoDrawableLightRes = logoDrawableLightRes;
        this.logoDrawableDarkRes = logoDrawableDarkRes;
    }
}
