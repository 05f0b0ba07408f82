/*
 * Holds one conversation participant as read by Gson from JSON, with its display colours, picture,
 * focus point and name. Its alignment string is reduced to a left-or-not flag.
 */
package fr.fentefen.lefigarov3.data.model.sms;

import fr.fentefen.lefigarov3.data.model.FocusPoint;

import com.google.gson.annotations.SerializedName;

public class SmsAuthor {

    /**
     * Compared case-sensitively, so only the exact value "left" counts as left-aligned.
     */
    private static final String LEFT_ALIGN = "left";

    @SerializedName("color_bg")
    private String colorBackground;
    private String align;
    @SerializedName("color_txt")
    private String colorText;
    @SerializedName("focus_point")
    private FocusPoint focusPoint;
    private int id;
    private String name;
    @SerializedName("image_url")
    private String imageUrl;

    public SmsAuthor() {
        // Empty constructor
    }

    public String getColorBackground() {
        return colorBackground;
    }

    public String getColorText() {
        return colorText;
    }

    public FocusPoint getFocusPoint() {
        return focusPoint;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * Calling equals on the constant means a missing (null) align returns false instead of
     * throwing.
     */
    public boolean isLeft() {
        return LEFT_ALIGN.equals(align);
    }

}
