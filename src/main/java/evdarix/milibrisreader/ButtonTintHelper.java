package evdarix.milibrisreader;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.CompoundButtonCompat;

/**
 * Reads and applies the button drawable tint of a compound button.
 */
public final class ButtonTintHelper {
    public final CompoundButton view;
    public final int variant;
    public ColorStateList buttonTintList;
    public PorterDuff.Mode buttonTintMode;
    public boolean hasButtonTint;
    public boolean hasButtonTintMode;
    public boolean skipNextApply;

    public ButtonTintHelper(CompoundButton view, int variant) {
        this.view = view;
        this.variant = variant;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs,
                new int[] {android.R.attr.buttonTint, android.R.attr.buttonTintMode}, defStyleAttr, 0);
        try {
            if (a.hasValue(0)) {
                buttonTintList = a.getColorStateList(0);
                hasButtonTint = true;
            }
            if (a.hasValue(1)) {
                buttonTintMode = PorterDuff.Mode.values()[Math.min(a.getInt(1, 0), PorterDuff.Mode.values().length - 1)];
                hasButtonTintMode = true;
            }
        } finally {
            a.recycle();
        }
        applyButtonTint();
    }

    public void applyButtonTint() {
        Drawable button = CompoundButtonCompat.getButtonDrawable(view);
        if (button == null || !(hasButtonTint || hasButtonTintMode)) {
            return;
        }
        Drawable wrapped = DrawableCompat.wrap(button).mutate();
        if (hasButtonTint) {
            DrawableCompat.setTintList(wrapped, buttonTintList);
        }
        if (hasButtonTintMode) {
            DrawableCompat.setTintMode(wrapped, buttonTintMode);
        }
        if (wrapped.isStateful()) {
            wrapped.setState(view.getDrawableState());
        }
        view.setButtonDrawable(wrapped);
    }
}
