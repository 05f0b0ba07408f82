// Stand-in for percentlayout's PercentLayoutHelper (androidx.percentlayout, not served by the registry): sizes a
// layout's children by a share of the parent's size and by an aspect ratio.
package androidx.percentlayout.widget;

import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Shared measuring step of PercentFrameLayout and PercentRelativeLayout. */
public final class PercentLayoutHelper {
    private PercentLayoutHelper() {
    }

    /** Implemented by the layout params of the percent layouts. */
    interface PercentParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }

    /**
     * Percent sizes of one child (fractions of the parent's inner size, e.g. 0.5) and its aspect
     * ratio (width / height); a value below 0 means "not set".
     */
    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float aspectRatio = -1f;
        int savedWidth;
        int savedHeight;

        /** Reads app:layout_widthPercent, app:layout_heightPercent and app:layout_aspectRatio ("50%", "0.5"). */
        static PercentLayoutInfo from(AttributeSet attrs) {
            PercentLayoutInfo info = new PercentLayoutInfo();
            for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("layout_widthPercent".equals(name)) {
                    info.widthPercent = parse(attrs.getAttributeValue(i));
                } else if ("layout_heightPercent".equals(name)) {
                    info.heightPercent = parse(attrs.getAttributeValue(i));
                } else if ("layout_aspectRatio".equals(name)) {
                    info.aspectRatio = parse(attrs.getAttributeValue(i));
                }
            }
            return info;
        }

        private static float parse(String value) {
            if (value == null) {
                return -1f;
            }
            value = value.trim();
            try {
                return value.endsWith("%") ? Float.parseFloat(value.substring(0, value.length() - 1)) / 100f
                        : Float.parseFloat(value);
            } catch (NumberFormatException e) {
                return -1f;
            }
        }
    }

    /** Before the layout's own measure: turns each child's percents into pixel sizes. */
    static void adjustChildren(ViewGroup layout, int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - layout.getPaddingLeft() - layout.getPaddingRight();
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - layout.getPaddingTop() - layout.getPaddingBottom();
        boolean widthKnown = View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED;
        boolean heightKnown = View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED;
        for (int i = 0; i < layout.getChildCount(); i++) {
            ViewGroup.LayoutParams params = layout.getChildAt(i).getLayoutParams();
            if (!(params instanceof PercentParams)) {
                continue;
            }
            PercentLayoutInfo info = ((PercentParams) params).getPercentLayoutInfo();
            info.savedWidth = params.width;
            info.savedHeight = params.height;
            int childWidth = -1;
            int childHeight = -1;
            if (info.widthPercent >= 0 && widthKnown) {
                childWidth = Math.round(width * info.widthPercent);
            } else if (params.width > 0) {
                childWidth = params.width;
            } else if (params.width == ViewGroup.LayoutParams.MATCH_PARENT && widthKnown) {
                childWidth = width - horizontalMargins(params);
            }
            if (info.heightPercent >= 0 && heightKnown) {
                childHeight = Math.round(height * info.heightPercent);
            } else if (params.height > 0) {
                childHeight = params.height;
            }
            if (info.aspectRatio > 0) {
                if (info.heightPercent < 0 && childWidth >= 0) {
                    childHeight = Math.round(childWidth / info.aspectRatio);
                } else if (info.widthPercent < 0 && childHeight >= 0) {
                    childWidth = Math.round(childHeight * info.aspectRatio);
                }
            }
            if (info.widthPercent >= 0 || info.aspectRatio > 0) {
                params.width = childWidth >= 0 ? childWidth : params.width;
            }
            if (info.heightPercent >= 0 || info.aspectRatio > 0) {
                params.height = childHeight >= 0 ? childHeight : params.height;
            }
        }
    }

    /** After the layout's own measure: gives the children back the sizes set in XML or code. */
    static void restoreChildren(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            ViewGroup.LayoutParams params = layout.getChildAt(i).getLayoutParams();
            if (params instanceof PercentParams) {
                PercentLayoutInfo info = ((PercentParams) params).getPercentLayoutInfo();
                params.width = info.savedWidth;
                params.height = info.savedHeight;
            }
        }
    }

    private static int horizontalMargins(ViewGroup.LayoutParams params) {
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            return margins.leftMargin + margins.rightMargin;
        }
        return 0;
    }
}
