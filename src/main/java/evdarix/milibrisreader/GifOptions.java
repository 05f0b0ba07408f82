/*
 * Holds two process-wide Glide GIF options, each created once at class load with a default value
 * and a string key: decode format defaults to DecodeFormat.DEFAULT, and disabling animation
 * defaults to false.
 */
package evdarix.milibrisreader;

public abstract class GifOptions {
    public static final Option2 DECODE_FORMAT;
    public static final Option2 DISABLE_ANIMATION;

    static {
        DECODE_FORMAT = Option2.create(com.bumptech.glide.load.DecodeFormat.DEFAULT, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
        DISABLE_ANIMATION = Option2.create(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
    }
}
