/*
 * Reacts to changes in a personalization dialog by updating its button states and colours. Each
 * instance is bound to one PersonalizeDialogFragment and a fixed kind. invoke reads the fragment's
 * view bindings and view model and either enables or disables size and spacing controls at fixed
 * limits, or activates the matching mode button and recolours each bound panel. Null optional
 * bindings are skipped, a null view model goes to Equality.throwUninitialized, and success returns
 * Kotlin's Unit.
 */
package evdarix.milibrisreader;

import kotlin.Unit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.evdarix.onereader.audio.ORAudioPlayerInteractor;
import com.evdarix.onereader.data.DisplayMode;

import fr.fentefen.lefigarov3.R;

// kind 0 refreshes the text size buttons, 1 applies the display mode colours,
// any other kind refreshes the line spacing buttons.
public final class ThemeTintAction implements UnaryFunction {
    public final int kind;
    /**
     * The dialog whose bindings and view model every branch reads. Its bindings may be null and
     * are checked before each use.
     */
    public final PersonalizeDialogFragment fragment;

    public ThemeTintAction(PersonalizeDialogFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    /**
     * The argument is a DisplayMode for kind 1 and a Double for any other kind. A mismatch fails
     * the cast with a ClassCastException.
     */
    @Override
    public final Object invoke(Object p0x) {
        final int kind = this.kind;
        final PersonalizeDialogFragment fragment = this.fragment;
        final Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                final Double n = (Double) p0x;
                final PersonalizeControlViews textSizeBinding = fragment.textSizeBinding;
                // Without a text size binding nothing changes, but Unit is still returned.
                if (textSizeBinding != null) {
                    final View darkButton = textSizeBinding.darkButton;
                    final PersonalizeViewModel viewModel = fragment.viewModel;
                    // If throwUninitialized returns instead of throwing, throw null raises a
                    // NullPointerException, so execution never continues with a null view model.
                    if (viewModel == null) {
                        Equality.throwUninitialized("viewModel");
                        throw null;
                    }
                    final Double n2 = (Double) viewModel.textSize.getValue();
                    double n3;
                    // A text size that is not yet set counts as 1.0, which leaves both buttons
                    // enabled.
                    if (n2 != null) {
                        n3 = n2;
                    } else {
                        n3 = 1.0;
                    }
                    // darkButton is disabled at or below 0.5 and lightButton at or above 1.5. For
                    // example, a size of 1.5 leaves darkButton enabled and disables lightButton.
                    darkButton.setEnabled(!(n3 <= 0.5));
                    final View lightButton = textSizeBinding.lightButton;
                    final PersonalizeViewModel viewModel2 = fragment.viewModel;
                    if (viewModel2 == null) {
                        Equality.throwUninitialized("viewModel");
                        throw null;
                    }
                    final Double n4 = (Double) viewModel2.textSize.getValue();
                    double n5;
                    if (n4 != null) {
                        n5 = n4;
                    } else {
                        n5 = 1.0;
                    }
                    lightButton.setEnabled(!(n5 >= 1.5));
                }
                return unit;
            case 1:
                final DisplayMode displayMode = (DisplayMode) p0x;
                final BottomBarViews widgetBackgroundBinding = fragment.widgetBackgroundBinding;
                // Both the widget background binding and the dark/light binding must exist.
                // Otherwise the mode is ignored entirely, including the audio player update.
                if (widgetBackgroundBinding == null) {
                    return unit;
                }
                final PersonalizeControlViews darkLightBinding = fragment.darkLightBinding;
                if (darkLightBinding == null) {
                    return unit;
                }
                // Exactly one of the three mode buttons ends up activated for AUTO, LIGHT or DARK.
                // Any other mode leaves all three inactive.
                darkLightBinding.autoButton.setActivated(displayMode == DisplayMode.AUTO);
                darkLightBinding.lightButton.setActivated(displayMode == DisplayMode.LIGHT);
                darkLightBinding.darkButton.setActivated(displayMode == DisplayMode.DARK);
                // Only activities implementing ORAudioPlayerInteractor are told the mode, reduced
                // to a dark-or-not flag. requireActivity throws if the fragment is not attached.
                if (fragment.requireActivity() instanceof ORAudioPlayerInteractor) {
                    final FragmentActivity activity = fragment.requireActivity();
                    // This getClass call, like the ones below, dereferences its target, so a null
                    // reference throws a NullPointerException before any view is touched.
                    activity.getClass();
                    ((ORAudioPlayerInteractor) activity).updateAudioPlayerDisplayMode(displayMode == DisplayMode.DARK);
                }
                // Each mode switch in this block calls ExhaustiveGuard.noBranchMatched for an
                // unlisted mode and, if that returns, leaves the block. That skips all remaining
                // recolouring and makes invoke return null instead of Unit.
                applyTints:
                {
                    final PersonalizeControlViews textSizeBinding2 = fragment.textSizeBinding;
                    // The auto button of the text size panel gets the generic mode tint and the
                    // panel gets the mode background. Its two size buttons share one mode-specific
                    // colour list.
                    if (textSizeBinding2 != null) {
                        displayMode.getClass();
                        final Context context = textSizeBinding2.root.getContext();
                        context.getClass();
                        final ColorStateList tint = ModeColors.getTint(displayMode, context);
                        textSizeBinding2.autoButton.setImageTintList(tint);
                        textSizeBinding2.background.setBackgroundColor(ModeColors.getBackground(displayMode, context));
                        int textSizeTint;
                        switch (displayMode) {
                            case AUTO:
                                textSizeTint = R.color.or_articles_personalize_text_size_button_tint;
                                break;
                            case LIGHT:
                                textSizeTint = R.color.or_articles_personalize_text_size_button_tint_light;
                                break;
                            case DARK:
                                textSizeTint = R.color.or_articles_personalize_text_size_button_tint_dark;
                                break;
                            default:
                                ExhaustiveGuard.noBranchMatched();
                                break applyTints;
                        }
                        final ColorStateList textSizeTintList = AppHelper.getColorStateListCompat(context, textSizeTint);
                        textSizeBinding2.lightButton.setImageTintList(textSizeTintList);
                        textSizeBinding2.darkButton.setImageTintList(textSizeTintList);
                    }
                    final PersonalizeRowViews lineSpacingBinding = fragment.lineSpacingBinding;
                    // The trailing view and divider of the line spacing row both get the mode
                    // background, and its two icons share a spacing-specific tint.
                    if (lineSpacingBinding != null) {
                        displayMode.getClass();
                        final Context context2 = ((View) lineSpacingBinding.root).getContext();
                        context2.getClass();
                        final int background2 = ModeColors.getBackground(displayMode, context2);
                        lineSpacingBinding.trailingView.setBackgroundColor(background2);
                        lineSpacingBinding.divider.setBackgroundColor(background2);
                        int lineSpacingTint;
                        switch (displayMode) {
                            case AUTO:
                                lineSpacingTint = R.color.or_articles_personalize_line_spacing_button_tint;
                                break;
                            case LIGHT:
                                lineSpacingTint = R.color.or_articles_personalize_line_spacing_button_tint_light;
                                break;
                            case DARK:
                                lineSpacingTint = R.color.or_articles_personalize_line_spacing_button_tint_dark;
                                break;
                            default:
                                ExhaustiveGuard.noBranchMatched();
                                break applyTints;
                        }
                        final ColorStateList colorStateList = AppHelper.getColorStateListCompat(context2, lineSpacingTint);
                        lineSpacingBinding.decreaseIcon.setImageTintList(colorStateList);
                        lineSpacingBinding.increaseIcon.setImageTintList(colorStateList);
                    }
                    final PersonalizeRowViews brightnessBinding = fragment.brightnessBinding;
                    if (brightnessBinding != null) {
                        displayMode.getClass();
                        // The brightness row's trailing view must be a SeekBar, or this cast
                        // throws a ClassCastException.
                        final SeekBar seekBar = (SeekBar) brightnessBinding.trailingView;
                        final Context context3 = ((View) brightnessBinding.root).getContext();
                        context3.getClass();
                        // The icons use the generic mode tint. The seek bar track background and
                        // its progress and thumb draw on two separate mode-specific resources.
                        final ColorStateList tint3 = ModeColors.getTint(displayMode, context3);
                        brightnessBinding.decreaseIcon.setImageTintList(tint3);
                        brightnessBinding.increaseIcon.setImageTintList(tint3);
                        brightnessBinding.divider.setBackgroundColor(ModeColors.getBackground(displayMode, context3));
                        int value4;
                        switch (displayMode) {
                            case AUTO:
                                value4 = R.color.or_articles_personalize_brightness_seekbar_background;
                                break;
                            case LIGHT:
                                value4 = R.color.or_articles_personalize_brightness_seekbar_background_light;
                                break;
                            case DARK:
                                value4 = R.color.or_articles_personalize_brightness_seekbar_background_dark;
                                break;
                            default:
                                ExhaustiveGuard.noBranchMatched();
                                break applyTints;
                        }
                        seekBar.setProgressBackgroundTintList(AppHelper.getColorStateListCompat(context3, value4));
                        int value5;
                        switch (displayMode) {
                            case AUTO:
                                value5 = R.color.or_articles_personalize_brightness_thumb;
                                break;
                            case LIGHT:
                                value5 = R.color.or_articles_personalize_brightness_thumb_light;
                                break;
                            case DARK:
                                value5 = R.color.or_articles_personalize_brightness_thumb_dark;
                                break;
                            default:
                                ExhaustiveGuard.noBranchMatched();
                                break applyTints;
                        }
                        final ColorStateList thumbTint = AppHelper.getColorStateListCompat(context3, value5);
                        // Progress and thumb share one colour list, so the filled part of the
                        // track always matches the thumb.
                        seekBar.setProgressTintList(thumbTint);
                        seekBar.setThumbTintList(thumbTint);
                    }
                    // The dark/light binding was checked above, so its background is recoloured
                    // whenever the block runs to this point.
                    displayMode.getClass();
                    final Context context5 = darkLightBinding.root.getContext();
                    context5.getClass();
                    darkLightBinding.background.setBackgroundColor(ModeColors.getBackground(displayMode, context5));
                    int value3;
                    switch (displayMode) {
                        case AUTO:
                            value3 = R.color.or_articles_bottom_button_background;
                            break;
                        case LIGHT:
                            value3 = R.color.or_articles_bottom_button_background_light;
                            break;
                        case DARK:
                            value3 = R.color.or_articles_bottom_button_background_dark;
                            break;
                        default:
                            ExhaustiveGuard.noBranchMatched();
                            break applyTints;
                    }
                    // Unlike the other resources, this one is resolved to a single colour by
                    // Context.getColor and wrapped by ColorStateList.valueOf, so the tint is the
                    // same in every view state. requireContext throws if the fragment is detached.
                    final ColorStateList color = ColorStateList.valueOf(fragment.requireContext().getColor(value3));
                    ((View) widgetBackgroundBinding.background).setBackgroundTintList(color);
                    return unit;
                }
                // Reached only when a mode switch breaks out of applyTints.
                return null;
            default:
                // Any kind other than 0 and 1 updates the line spacing icons the same way text
                // size is handled, but with different bounds.
                final Double n8 = (Double) p0x;
                final PersonalizeRowViews lineSpacingBinding2 = fragment.lineSpacingBinding;
                if (lineSpacingBinding2 != null) {
                    final View view4 = lineSpacingBinding2.decreaseIcon;
                    final PersonalizeViewModel viewModel3 = fragment.viewModel;
                    if (viewModel3 == null) {
                        Equality.throwUninitialized("viewModel");
                        throw null;
                    }
                    final Double n9 = (Double) viewModel3.lineSpacing.getValue();
                    double n10;
                    if (n9 != null) {
                        n10 = n9;
                    } else {
                        // An unset spacing counts as 1.5, between both limits, so both icons stay
                        // enabled.
                        n10 = 1.5;
                    }
                    // Decrease is disabled at or below 1.0 and increase at or above 2.0. For
                    // example, a spacing of 2.0 leaves decrease enabled and disables increase.
                    view4.setEnabled(!(n10 <= 1.0));
                    final View increaseIcon = lineSpacingBinding2.increaseIcon;
                    final PersonalizeViewModel viewModel4 = fragment.viewModel;
                    if (viewModel4 == null) {
                        Equality.throwUninitialized("viewModel");
                        throw null;
                    }
                    final Double n11 = (Double) viewModel4.lineSpacing.getValue();
                    double n12;
                    if (n11 != null) {
                        n12 = n11;
                    } else {
                        n12 = 1.5;
                    }
                    increaseIcon.setEnabled(!(n12 >= 2.0));
                }
                return unit;
        }
    }
}
