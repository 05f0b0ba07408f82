/*
 * Fills and themes a reader toolbar from a ToolbarModel and a DisplayMode, plus two small helpers.
 * bindToolbar sets the texts and picks a logo source, where a URL takes priority over a
 * mode-specific drawable resource. applyToolbarTheme recolors the toolbar, its buttons and logo,
 * and the window's status bar for the same three modes. Status bar icon appearance is set through
 * an insets controller chosen by API level. updateSummaryButton sets one button's visibility, and
 * stripCmcdParams removes one query parameter from a URI.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.evdarix.onereader.data.DisplayMode;
import com.evdarix.onereader.databinding.OrToolbarBinding;
import com.evdarix.onereader.utils.ViewExtKt;

import fr.fentefen.lefigarov3.R;

/**
 * Utility helpers for Toolbar view.
 */
public abstract class ToolbarUtils {

    /**
     * Title and subtitle are set first, so they stay set even when an unhandled mode fails and
     * returns before the logo and app bar are touched.
     */
    public static final void bindToolbar(OrToolbarBinding binding, ToolbarModel model, DisplayMode displayMode) {
        binding.title.setText(model.title);
        binding.subtitle.setText(model.subtitle);

        LogoLoadListener listener = new LogoLoadListener(binding, 0);
        Number logoResId;
        // The mode's resource is picked before the URL check but is used only when the model has
        // no logoUrl.
        switch (displayMode) {
            case AUTO:
                logoResId = model.logoDrawableAutoRes;
                break;
            case LIGHT:
                logoResId = model.logoDrawableLightRes;
                break;
            case DARK:
                logoResId = model.logoDrawableDarkRes;
                break;
            default:
                Diagnostics.fail();
                return;
        }

        String logoUrl = model.logoUrl;
        if (logoUrl != null) {
            // A URL logo is loaded by Glide with the listener observing the load. This branch does
            // not change the title's visibility.
            Glide.with(binding.getRoot().getContext()).load(logoUrl).listener(listener).into(binding.logoImage);
        } else if (logoResId != null) {
            // A resource logo takes the title's place: the logo is shown and the title hidden.
            binding.logoImage.setImageResource(logoResId.intValue());
            ViewExtKt.show(binding.logoImage);
            ViewExtKt.hide(binding.title);
        } else {
            ViewExtKt.hide(binding.logoImage);
        }
        // Runs for every handled mode, whichever logo branch ran.
        ViewExtKt.show(binding.appBar);
    }

    /**
     * Applies the appropriate theme colors to the Toolbar based on the current display mode.
     *
     * This function updates the toolbar background, text colors, navigation button tints,
     * and logo resources to match the selected theme (AUTO, LIGHT, or DARK).
     */
    public static final void applyToolbarTheme(
            OrToolbarBinding binding,
            ToolbarModel model,
            DisplayMode displayMode,
            FragmentActivity hostActivity) {
        Context context = binding.getRoot().getContext();

        Window window = hostActivity.getWindow();
        // Window.setStatusBarColor, called below on older API levels, only takes effect while this
        // flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        Drawable drawable = null;
        switch (displayMode) {
            case AUTO: {
                // AUTO reads the icon appearance from a boolean resource, so it can vary by
                // resource qualifier. LIGHT and DARK pass fixed true and false.
                statusIconLight(window, binding.getRoot(), context.getResources().getBoolean(R.bool.light_status_bar));
                // The window's status bar color is set only below API 35. From API 35, only the
                // icon appearance and the toolbar's own background change.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    window.setStatusBarColor(context.getColor(R.color.or_toolbar_background_color));
                }

                binding.getRoot().setBackgroundColor(context.getColor(R.color.or_toolbar_background_color));
                binding.title.setTextColor(context.getColor(R.color.or_toolbar_title_text));
                binding.subtitle.setTextColor(context.getColor(R.color.or_toolbar_subtitle_text));

                binding.closeButton.setColorFilter(context.getColor(R.color.or_navigation_button_tint), PorterDuff.Mode.SRC_IN);
                binding.summaryButton.setColorFilter(context.getColor(R.color.or_navigation_button_tint), PorterDuff.Mode.SRC_IN);
                binding.searchButton.setColorFilter(context.getColor(R.color.or_navigation_button_tint), PorterDuff.Mode.SRC_IN);

                binding.logoImage.setBackgroundResource(R.drawable.or_logo_capsule_background);
                Number logoRes = model.logoDrawableAutoRes;
                // drawable stays null when the model has no resource for this mode, so
                // setImageDrawable clears any image the logo view held.
                if (logoRes != null) {
                    drawable = binding.getRoot().getContext().getDrawable(logoRes.intValue());
                }
                binding.logoImage.setImageDrawable(drawable);
                return;
            }

            case LIGHT: {
                statusIconLight(window, binding.getRoot(), true);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    window.setStatusBarColor(context.getColor(R.color.or_toolbar_background_color_light));
                }

                binding.getRoot().setBackgroundColor(context.getColor(R.color.or_toolbar_background_color_light));
                binding.title.setTextColor(context.getColor(R.color.or_toolbar_title_text_light));
                binding.subtitle.setTextColor(context.getColor(R.color.or_toolbar_subtitle_text_light));

                binding.closeButton.setColorFilter(
                        context.getColor(R.color.or_navigation_button_tint_light),
                        PorterDuff.Mode.SRC_IN);
                binding.summaryButton.setColorFilter(
                        context.getColor(R.color.or_navigation_button_tint_light),
                        PorterDuff.Mode.SRC_IN);
                binding.searchButton.setColorFilter(
                        context.getColor(R.color.or_navigation_button_tint_light),
                        PorterDuff.Mode.SRC_IN);

                binding.logoImage.setBackgroundResource(R.drawable.or_logo_capsule_background_light);
                Number logoRes = model.logoDrawableLightRes;
                if (logoRes != null) {
                    drawable = binding.getRoot().getContext().getDrawable(logoRes.intValue());
                }
                binding.logoImage.setImageDrawable(drawable);
                return;
            }

