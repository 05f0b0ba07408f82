package evdarix.milibrisreader;

import android.widget.ImageView;
import android.widget.TextView;

import com.evdarix.onereader.feature.base.view.PopInView;
import com.google.android.material.button.MaterialButton;

/** The views of the reader's pop-in card: illustration, title, message and its two buttons. */
public final class PopInViewBinding {
    public final PopInView rootView;
    public final ImageView popinIllustration;
    public final MaterialButton popinMainButton;
    public final TextView popinMessage;
    public final MaterialButton popinSecondaryButton;
    public final TextView popinTitle;

    public PopInViewBinding(PopInView rootView, ImageView popinIllustration, MaterialButton popinMainButton, TextView popinMessage, MaterialButton popinSecondaryButton, TextView popinTitle) {
        this.rootView = rootView;
        this.popinIllustration = popinIllustration;
        this.popinMainButton = popinMainButton;
        this.popinMessage = popinMessage;
        this.popinSecondaryButton = popinSecondaryButton;
        this.popinTitle = popinTitle;
    }
}
