package evdarix.milibrisreader;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of one row of the reader's personalize sheet: the text-size row (separator, letter icon,
 * minus, plus) or the dark/light row (auto, divider, dark, light). The dark and light buttons are
 * the minus and plus buttons of the text-size row.
 */
public final class PersonalizeControlViews {
    public final ConstraintLayout root;
    public final View background;
    public final AppCompatImageView autoButton;
    public final AppCompatImageView darkButton;
    public final AppCompatImageView lightButton;
    public final View iconView;
    public final View startView;
    public final View endView;

    /** Text-size row: separator, letter icon, minus and plus buttons. */
    public PersonalizeControlViews(ConstraintLayout root, View separator, AppCompatImageView letterIcon, AppCompatImageView minus, AppCompatImageView plus) {
        this.root = root;
        this.background = separator;
        this.autoButton = letterIcon;
        this.darkButton = minus;
        this.lightButton = plus;
        this.iconView = letterIcon;
        this.startView = minus;
        this.endView = plus;
    }

    /** Dark/light row: auto button, divider, dark and light buttons. */
    public PersonalizeControlViews(ConstraintLayout root, AppCompatImageView auto, View divider, AppCompatImageView dark, AppCompatImageView light) {
        this.root = root;
        this.background = divider;
        this.autoButton = auto;
        this.darkButton = dark;
        this.lightButton = light;
        this.iconView = auto;
        this.startView = dark;
        this.endView = light;
    }
}
