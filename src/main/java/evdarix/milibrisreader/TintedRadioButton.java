/*
 * Radio button that layers three tint helpers and a lazily created emoji helper over the platform
 * widget. The constructor builds each helper and loads its attributes with radioButtonStyle. After
 * that, each override first lets the superclass do its work, then hands the change to the matching
 * helper. The support getters and setters read or write the helpers' tint lists and modes.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.RadioButton;

import fr.fentefen.lefigarov3.R;

/**
 * Radio button styled with {@code R.attr.radioButtonStyle} that supports button, background and
 * compound drawable tinting.
 */
public class TintedRadioButton extends RadioButton implements TintableButton {
    /**
     * Like backgroundHelper and compoundHelper, this is null while super() runs, since final
     * fields are set only after it returns. Overrides invoked during that time skip the helper
     * through their null checks.
     */
    public final ButtonTintHelper compoundButtonHelper;
    public final BackgroundTintHelper backgroundHelper;
    public final CompoundTextHelper compoundHelper;
    public EmojiTextHelper emojiHelper;

    public TintedRadioButton(Context context, AttributeSet attrs) {
        // The context is wrapped by TintContextWrapper before reaching super. The AppCompat theme
        // check then runs on getContext(), which returns the wrapped context.
        super(androidx.appcompat.widget.TintContextWrapper.wrap(context), attrs, R.attr.radioButtonStyle);
        androidx.appcompat.widget.ThemeUtils.checkAppCompatTheme(this, getContext());

        compoundButtonHelper = new ButtonTintHelper(this, 1);
        compoundButtonHelper.loadFromAttributes(attrs, R.attr.radioButtonStyle);
        backgroundHelper = new BackgroundTintHelper(this);
        backgroundHelper.loadFromAttributes(attrs, R.attr.radioButtonStyle);
        compoundHelper = new CompoundTextHelper(this);
        compoundHelper.loadFromAttributes(attrs, R.attr.radioButtonStyle);
        // Creates the emoji helper on first use; its attributes load last.
        getEmojiTextViewHelper().loadFromAttributes(attrs, R.attr.radioButtonStyle);
    }

    private EmojiTextHelper getEmojiTextViewHelper() {
        // Creating the helper on demand means a call made during super(), while the field is still
        // null, still gets a helper. Since the field has no initializer, that helper is kept.
        if (emojiHelper == null) {
            emojiHelper = new EmojiTextHelper(this);
        }
        return emojiHelper;
    }

    @Override
    public final void drawableStateChanged() {
        // Background and compound tints are reapplied after the superclass has handled the state
        // change.
        super.drawableStateChanged();
        BackgroundTintHelper rbHelper = this.backgroundHelper;
        if (rbHelper != null) {
            rbHelper.applySupportBackgroundTint();
        }
        CompoundTextHelper textHelper = this.compoundHelper;
        if (textHelper != null) {
            textHelper.applyCompoundDrawablesTints();
        }
    }

    public ColorStateList getSupportBackgroundTintList() {
        BackgroundTintHelper rbHelper = this.backgroundHelper;
        if (rbHelper != null) {
            return rbHelper.getSupportBackgroundTintList();
        } else {
            return null;
        }
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        BackgroundTintHelper rbHelper = this.backgroundHelper;
        if (rbHelper != null) {
            return rbHelper.getSupportBackgroundTintMode();
        } else {
            return null;
        }
    }

    @Override
    public ColorStateList getSupportButtonTintList() {
        ButtonTintHelper buttonHelper = this.compoundButtonHelper;
        // Returns the stored list itself, or null while the helper does not exist.
        return buttonHelper != null ? buttonHelper.buttonTintList : null;
    }

    public PorterDuff.Mode getSupportButtonTintMode() {
        ButtonTintHelper buttonHelper = this.compoundButtonHelper;
        return buttonHelper != null ? buttonHelper.buttonTintMode : null;
    }

