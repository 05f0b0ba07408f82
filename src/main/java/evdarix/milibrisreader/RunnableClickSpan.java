package evdarix.milibrisreader;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link span that runs its callback when tapped: the bylines' author links.
 */
public final class RunnableClickSpan extends ClickableSpan {
    public final Runnable callback;

    public RunnableClickSpan(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View widget) {
        this.callback.run();
    }
}
