/*
 * Shows a full-screen reader settings dialog with rows for brightness, text size, line spacing and
 * a dark, light or auto display mode. onCreateView inflates the layout and binds each row's child
 * views into the binding fields. It fails with the resource name of the first view it cannot find.
 * onViewCreated then observes the view model's brightness, line spacing and display mode, and
 * attaches click and seek-bar listeners. The viewModel field must be assigned before these
 * callbacks run, because they throw if it is still null. When the view is destroyed, the current
 * settings are turned into whole steps and passed to the reader listener.
 */
package evdarix.milibrisreader;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwner;

import com.evdarix.onereader.data.DisplayMode;
import com.evdarix.onereader.data.session.ReaderListener;

import fr.fentefen.lefigarov3.R;

/**
 * The public binding fields stay null until onCreateView finds their views; the listener setup in
 * onViewCreated skips any binding that is still null.
 */
public final class PersonalizeDialogFragment extends androidx.fragment.app.DialogFragment {
    /**
     * Line-spacing row, built from its bottom separator, its decrease and increase images and the
     * line-spacing separator.
     */
    public PersonalizeRowViews lineSpacingBinding;
    /**
     * Brightness row, built from its separator, its two images and the seek bar, which
     * onViewCreated reads back as trailingView.
     */
    public PersonalizeRowViews brightnessBinding;
    /**
     * Supplies the brightness, line spacing and display mode holders, brightnessMode and the
     * settings that hold the reader listener; it is not assigned anywhere in this class.
     */
    public PersonalizeViewModel viewModel;

