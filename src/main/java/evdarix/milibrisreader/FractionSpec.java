package evdarix.milibrisreader;

import android.view.ViewGroup;

/**
 * The percent sizes and margins of a child of a percent layout (fractions of the parent; -1 when
 * not set) and its aspect ratio, with the params it had before they were applied.
 */
public final class FractionSpec {
    public float widthPercent = -1f;
    public float heightPercent = -1f;
    public float leftMarginPercent = -1f;
    public float topMarginPercent = -1f;
    public float rightMarginPercent = -1f;
    public float bottomMarginPercent = -1f;
    public float startMarginPercent = -1f;
    public float endMarginPercent = -1f;
    public float aspect = -1f;
    public final PreservedLayoutParams preservedParams = new PreservedLayoutParams(0, 0);

    /**
     * Sets the width and height from the percents of the parent's size; a side left unset is
     * derived from the other through the aspect ratio.
     */
    public void fillLayoutParams(ViewGroup.LayoutParams params, int widthHint, int heightHint) {
        preservedParams.width = params.width;
        preservedParams.height = params.height;
        boolean widthNotSet = (preservedParams.widthComputed || preservedParams.width == 0) && widthPercent < 0f;
        boolean heightNotSet = (preservedParams.heightComputed || preservedParams.height == 0) && heightPercent < 0f;
        if (widthPercent >= 0f) {
            params.width = Math.round(widthHint * widthPercent);
        }
        if (heightPercent >= 0f) {
            params.height = Math.round(heightHint * heightPercent);
        }
        if (aspect >= 0f) {
            if (widthNotSet) {
                params.width = Math.round(params.height * aspect);
                preservedParams.widthComputed = true;
            }
            if (heightNotSet) {
                params.height = Math.round(params.width / aspect);
                preservedParams.heightComputed = true;
            }
        }
    }
}
