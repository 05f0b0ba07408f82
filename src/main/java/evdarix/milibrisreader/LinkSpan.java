/*
 * Clickable text span that reports each click on its wrapped URLSpan through
 * HtmlUtils.trackUrlClick, passing the clicked view and the span's URL.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import fr.fentefen.lefigarov3.R;

public final class LinkSpan extends ClickableSpan {

    public final URLSpan span;
    public final boolean underlined;
    public final Context context;

    public LinkSpan(URLSpan urlSpan, boolean underlined, Context context) {
        super();
        this.span = urlSpan;
        this.underlined = underlined;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        HtmlUtils.trackUrlClick(view, this.span.getURL());
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // The underline is always drawn. The underlined flag decides only whether the text also
        // takes the main_color resource; when the flag is false, the paint keeps its current
        // colour.
        textPaint.setUnderlineText(true);
        if (!this.underlined) {
            return;
        }
        int mainColor = this.context.getResources().getColor(R.color.main_color, null);
        textPaint.setColor(mainColor);
    }
}
