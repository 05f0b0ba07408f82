package evdarix.milibrisreader;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of a row of the reader's personalize sheet with two icons and a trailing view: the
 * brightness row (its seek bar trailing) or the line-spacing row (its separator trailing).
 */
public final class PersonalizeRowViews {
    public final ConstraintLayout root;
    public final View divider;
    public final AppCompatImageView decreaseIcon;
    public final AppCompatImageView increaseIcon;
    public final View trailingView;

    public PersonalizeRowViews(ConstraintLayout root, View divider, AppCompatImageView decreaseIcon, AppCompatImageView increaseIcon, View trailingView) {
        this.root = root;
        this.divider = divider;
        this.decreaseIcon = decreaseIcon;
        this.increaseIcon = increaseIcon;
        this.trailingView = trailingView;
    }
}
