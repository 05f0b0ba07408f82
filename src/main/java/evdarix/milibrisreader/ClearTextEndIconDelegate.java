/*
 * End-icon delegate whose detach behavior is chosen by a variant number fixed at construction.
 */
package evdarix.milibrisreader;

import com.google.android.material.internal.CheckableImageButton;

public final class ClearTextEndIconDelegate extends EndIconDelegateBase {
    public final int variant;
    public ClearTextEndIconDelegate(TextInputLayoutHost textInputLayout, int variant) {
        super(textInputLayout);
        this.variant = variant;
    }

    @Override
    public void onDetach() {
        switch (variant) {
            // Variant 0 clears the host's stored long-click listener and removes the icon's
            // listener both directly and through ViewCompatHelper; every other variant does
            // nothing.
            case 0:
                TextInputLayoutHost textInputLayoutHost = this.host;
                textInputLayoutHost.iconLongClickListener = null;
                CheckableImageButton checkableImageButton = textInputLayoutHost.endIconView;
                checkableImageButton.setOnLongClickListener(null);
                ViewCompatHelper.applyLongClickListener(checkableImageButton, null);
                return;
            default:
                return;
        }
    }
}
