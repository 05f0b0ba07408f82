/*
 * Full-area fallback screen that inflates a pop-in and a progress bar, binds them, and at
 * construction fills the pop-in with a default title, message, illustration and retry and close
 * labels. Callers then use showError to swap the progress bar for the pop-in with their own
 * content and to wire its two buttons. The binding built in the constructor is the state both
 * paths read.
 */
package com.evdarix.onereader.feature.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.evdarix.onereader.utils.ViewExtKt;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.CallbackClickListener;
import evdarix.milibrisreader.CueBundler;
import evdarix.milibrisreader.OrFallbackViewBinding;
import evdarix.milibrisreader.VoidCallback2;
import evdarix.milibrisreader.ViewUtils2;

public final class OrFallbackView extends ConstraintLayout {
    @NonNull
    public OrFallbackViewBinding binding;

    public OrFallbackView(@NonNull Context context) {
        this(context, null);
    }

    public OrFallbackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater.from(getContext()).inflate(R.layout.or_fallback_view, this);

        // id always holds the view currently being looked up, so a failed lookup reports that
        // exact view; for example, a missing progress bar is reported as fallback_progress_bar,
        // not as the pop-in.
        int id = R.id.fallback_popin_view;
        PopInView popInView = (PopInView) ViewUtils2.findChildView(this, R.id.fallback_popin_view);

        if (popInView != null) {
            id = R.id.fallback_progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewUtils2.findChildView(this, R.id.fallback_progress_bar);
            if (progressBar != null) {
                // The binding is built only once both children exist, and the default texts below
                // go through the pop-in's setters, so those setters also decide each part's
                // visibility.
                this.binding = new OrFallbackViewBinding(this, popInView, progressBar);
                popInView.setTitle(popInView.getContext().getString(R.string.or_fallback_title));
                popInView.setMessage(popInView.getContext().getString(R.string.or_error_technical_issues));
                popInView.setImage(R.drawable.img_popin_default_illustration);

                MaterialButton mainButton = popInView.getBinding().popinMainButton;
                mainButton.setText(popInView.getContext().getString(R.string.or_fallback_retry_button));

                MaterialButton materialButton = popInView.getBinding().popinSecondaryButton;
                materialButton.setText(popInView.getContext().getString(R.string.or_fallback_close_button));

                return;
            }
        }

        // Reached only when a child is missing; throw null raises a NullPointerException, so
        // construction stops here even if the helper call returns.
        String missingId = this.getResources().getResourceName(id);
        CueBundler.throwNullPointer("Missing required view with ID: ".concat(missingId));
        throw null;
    }

    @NonNull
    public final OrFallbackViewBinding getBinding() {
        return this.binding;
    }

    public final void showError(@Nullable String title, @Nullable String msg, @DrawableRes int imageRes, @Nullable VoidCallback2 retry, @Nullable VoidCallback2 close) {
        // The view, the progress bar and the pop-in are all set on each call, so the result does
        // not depend on what an earlier call left visible.
        ViewExtKt.show(this);

        ProgressBar progressBar = this.binding.fallbackProgressBar;
        ViewExtKt.hide(progressBar);

        PopInView popInView = this.binding.fallbackPopinView;
        ViewExtKt.show(popInView);

        // The pop-in hides a null or empty title or message; imageRes is boxed from an int here,
        // so it is never null and the image is always shown.
        popInView.setTitle(title);
        popInView.setMessage(msg);
        popInView.setImage(imageRes);

        MaterialButton materialButton = popInView.getBinding().popinMainButton;
        // The retry button appears only when a retry callback is given, while the close button
        // below stays visible even when close is null; both listeners receive the callback exactly
        // as it was passed.
        boolean isVisible = retry != null;
        ViewExtKt.updateVisibility(materialButton, isVisible);
        materialButton.setOnClickListener(new CallbackClickListener(retry, 0));

        MaterialButton materialButton1 = popInView.getBinding().popinSecondaryButton;
        isVisible = true;
        ViewExtKt.updateVisibility(materialButton1, isVisible);
        materialButton1.setOnClickListener(new CallbackClickListener(close, 1));
    }

    public final void setBinding(@NonNull OrFallbackViewBinding binding) {
        this.binding = binding;
    }
}
