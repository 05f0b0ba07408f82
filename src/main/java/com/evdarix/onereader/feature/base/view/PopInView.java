/*
 * Card-style pop-in that inflates its layout, binds a title, a message, an illustration and two
 * buttons, and gives its whole area a backdrop colour. The setters write through the binding and
 * hide a part that has no content, so callers such as the fallback screen only pass values.
 * Construction fails with the name of the missing view if any of the six looked-up children is
 * absent from the layout.
 */
package com.evdarix.onereader.feature.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.evdarix.onereader.utils.ViewExtKt;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.CueBundler;
import evdarix.milibrisreader.PopInViewBinding;
import evdarix.milibrisreader.ViewUtils2;

public final class PopInView extends ConstraintLayout {
    public static final int NO_FLAGS = 0;

    @NonNull
    public PopInViewBinding binding;

    public PopInView(@NonNull Context context) {
        this(context, null);
    }

    public PopInView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater.from(this.getContext()).inflate(R.layout.or_popin_view, this);

        // The lookups run in a fixed order, and id is updated before each one, so the failure
        // message names the first child not found.
        int id = R.id.popin_card;
        CardView cardView = (CardView) ViewUtils2.findChildView(this, R.id.popin_card);
        if (cardView != null) {

            id = R.id.popin_illustration;
            ImageView popinIllustration = (ImageView) ViewUtils2.findChildView(this, R.id.popin_illustration);

            if (popinIllustration != null) {

                id = R.id.popin_main_button;
                MaterialButton popinMainButton = (MaterialButton) ViewUtils2.findChildView(this, R.id.popin_main_button);

                if (popinMainButton != null) {

                    id = R.id.popin_message;
                    TextView popinMessage = (TextView) ViewUtils2.findChildView(this, R.id.popin_message);
                    if (popinMessage != null) {

                        id = R.id.popin_secondary_button;
                        MaterialButton popinSecondaryButton = (MaterialButton) ViewUtils2.findChildView(this, R.id.popin_secondary_button);

                        if (popinSecondaryButton != null) {

                            id = R.id.popin_title;
                            TextView popinTitle = (TextView) ViewUtils2.findChildView(this, R.id.popin_title);

                            if (popinTitle != null) {
                                // The card is only checked for presence; it is not stored in the
                                // binding.
                                this.binding = new PopInViewBinding(this, popinIllustration, popinMainButton, popinMessage, popinSecondaryButton, popinTitle);

                                this.setBackgroundColor(context.getColor(R.color.or_popin_external_background));

                                return;
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; throw null raises a NullPointerException, so
        // construction never completes on this path.
        String missingId = this.getResources().getResourceName(id);
        CueBundler.throwNullPointer("Missing required view with ID: ".concat(missingId));
        throw null;
    }

    @NonNull
    public final PopInViewBinding getBinding() {
        return this.binding;
    }

    public final void setBinding(@NonNull PopInViewBinding binding) {
        this.binding = binding;
    }

    public final void setImage(@DrawableRes @Nullable Integer imageRes) {
        ImageView imageView = this.binding.popinIllustration;
        // A null resource hides the image and leaves its previous drawable in place; any non-null
        // value shows the image and loads that resource.
        ViewExtKt.updateVisibility(imageView, imageRes != null);

        if (imageRes != null) {
            int res = imageRes.intValue();
            imageView.setImageResource(res);
        }
    }

    public final void setMessage(@Nullable String message) {
        TextView textView = this.binding.popinMessage;
        // Visible only for non-empty text: null or '' hides the view and 'Retry later' shows it;
        // the text is set in both cases.
        boolean isVisible = true ^ (message == null || message.length() == 0);
        ViewExtKt.updateVisibility(textView, isVisible);
        textView.setText(message);
    }

    public final void setTitle(@Nullable String title) {
        TextView textView = this.binding.popinTitle;
        // Same rule as the message: a null or empty title hides its view, and setText still runs,
        // clearing any old text.
        boolean isVisible = true ^ (title == null || title.length() == 0);
        ViewExtKt.updateVisibility(textView, isVisible);
        textView.setText(title);
    }
}
