/*
 * Keeps a Toolbar's title, subtitle, logos, navigation icon, custom view and a displayOptions bit
 * set. Each item reaches the toolbar only when its bit allows: bit 1 prefers logo over
 * defaultLogo, 2 shows a logo, 4 shows the navigation icon and description, 8 shows title and
 * subtitle, and 16 shows the custom view. The constructor either reads styled attributes or
 * derives the options from the toolbar's current state. setDisplayOptions then applies only the
 * bits that changed.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import fr.fentefen.lefigarov3.R;

public final class ToolbarWidgetWrapper implements ToolbarDecor {
    public final Toolbar toolbar;
    public int displayOptions;
    public View customView;
    public Drawable logo;
    public Drawable defaultLogo;
    public Drawable navigationIcon;
    public Drawable defaultNavigationIcon;
    public boolean titleSet;
    public CharSequence title;
    public CharSequence subtitle;
    public CharSequence navigationContentDescription;
    public int navigationContentDescResId = 0;
    public Window.Callback callback;
    public boolean menuPrepared;
    public MenuPresenter menuPresenter;

    public ToolbarWidgetWrapper(Toolbar toolbar, boolean defaults) {
        this.toolbar = toolbar;
        this.title = toolbar.getTitle();
        this.subtitle = toolbar.getSubtitle();
        this.titleSet = this.title != null;
        this.navigationIcon = toolbar.getNavigationIcon();
        BottomBarViews bottomBarViews = BottomBarViews.obtain(toolbar.getContext(), null, StyleableAttrs.attrGroup01, R.attr.actionBarStyle);
        this.defaultNavigationIcon = bottomBarViews.getDrawable(15);
        // The typed array is recycled after both branches, so every attribute read must happen
        // before then.
        TypedArray a = (TypedArray) bottomBarViews.typedArray;

        if (defaults) {
            CharSequence title = a.getText(27);
            if (!TextUtils.isEmpty(title)) {
                this.titleSet = true;
                this.title = title;
                // displayOptions is still 0 here, so the style's title, subtitle and icons are
                // only stored; the setDisplayOptions call below pushes them to the toolbar.
                if ((this.displayOptions & 8) != 0) {
                    this.toolbar.setTitle(title);
                    if (this.titleSet) {
                        androidx.core.view.ViewCompat.setAccessibilityPaneTitle(this.toolbar.getRootView(), title);
                    }
                }
            }

            CharSequence subtitle = a.getText(25);
            if (!TextUtils.isEmpty(subtitle)) {
                this.setSubtitle(subtitle);
            }

            Drawable logo = bottomBarViews.getDrawable(20);
            if (logo != null) {
                this.logo = logo;
                this.updateLogo();
            }

            // The second logo attribute fills defaultLogo, which is used when bit 1 is clear or no
            // logo is set.
            logo = bottomBarViews.getDrawable(17);
            if (logo != null) {
                this.defaultLogo = logo;
                this.updateLogo();
            }

            if (this.navigationIcon == null && this.defaultNavigationIcon != null) {
                this.navigationIcon = this.defaultNavigationIcon;
                if ((this.displayOptions & 4) != 0) {
                    this.toolbar.setNavigationIcon(this.navigationIcon);
                } else {
                    this.toolbar.setNavigationIcon(null);
                }
            }

            // Applied from 0, so every bit set in the style counts as changed; a style value of 10
            // pushes the logo, title and subtitle.
            this.setDisplayOptions(a.getInt(10, 0));
            int customNavId = a.getResourceId(9, 0);
            if (customNavId != 0) {
                View customView = LayoutInflater.from(this.toolbar.getContext()).inflate(customNavId, this.toolbar, false);
                if (this.customView != null && (this.displayOptions & 16) != 0) {
                    this.toolbar.removeView(this.customView);
                }

                this.customView = customView;
                if (this.customView != null && (this.displayOptions & 16) != 0) {
                    this.toolbar.addView(this.customView);
                }

                // If bit 16 was already set, the view was added just above and this call changes
                // nothing; otherwise this call sets the bit and adds the view.
                this.setDisplayOptions(this.displayOptions | 16);
            }

            // A height of 0 or less, including wrap_content and match_parent, leaves the layout
            // params unchanged.
            int height = a.getLayoutDimension(13, 0);
            if (height > 0) {
                ViewGroup.LayoutParams layoutParams = this.toolbar.getLayoutParams();
                layoutParams.height = height;
                this.toolbar.setLayoutParams(layoutParams);
            }

            int contentInsetStart = a.getDimensionPixelOffset(7, -1);
            int contentInsetEnd = a.getDimensionPixelOffset(3, -1);
            // -1 means unset, and a missing inset becomes 0; for example, start 16 and end -1 give
            // insets 16 and 0.
            if (contentInsetStart >= 0 || contentInsetEnd >= 0) {
                this.toolbar.setContentInsetsRelative(Math.max(contentInsetStart, 0), Math.max(contentInsetEnd, 0));
            }

            int titleTextStyle = a.getResourceId(28, 0);
            if (titleTextStyle != 0) {
                this.toolbar.setTitleTextAppearance(this.toolbar.getContext(), titleTextStyle);
            }

            int subtitleTextStyle = a.getResourceId(26, 0);
            if (subtitleTextStyle != 0) {
                this.toolbar.setSubtitleTextAppearance(this.toolbar.getContext(), subtitleTextStyle);
            }

            int popupTheme = a.getResourceId(22, 0);
            if (popupTheme != 0) {
                this.toolbar.setPopupTheme(popupTheme);
            }
        } else {
            // Without styled defaults, the options are 11 (bits 1, 2 and 8). A toolbar that
            // already has a navigation icon gets 15, which adds bit 4 and keeps that icon as the
            // default.
            int savedNavId = 11;
            if (this.toolbar.getNavigationIcon() != null) {
                savedNavId = 15;
                this.defaultNavigationIcon = this.toolbar.getNavigationIcon();
            }

            this.displayOptions = savedNavId;
        }

        bottomBarViews.recycle();
        // The field starts at 0, so this runs for any nonzero resource id and sets the up
        // description only when the toolbar has none.
        if (R.string.abc_action_bar_up_description != this.navigationContentDescResId) {
            this.navigationContentDescResId = R.string.abc_action_bar_up_description;
            if (TextUtils.isEmpty(this.toolbar.getNavigationContentDescription())) {
                this.setNavigationContentDescRes(this.navigationContentDescResId);
            }
        }
        // The stored description is then read back from the toolbar, replacing the string set just
        // above.
        this.navigationContentDescription = this.toolbar.getNavigationContentDescription();
        this.toolbar.setNavigationOnClickListener(new ClickActionHandler(this));
    }

    public final void setDisplayOptions(int options) {
        // XOR leaves only the changed bits; going from 11 to 15 gives 4, so only the navigation
        // description and icon are updated.
        int flag = this.displayOptions ^ options;
        this.displayOptions = options;
        if (flag != 0) {
            Toolbar toolbar = this.toolbar;
            if ((flag & 4) != 0) {
                if ((options & 4) != 0) {
                    this.updateNavigationContentDescription();
                }

                if ((this.displayOptions & 4) != 0) {
                    toolbar.setNavigationIcon(this.navigationIcon != null ? this.navigationIcon : this.defaultNavigationIcon);
                } else {
                    toolbar.setNavigationIcon(null);
                }
            }

            if ((flag & 3) != 0) {
                this.updateLogo();
            }

            if ((flag & 8) != 0) {
                if ((options & 8) != 0) {
                    toolbar.setTitle(this.title);
                    toolbar.setSubtitle(this.subtitle);
                } else {
                    toolbar.setTitle(null);
                    toolbar.setSubtitle(null);
                }
            }

            if ((flag & 16) != 0 && this.customView != null) {
                if ((options & 16) != 0) {
                    toolbar.addView(this.customView);
                } else {
                    toolbar.removeView(this.customView);
                }
            }
        }
    }

    public final void setNavigationContentDescRes(int res) {
        // A resource id of 0 clears the text, which makes updateNavigationContentDescription fall
        // back to navigationContentDescResId.
        this.navigationContentDescription = res == 0 ? null : this.toolbar.getContext().getString(res);
        this.updateNavigationContentDescription();
    }

    public final void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        // The subtitle is always stored but reaches the toolbar only while bit 8 is set.
        if ((this.displayOptions & 8) != 0) {
            this.toolbar.setSubtitle(subtitle);
        }
    }

    public final void updateNavigationContentDescription() {
        if ((this.displayOptions & 4) != 0) {
            // Empty text falls back to the stored resource id; nothing changes while bit 4 is
            // clear.
            if (TextUtils.isEmpty(this.navigationContentDescription)) {
                this.toolbar.setNavigationContentDescription(this.navigationContentDescResId);
            } else {
                this.toolbar.setNavigationContentDescription(this.navigationContentDescription);
            }
        }
    }

    public final void updateLogo() {
        Drawable logo = null;
        // With bit 2 set, bit 1 chooses logo (or defaultLogo if logo is null), and bit 1 clear
        // chooses defaultLogo; with bit 2 clear, the logo is removed.
        if ((this.displayOptions & 2) != 0) {
            logo = (this.displayOptions & 1) != 0 ? (this.logo != null ? this.logo : this.defaultLogo) : this.defaultLogo;
        }

        this.toolbar.setLogo(logo);
    }
}