            case DARK: {
                statusIconLight(window, binding.getRoot(), false);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    window.setStatusBarColor(context.getColor(R.color.or_toolbar_background_color_dark));
                }

                binding.getRoot().setBackgroundColor(context.getColor(R.color.or_toolbar_background_color_dark));
                binding.title.setTextColor(context.getColor(R.color.or_toolbar_title_text_dark));
                binding.subtitle.setTextColor(context.getColor(R.color.or_toolbar_subtitle_text_dark));

                binding.closeButton.setColorFilter(context.getColor(R.color.or_navigation_button_tint_dark), PorterDuff.Mode.SRC_IN);
                binding.summaryButton.setColorFilter(context.getColor(R.color.or_navigation_button_tint_dark), PorterDuff.Mode.SRC_IN);
                binding.searchButton.setColorFilter(context.getColor(R.color.or_navigation_button_tint_dark), PorterDuff.Mode.SRC_IN);

                binding.logoImage.setBackgroundResource(R.drawable.or_logo_capsule_background_dark);
                Number logoRes = model.logoDrawableDarkRes;
                if (logoRes != null) {
                    drawable = binding.getRoot().getContext().getDrawable(logoRes.intValue());
                }
                binding.logoImage.setImageDrawable(drawable);
                return;
            }

            default:
                // An unhandled mode reaches this after the window flag is added but before any
                // color changes.
                Diagnostics.fail();
                return;
        }
    }

    // Picks the insets controller for the running API level and sets the status bar icon appearance.
    private static void statusIconLight(Window window, AppBarLayout root, boolean light) {
        // API 35 and up, API 30 to 34, and below 30 each get their own controller class, built
        // from the window and a wrapper around the toolbar root.
        MultiDispatcher viewWrapper = new MultiDispatcher(root);
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                ? new InsetsControllerApi35(window, viewWrapper)
                : sdk >= Build.VERSION_CODES.R
                        ? new InsetsControllerApi30(window, viewWrapper)
                        : new InsetsControllerLegacy(window, viewWrapper))
                .setLightStatusBars(light);
    }

    public static final void updateSummaryButton(
            OrToolbarBinding binding,
            boolean hasSummary,
            boolean hasAudio) {
        // Both flags must be true to show the button. Any other combination, such as a summary
        // without audio, makes it invisible.
        if (hasSummary && hasAudio) {
            ViewExtKt.show(binding.summaryButton);
        } else {
            ViewExtKt.invisible(binding.summaryButton);
        }
    }

    public static Uri stripCmcdParams(Uri uri) {
        // Opaque URIs are returned unchanged, since Uri.getQueryParameter throws
        // UnsupportedOperationException on them.
        if (!uri.isHierarchical()) return uri;
        // Returns the same object when CMCD is absent. A present but empty CMCD value is not null,
        // so it is still stripped.
        if (uri.getQueryParameter("CMCD") == null) return uri;

        // buildUpon keeps scheme, authority, path and fragment; only the query is rebuilt.
        Uri.Builder builder = uri.buildUpon();
        builder.clearQuery();

        // Names come in order of first appearance, with all values of a name together, so
        // a=1&CMCD=x&b=2&a=3 becomes a=1&a=3&b=2. Values are decoded here and encoded again by
        // appendQueryParameter.
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals("CMCD")) continue;
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }

        return builder.build();
    }
}
