/*
 * Clickable text span that, when tapped, hands the wrapped URLSpan's URL to a UrlCallback; with a
 * null callback a tap does nothing.
 */
package evdarix.milibrisreader;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

public final class UrlClickSpan extends ClickableSpan {
    public final UrlCallback callback;
    public final URLSpan urlSpan;

    public UrlClickSpan(UrlCallback callback, URLSpan urlSpan) {
        super();
        this.callback = callback;
        this.urlSpan = urlSpan;
    }

    @Override
    public final void onClick(View widget) {
        if (this.callback != null)
            this.callback.invoke(this.urlSpan.getURL());
    }
}