    public ColorStateList getSupportCompoundDrawablesTintList() {
        return compoundHelper.getCompoundDrawableTintList();
    }

    public PorterDuff.Mode getSupportCompoundDrawablesTintMode() {
        return compoundHelper.getCompoundDrawableTintMode();
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        // The change goes to the superclass first, then to the emoji helper.
        getEmojiTextViewHelper().setAllCaps(allCaps);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        BackgroundTintHelper rbHelper = this.backgroundHelper;
        if (rbHelper != null) {
            // Lets the background helper react after the new drawable is set.
            rbHelper.onSetBackgroundDrawable();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        BackgroundTintHelper rbHelper = this.backgroundHelper;
        if (rbHelper != null) {
            // The resource id is passed on to the background helper after the superclass has set
            // the background.
            rbHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void setButtonDrawable(int resId) {
        // Resolves the id through AppCompatResources and then takes the Drawable path, so resource
        // ids get the same tint handling.
        setButtonDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.getContext(), resId));
    }

    @Override
    public void setButtonDrawable(Drawable buttonDrawable) {
        super.setButtonDrawable(buttonDrawable);
        ButtonTintHelper buttonHelper = this.compoundButtonHelper;
        if (buttonHelper != null) {
            // Trace: with the flag false, the call sets it and applies the tint. The next call,
            // whether nested inside applyButtonTint or made later, finds it true, clears it and
            // applies nothing.
            if (buttonHelper.skipNextApply) {
                buttonHelper.skipNextApply = false;
            } else {
                buttonHelper.skipNextApply = true;
                buttonHelper.applyButtonTint();
            }
        }
    }

    @Override
    public final void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        CompoundTextHelper textHelper = this.compoundHelper;
        if (textHelper != null) {
            // Compound drawables set through either override get their tints reapplied right away.
            textHelper.applyCompoundDrawablesTints();
        }
    }

    @Override
    public final void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        CompoundTextHelper textHelper = this.compoundHelper;
        if (textHelper != null) {
            textHelper.applyCompoundDrawablesTints();
        }
    }

    public void setEmojiCompatEnabled(boolean enabled) {
        getEmojiTextViewHelper().setEnabled(enabled);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // Filters pass through the emoji helper's filter helper before reaching the superclass.
        super.setFilters(((EmojiFilterHelper) getEmojiTextViewHelper().filterSource.helper).getFilters(filters));
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        BackgroundTintHelper rbHelper = this.backgroundHelper;
        if (rbHelper != null) {
            rbHelper.setSupportBackgroundTintList(tint);
        }
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        BackgroundTintHelper rbHelper = this.backgroundHelper;
        if (rbHelper != null) {
            rbHelper.setSupportBackgroundTintMode(tintMode);
        }
    }

    @Override
    public void setSupportButtonTintList(ColorStateList tint) {
        ButtonTintHelper buttonHelper = this.compoundButtonHelper;
        if (buttonHelper != null) {
            // Marks the tint as explicitly set and applies it at once; the mode setter below does
            // the same for the mode.
            buttonHelper.buttonTintList = tint;
            buttonHelper.hasButtonTint = true;
            buttonHelper.applyButtonTint();
        }
    }

    @Override
    public void setSupportButtonTintMode(PorterDuff.Mode tintMode) {
        ButtonTintHelper buttonHelper = this.compoundButtonHelper;
        if (buttonHelper != null) {
            buttonHelper.buttonTintMode = tintMode;
            buttonHelper.hasButtonTintMode = true;
            buttonHelper.applyButtonTint();
        }
    }

    public void setSupportCompoundDrawablesTintList(ColorStateList tint) {
        // Stores the tint and applies it immediately, so the new compound tint shows without
        // waiting for a state change.
        compoundHelper.setCompoundDrawableTintList(tint);
        compoundHelper.applyCompoundDrawablesTints();
    }

    public void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode) {
        compoundHelper.setCompoundDrawableTintMode(tintMode);
        compoundHelper.applyCompoundDrawablesTints();
    }
}
