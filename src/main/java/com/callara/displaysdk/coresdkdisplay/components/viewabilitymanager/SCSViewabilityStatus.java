package com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * Encapsulates details about the viewability of a given view.
 */
public class SCSViewabilityStatus {
    private double percentage;
    private boolean viewable;
    private @NonNull
    Rect relativeVisibleBounds;

    public SCSViewabilityStatus(boolean viewable, double percentage, @NonNull Rect relativeVisibleBounds) {
        this.viewable = viewable;
        this.percentage = percentage;
        // Copied so later changes to the caller's Rect do not alter this status or its equality.
        this.relativeVisibleBounds = new Rect(relativeVisibleBounds);
    }

    /**
     * Overrides it to add class level equality.
     *
     * @param o the specified object that needs to be compared with this object.
     * @return true if both objects are the same.
     * <p>
     * If both are of {@link SCSViewabilityStatus} class then it results
     * true only when percentage, viewable, and relative visible bounds are same.
     * For other type of objects it returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SCSViewabilityStatus)) return false;
        SCSViewabilityStatus that = (SCSViewabilityStatus) o;
        // Double.compare treats NaN as equal to NaN, so repeated NaN percentages do not count as a
        // change.
        return viewable == that.viewable &&
                Double.compare(that.percentage, percentage) == 0 &&
                relativeVisibleBounds.equals(that.relativeVisibleBounds);
    }

    /**
     * The visible fraction of the view's area.
     *
     * @return the visible fraction of the view's area.
     */
    public double getPercentage() {
        return percentage;
    }

    /**
     * The bounds of the visible area of the view, in the view's local coordinates.
     *
     * @return the bounds of the visible area of the view.
     */
    public Rect getRelativeVisibleBounds() {
        // This is the stored Rect itself; changing it changes this status's equals and hashCode.
        return relativeVisibleBounds;
    }

    /**
     * Overrides it to provide hash code based on the fields of this class.
     *
     * @return hash code based on the fields.
     */
    @Override
    public int hashCode() {
        // Boxed Double hashing matches Double.compare equality, and Rect hashes by value, so this
        // agrees with equals.
        return Arrays.hashCode(new Object[]{viewable, percentage, relativeVisibleBounds});
    }

    /**
     * @return a boolean saying if the view is viewable.
     */
    public boolean isViewable() {
        return viewable;
    }
}
