/*
 * Fills the paywall views of a comments layout with the current special subscription offer's texts
 * and colors, then lets the dynamic paywall configuration override the colors. All state comes
 * from CommonsBase globals: sSpecialSubscriptionOffer, the RESTRICTED_* resource arrays and
 * sConfiguration. Views that only some layouts contain are null-checked before use, while the rest
 * are expected in every layout passed in.
 */
package fr.fentefen.lefigarov3.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import fr.fentefen.comments.R;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.helper.DynamicPaywallColors;

import static fr.fentefen.lefigarov3.utils.UtilsBase.getColor;

public class CommentsUtils extends UtilsBase {

    /**
     * Runs in two stages, and their order matters. Offer colors from the RESTRICTED_* arrays are
     * applied first, then any dynamic paywall colors overwrite them on the same views, so the
     * configuration wins. Each stage does nothing unless its source is present.
     */
    public static void setColorsAndTextInRestrictedLayout(View container) {
        if (container != null) {
            if (CommonsBase.sSpecialSubscriptionOffer != null) {
                // layoutId is 1-based, so layoutId 1 selects index 0 in RESTRICTED_TEXT,
                // RESTRICTED_BACKGROUND and RESTRICTED_LOGIN_BACKGROUND. It must lie between 1 and
                // the arrays' length.
                int index = CommonsBase.sSpecialSubscriptionOffer.getLayoutId() - 1;

                ((TextView) container.findViewById(R.id.restricted_title)).setText(CommonsBase.sSpecialSubscriptionOffer.getPaywallTitle());
                ((TextView) container.findViewById(R.id.restricted_subtitle)).setText(CommonsBase.sSpecialSubscriptionOffer.getPaywallSubtitle());
                ((TextView) container.findViewById(R.id.premium_create_account)).setText(CommonsBase.sSpecialSubscriptionOffer.getPaywallSubscribeCta());
                ((TextView) container.findViewById(R.id.login_button_connect)).setText(CommonsBase.sSpecialSubscriptionOffer.getPaywallLoginCta());

                ((TextView) container.findViewById(R.id.restricted_title)).setTextColor(getColor(container.getResources(), CommonsBase.RESTRICTED_TEXT[index]));
                ((TextView) container.findViewById(R.id.restricted_subtitle)).setTextColor(getColor(container.getResources(), CommonsBase.RESTRICTED_TEXT[index]));
                ((TextView) container.findViewById(R.id.login_button_connect)).setTextColor(getColor(container.getResources(), CommonsBase.RESTRICTED_TEXT[index]));

                container.findViewById(R.id.restricted_background).setBackgroundColor(getColor(container.getResources(), CommonsBase.RESTRICTED_BACKGROUND[index]));
                // This replaces the login button's background drawable, so the stroke change in
                // the dynamic stage below acts on this new drawable.
                container.findViewById(R.id.login_button_connect_layout).setBackgroundResource(CommonsBase.RESTRICTED_LOGIN_BACKGROUND[index]);

                if (container.findViewById(R.id.restricted_google_play_info) != null) {
                    ((TextView) container.findViewById(R.id.restricted_google_play_info)).setTextColor(getColor(container.getResources(), CommonsBase.RESTRICTED_TEXT[index]));
                    ((TextView) container.findViewById(R.id.restricted_google_play_info)).setLinkTextColor(getColor(container.getResources(), CommonsBase.RESTRICTED_TEXT[index]));
                }
            }

            // sConfiguration is dereferenced without a null check, so it must be set before this
            // method is called.
            if (CommonsBase.sConfiguration.getDynamicPaywall() != null) {
                DynamicPaywallColors dynamicPaywallColors = CommonsBase.sConfiguration.getDynamicPaywall().getLightColors();

                // The is_night boolean resource selects the night palette, and the light colors
                // are the default.
                if (container.getResources().getBoolean(R.bool.is_night)) {
                    dynamicPaywallColors = CommonsBase.sConfiguration.getDynamicPaywall().getNightColors();
                }

                // Each color below is parsed and applied in its own try block. An empty value is
                // skipped, and a string that Color.parseColor rejects drops only that one color,
                // so those views keep the value from the first stage.
                if (dynamicPaywallColors != null) {
                    if (!TextUtils.isEmpty(dynamicPaywallColors.getActiveText())) {
                        try {
                            int color = Color.parseColor(dynamicPaywallColors.getActiveText());

                            ((TextView) container.findViewById(R.id.restricted_title)).setTextColor(color);
                            ((TextView) container.findViewById(R.id.restricted_subtitle)).setTextColor(color);

                            if (container.findViewById(R.id.restricted_google_play_info) != null) {
                                ((TextView) container.findViewById(R.id.restricted_google_play_info)).setTextColor(color);
                                ((TextView) container.findViewById(R.id.restricted_google_play_info)).setLinkTextColor(color);
                            }
                        } catch (Exception exception) {
                            // Do nothing
                        }
                    }

                    if (!TextUtils.isEmpty(dynamicPaywallColors.getBackground())) {
                        try {
                            int color = Color.parseColor(dynamicPaywallColors.getBackground());

                            container.findViewById(R.id.restricted_background).setBackgroundColor(color);
                        } catch (Exception exception) {
                            // Do nothing
                        }
                    }

                    if (!TextUtils.isEmpty(dynamicPaywallColors.getLoginText())) {
                        try {
                            int color = Color.parseColor(dynamicPaywallColors.getLoginText());
                            Drawable background;

                            ((TextView) container.findViewById(R.id.login_button_connect)).setTextColor(color);

                            background = container.findViewById(R.id.login_button_connect_layout).getBackground();

                            // mutate() gives this view its own drawable state, so changing the
                            // stroke does not alter other views that share the same background
                            // resource. A non-gradient background keeps only the new text color.
                            if (background instanceof GradientDrawable) {
                                ((GradientDrawable) background.mutate()).setStroke(container.getResources().getDimensionPixelSize(R.dimen.default_stroke_size), color);
                            }
                        } catch (Exception exception) {
                            // Do nothing
                        }
                    }

                    if (!TextUtils.isEmpty(dynamicPaywallColors.getCtaLabel())) {
                        try {
                            int color = Color.parseColor(dynamicPaywallColors.getCtaLabel());

                            ((TextView) container.findViewById(R.id.premium_create_account)).setTextColor(color);

                            // The quick subscribe labels are colored only when both of them exist
                            // in this layout.
                            if ((container.findViewById(R.id.quick_subscribe_top) != null) && (container.findViewById(R.id.quick_subscribe_bottom) != null)) {
                                ((TextView) container.findViewById(R.id.quick_subscribe_top)).setTextColor(color);
                                ((TextView) container.findViewById(R.id.quick_subscribe_bottom)).setTextColor(color);
                            }
                        } catch (Exception exception) {
                            // Do nothing
                        }
                    }

                    if (!TextUtils.isEmpty(dynamicPaywallColors.getCtaBackground())) {
                        try {
                            int color = Color.parseColor(dynamicPaywallColors.getCtaBackground());
                            Drawable background;

                            background = container.findViewById(R.id.premium_create_account_layout).getBackground();

                            // Only gradient backgrounds get the new fill color, and the quick
                            // subscribe layout gets the same fill when it is present.
                            if (background instanceof GradientDrawable) {
                                ((GradientDrawable) background.mutate()).setColor(color);
                            }

                            if (container.findViewById(R.id.quick_subscribe_layout) != null) {
                                background = container.findViewById(R.id.quick_subscribe_layout).getBackground();

                                if (background instanceof GradientDrawable) {
                                    ((GradientDrawable) background.mutate()).setColor(color);
                                }
                            }
                        } catch (Exception exception) {
                            // Do nothing
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a special offer. The gfx view is optional and is hidden when present,
     * while the promo bottom text view and the four text views must exist in the layout.
     */
    public static void setTextInSimpleRestrictedLayout(View container) {
        if (container != null) {
            if (CommonsBase.sSpecialSubscriptionOffer != null) {
                if (container.findViewById(R.id.restriction_block_simple_subscribe_gfx) != null) {
                    container.findViewById(R.id.restriction_block_simple_subscribe_gfx).setVisibility(View.GONE);
                }

                container.findViewById(R.id.restriction_block_simple_subscribe_promo_bottom_text).setVisibility(View.VISIBLE);

                ((TextView) container.findViewById(R.id.restriction_block_simple_subscribe_header)).setText(CommonsBase.sSpecialSubscriptionOffer.getPaywallTitle());
                ((TextView) container.findViewById(R.id.restriction_block_simple_subscribe_info)).setText(CommonsBase.sSpecialSubscriptionOffer.getPaywallSubtitle());
                ((TextView) container.findViewById(R.id.premium_create_account_simple_subscribe)).setText(CommonsBase.sSpecialSubscriptionOffer.getPaywallSubscribeCta());
                ((TextView) container.findViewById(R.id.login_button_connect_simple_subscribe)).setText(CommonsBase.sSpecialSubscriptionOffer.getPaywallLoginCta());
            }
        }
    }

}