    /**
     * Text size controls: a separator, the letter-size image and the minus and plus images.
     */
    public PersonalizeControlViews textSizeBinding;
    /**
     * Display mode controls: the auto, dark and light images and the divider between them.
     */
    public PersonalizeControlViews darkLightBinding;
    /**
     * Wraps the inflated root as both root and container; onViewCreated does nothing at all while
     * this is null.
     */
    public BottomBarViews widgetBackgroundBinding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without being attached to the container, because the fragment returns the view
        // for the framework to add.
        View view = layoutInflater.inflate(R.layout.or_personalize_dialog_fragment, viewGroup, false);
        // i always holds the ID being looked up, so the error at the end can name whichever view
        // was missing.
        int i = R.id.personalize_widget_background_view;
        View findChildViewById = ViewUtils2.findChildView(view, R.id.personalize_widget_background_view);
        if (findChildViewById != null) {
            // The inflated root is passed as both root and container, and onViewCreated later
            // casts both to ConstraintLayout.
            widgetBackgroundBinding = new BottomBarViews((ConstraintLayout) view, findChildViewById, (ConstraintLayout) view);
            i = R.id.articles_personalize_brightness_bottom_separator;
            View findChildViewById2 = ViewUtils2.findChildView(view, i);
            if (findChildViewById2 != null) {
                i = R.id.brightness_image;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewUtils2.findChildView(view, i);
                if (appCompatImageView != null) {
                    i = R.id.brightness_image_minus;
                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewUtils2.findChildView(view, i);
                    if (appCompatImageView2 != null) {
                        i = R.id.brightness_seekbar;
                        SeekBar seekBar = (SeekBar) ViewUtils2.findChildView(view, i);
                        if (seekBar != null) {
                            // Each binding is stored as soon as its own views are found, so a view
                            // missing further down still leaves the earlier fields set while the
                            // method fails.
                            brightnessBinding = new PersonalizeRowViews((ConstraintLayout) view, findChildViewById2, appCompatImageView, appCompatImageView2, seekBar);
                            i = R.id.article_personalize_text_size_bottom_separator;
                            View findChildViewById3 = ViewUtils2.findChildView(view, i);
                            if (findChildViewById3 != null) {
                                i = R.id.letter_size_image;
                                AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewUtils2.findChildView(view, i);
                                if (appCompatImageView3 != null) {
                                    i = R.id.minus_image;
                                    AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewUtils2.findChildView(view, i);
                                    if (appCompatImageView4 != null) {
                                        i = R.id.plus_image;
                                        AppCompatImageView appCompatImageView5 = (AppCompatImageView) ViewUtils2.findChildView(view, i);
                                        if (appCompatImageView5 != null) {
                                            textSizeBinding = new PersonalizeControlViews((ConstraintLayout) view, findChildViewById3, appCompatImageView3, appCompatImageView4, appCompatImageView5);
                                            i = R.id.articles_personalize_line_spacing_bottom_separator;
                                            View findChildViewById4 = ViewUtils2.findChildView(view, i);
                                            if (findChildViewById4 != null) {
                                                i = R.id.decrease_line_spacing_image;
                                                AppCompatImageView appCompatImageView6 = (AppCompatImageView) ViewUtils2.findChildView(view, i);
                                                if (appCompatImageView6 != null) {
                                                    i = R.id.increase_line_spacing_image;
                                                    AppCompatImageView appCompatImageView7 = (AppCompatImageView) ViewUtils2.findChildView(view, i);
                                                    if (appCompatImageView7 != null) {
                                                        i = R.id.line_spacing_separator;
                                                        View findChildViewById5 = ViewUtils2.findChildView(view, i);
                                                        if (findChildViewById5 != null) {
                                                            // The line-spacing row reuses the brightness row's
                                                            // binding type, with the separator in the slot that
                                                            // holds the seek bar for brightness.
                                                            lineSpacingBinding = new PersonalizeRowViews((ConstraintLayout) view, findChildViewById4, appCompatImageView6, appCompatImageView7, findChildViewById5);
                                                            i = R.id.auto_mode_image;
                                                            AppCompatImageView appCompatImageView8 = (AppCompatImageView) ViewUtils2.findChildView(view, i);
                                                            if (appCompatImageView8 != null) {
                                                                i = R.id.dark_light_divider;
                                                                View findChildViewById6 = ViewUtils2.findChildView(view, i);
                                                                if (findChildViewById6 != null) {
                                                                    i = R.id.dark_light_group;
                                                                    Group group = (Group) ViewUtils2.findChildView(view, i);
                                                                    if (group != null) {
                                                                        i = R.id.dark_mode_image;
                                                                        AppCompatImageView appCompatImageView9 = (AppCompatImageView) ViewUtils2.findChildView(view, i);
                                                                        if (appCompatImageView9 != null) {
                                                                            i = R.id.light_mode_image;
                                                                            AppCompatImageView appCompatImageView10 = (AppCompatImageView) ViewUtils2.findChildView(view, i);
                                                                            if (appCompatImageView10 != null) {
                                                                                darkLightBinding = new PersonalizeControlViews((ConstraintLayout) view, appCompatImageView8, findChildViewById6, appCompatImageView9, appCompatImageView10);
                                                                                return view;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to here; for example, a missing seek bar leaves i at
        // R.id.brightness_seekbar, and the message names that resource.
        CueBundler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The field is copied to a local once; if it is unset, Kotlin's intrinsic throws
        // UninitializedPropertyAccessException naming viewModel.
        PersonalizeViewModel personalizeViewModel = this.viewModel;
        if (personalizeViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Nothing is reported when the settings have no reader listener.
        ReaderListener readerListener = personalizeViewModel.settings.getReaderListener();
        if (readerListener != null) {
            // Holders with no value yet fall back to AUTO, a brightness of 1.0 and a line spacing
            // of 1.5 before conversion.
            DisplayMode value = (DisplayMode) personalizeViewModel.displayMode.getValue();
            if (value == null) {
                value = DisplayMode.AUTO;
            }
            Double brightness = (Double) personalizeViewModel.brightness.getValue();
            if (brightness == null) {
                brightness = 1.0;
            }
            // Brightness is sent as tenths minus 5: if NumberRounding.round(10.0) is 10, then the
            // default 1.0 becomes 10 - 5 = 5, and 0.5 becomes 0.
            int round = NumberRounding.round(brightness * 10.0) - 5;
            Double lineSpacing = (Double) personalizeViewModel.lineSpacing.getValue();
            if (lineSpacing == null) {
                lineSpacing = 1.5;
            }
            // Line spacing uses an offset of 10 instead: the default 1.5 becomes 15 - 10 = 5, and
            // 1.0 becomes 0.
            int round2 = NumberRounding.round(lineSpacing * 10.0) - 10;
            readerListener.articleReaderSettingUpdated(value, round, round2);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // onCreateView sets this binding first, so if it is null, no observers or listeners are
        // attached.
        final BottomBarViews personalizeWidgetBackgroundViewBinding = widgetBackgroundBinding;
        if (personalizeWidgetBackgroundViewBinding == null) {
            return;
        } 
        ConstraintLayout constraintLayout = (ConstraintLayout) personalizeWidgetBackgroundViewBinding.root;
        // Registers work for after layout on the root through ViewMarginUtils.doOnLayout; callback
        // variant 7 receives the binding and this fragment.
        ViewMarginUtils.doOnLayout(constraintLayout, new PersonalizeCallback(7, personalizeWidgetBackgroundViewBinding, this));
        PersonalizeViewModel personalizeViewModel = this.viewModel;
        if (personalizeViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        LiveDataHolder brightness = personalizeViewModel.brightness;
        // Observers use the view's lifecycle owner rather than the fragment itself, which ties
        // them to this particular view instance.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        ThemeTintAction darkModeImage = new ThemeTintAction(this, 0);
        // Brightness changes go to ThemeTintAction variant 0 wrapped in SwitchingDelegate variant
        // 4; line spacing and display mode below use variants 2 and 1 in the same way.
        brightness.observe(viewLifecycleOwner, new SwitchingDelegate(4, darkModeImage));
        PersonalizeControlViews personalizeControlViews = this.textSizeBinding;
        if (personalizeControlViews != null) {
            // The click listeners differ only in the number passed: text size uses 3 and 4, line
            // spacing 0 and 1, the display mode images 5, 6 and 7, and the background container 2.
            personalizeControlViews.startView.setOnClickListener(new PersonalizeClickListener(this, 3));
        }
        PersonalizeControlViews personalizeControlViews2 = this.textSizeBinding;
        if (personalizeControlViews2 != null) {
            personalizeControlViews2.endView.setOnClickListener(new PersonalizeClickListener(this, 4));
        }
        PersonalizeViewModel personalizeViewModel2 = this.viewModel;
        if (personalizeViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        LiveDataHolder lineSpacing = personalizeViewModel2.lineSpacing;
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        ThemeTintAction switchTheme = new ThemeTintAction(this, 2);
        lineSpacing.observe(viewLifecycleOwner2, new SwitchingDelegate(4, switchTheme));
        // Line spacing is wired after its observer, and each icon is checked for null separately,
        // as the text size buttons are.
        PersonalizeRowViews baseFragment2 = lineSpacingBinding;
        if (baseFragment2 != null) {
            baseFragment2.increaseIcon.setOnClickListener(new PersonalizeClickListener(this,0));
        } 
        PersonalizeRowViews baseFragment22 = lineSpacingBinding;
        if (baseFragment22 != null) {
            baseFragment22.decreaseIcon.setOnClickListener(new PersonalizeClickListener(this,1));
        }
        PersonalizeViewModel personalizeViewModel3 = this.viewModel;
        if (personalizeViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        LiveDataHolder displayMode = personalizeViewModel3.displayMode;
        LifecycleOwner viewLifecycleOwner3 = getViewLifecycleOwner();
        ThemeTintAction setAutoTheme = new ThemeTintAction(this, 1);
        displayMode.observe(viewLifecycleOwner3, new SwitchingDelegate(4, setAutoTheme));
        // The start, end and icon views of the display mode controls each get their own listener
        // variant.
        PersonalizeControlViews personalizeControlViews3 = this.darkLightBinding;
        if (personalizeControlViews3 != null) {
            personalizeControlViews3.startView.setOnClickListener(new PersonalizeClickListener(this, 5));
        }
        PersonalizeControlViews personalizeControlViews4 = this.darkLightBinding;
        if (personalizeControlViews4 != null) {
            personalizeControlViews4.endView.setOnClickListener(new PersonalizeClickListener(this, 6));
        }
        PersonalizeControlViews personalizeControlViews5 = this.darkLightBinding;
        if (personalizeControlViews5 != null) {
            personalizeControlViews5.iconView.setOnClickListener(new PersonalizeClickListener(this, 7));
        }
        PersonalizeViewModel personalizeViewModel4 = this.viewModel;
        if (personalizeViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Only a brightnessMode of -1 reads the system setting; any other value leaves the seek
        // bar's progress where it is.
        if (personalizeViewModel4.brightnessMode == -1) {
            // start the seek bar from the system brightness
            PersonalizeRowViews baseFragment23 = this.brightnessBinding;
            if (baseFragment23 != null) {
                // Settings.System.getInt without a default throws SettingNotFoundException when
                // screen_brightness is absent, and the raw system value is used directly as the
                // progress.
                try {
                    ((SeekBar) baseFragment23.trailingView).setProgress(Settings.System.getInt(requireContext().getContentResolver(), "screen_brightness"));
                } catch (Settings.SettingNotFoundException e) {
                    // getInt declares a checked exception; it is passed on unchecked
                    throw rethrow(e);
                }
            }
        }
        PersonalizeRowViews baseFragment24 = this.brightnessBinding;
        // The change listener is attached after the initial progress is set, so that setProgress
        // call does not reach it.
        if (baseFragment24 != null) {
            ((SeekBar) baseFragment24.trailingView).setOnSeekBarChangeListener(new SeekBarChangeListener(this, 3));
        }
        ((ConstraintLayout) personalizeWidgetBackgroundViewBinding.container).setOnClickListener(new PersonalizeClickListener(this,2));
    }

    @Override
    public final int getTheme() {
        // The fragment's theme is the full-screen dialog style.
        return R.style.ORFullScreenDialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // The base dialog is built first, and then its window animations are taken from the same
        // style; a dialog without a window or attributes is returned unchanged.
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        Window window = onCreateDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                attributes.windowAnimations = R.style.ORFullScreenDialog;
            }
        }
        return onCreateDialog;
    }

    /**
     * Java does not check the cast to T, so the checked exception leaves without being declared;
     * the RuntimeException return type lets callers write throw rethrow(e), so the compiler sees
     * the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
